/*
 * Connects a cocos2d-x game to several ad SDKs, store pages and share intents through one
 * Activity. The caller constructs it and then calls initializeSdk, which records ad IDs and starts
 * the SDKs. Next come initStore to pick store links, initAdViews to place the banner and preload
 * the rewarded ad, and initSocial before any share. Later calls read the fields these set.
 * Interstitial requests fall through AdMob, then AppLovin, then Heyzap. Rewarded video tries
 * Chartboost, then Heyzap, then AppLovin. Most display methods post their work to the UI thread.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.mediation.ApplovinAdapter;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.armored.dialog.AdLoadingDialog;
import com.chartboost.sdk.Chartboost;
import com.google.ads.mediation.chartboost.ChartboostAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.VideoAd;
import com.playphone.psgn.PSGN;
import com.playphone.psgn.PSGNConst;
import com.playphone.psgn.PSGNHandler;

import java.util.HashMap;
import java.util.List;

public class ArmoredSDK {
    private Activity mActivity;
    private RelativeLayout rl;
    private AdView adView;
    private AdRequest adRequest;
    private FrameLayout fl;
    /**
     * Selects which store-specific links setUpStore copies into MORE_GAME_LINK and
     * RATE_US_GAME_URI; initStore overwrites this default.
     */
    private String STORE = "STORE_GOOGLE";
    public AppLovinIncentivizedInterstitial incentivizedInterstitial;
    public Bundle bundle;
    public Bundle customBundle;
    /**
     * Static, so every instance shares it; each displayInterstitial call replaces it with a fresh
     * ad object.
     */
    private static InterstitialAd interstitial;

    private String AD_INTERSTITIAL_ID;
    private String AD_BANNER_ID;
    private String CHARTBOOST_APPID;
    private String CHARTBOOST_SIGNATURE;

    private String RATE_US_GAME_URI="";
    private String FB_SHARELINK;
    /**
     * Kept when setUpStore matches no known store name.
     */
    private String MORE_GAME_LINK="psgn://getgames.info/?jump_to=gamesbydeveloper&id=15938";

    private  String MORE_GAME_LINK_STORE_GOOGLE;
    private  String MORE_GAME_LINK_STORE_AMAZONE;
    private  String MORE_GAME_LINK_STORE_PLAYPHONE;

    private  String RATE_US_GAME_URI_STORE_GOOGLE;
    private  String RATE_US_GAME_URI_STORE_AMAZONE;
    private  String RATE_US_GAME_URI_STORE_PLAYPHONE;

    private String GAMELINK;
    private String ON_EXIT_GAMENAME;


    public ArmoredSDK(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Must run before initAdViews and displayInterstitial, because they read the banner and
     * interstitial IDs and the extras bundles set here.
     */
    public void initializeSdk(String ADMOB_BANNERID, String ADMOB_INTERSTITIALID, String CHARTBOOST_appId, String CHARTBOOST_signature) {

        AD_BANNER_ID=ADMOB_BANNERID;
        AD_INTERSTITIAL_ID=ADMOB_INTERSTITIALID;
        CHARTBOOST_APPID=CHARTBOOST_appId;
        CHARTBOOST_SIGNATURE=CHARTBOOST_signature;
        Chartboost.startWithAppId(mActivity, CHARTBOOST_APPID, CHARTBOOST_SIGNATURE);
        Chartboost.onCreate(mActivity);
        AppLovinSdk.initializeSdk(mActivity);
        // VideoAd.fetch is issued right after Heyzap starts, so displayVideoAds can later find a
        // video already available.
        HeyzapAds.start("YOUR_HEYZAP_PUBLISHER_ID",mActivity);
        VideoAd.fetch();

        // These extras are attached to every interstitial request in displayInterstitial. They
        // mark the framework for the Chartboost adapter and pass mute_audio=false to the AppLovin
        // adapter.
        bundle = new ChartboostAdapter.ChartboostExtrasBundleBuilder().setFramework(Chartboost.CBFramework.CBFrameworkCocos2dx, Chartboost.getSDKVersion()).build();
        customBundle = new Bundle();
        customBundle.putBoolean("mute_audio", false);

        // new Handler() binds to the calling thread's Looper, so this method must be called from a
        // thread that has one, normally the UI thread.
        Handler handler = new Handler();
                // Chartboost caching waits 5000 ms after start. After that, auto-caching refills
                // the rewarded, more-apps and interstitial slots after each show.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Chartboost.cacheRewardedVideo("Default");
                        Chartboost.cacheMoreApps("Default");
                        Chartboost.cacheInterstitial("Default");
                        Chartboost.setAutoCacheAds(true);
                    }
                }, 5000);


    }

    /**
     * If the banner has not been created yet, the null access throws. The catch then builds an
     * unattached AdView, which has not been laid out and so reports height 0.
     */
    public int getBannerHeight(){
        int h=0;
        try{
            h=adView.getHeight();
        }catch (Exception ex){
            adView=new AdView(mActivity);
            h=adView.getHeight();
        }
        return h;
    }

    public int getScreenHeight(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }



    /**
     * The argument order differs per store: Google takes rate-us then more-games, while PlayPhone
     * and Amazone take more-games then rate-us. Swapping them sends the buttons to the wrong
     * pages.
     */
    public void initStore(String STORENAME,
                          String RATE_US_GAME_URI_STORE_GOOGLE,String MORE_GAME_LINK_STORE_GOOGLE,
                          String MORE_GAME_LINK_STORE_PLAYPHONE,String RATE_US_GAME_URI_STORE_PLAYPHONE,
                          String MORE_GAME_LINK_STORE_AMAZONE,String RATE_US_GAME_URI_STORE_AMAZONE) {
        STORE = STORENAME;
        this.MORE_GAME_LINK_STORE_GOOGLE = MORE_GAME_LINK_STORE_GOOGLE;
        this.RATE_US_GAME_URI_STORE_GOOGLE = RATE_US_GAME_URI_STORE_GOOGLE;

        this.MORE_GAME_LINK_STORE_PLAYPHONE = MORE_GAME_LINK_STORE_PLAYPHONE;
        this.RATE_US_GAME_URI_STORE_PLAYPHONE = RATE_US_GAME_URI_STORE_PLAYPHONE;

        this.MORE_GAME_LINK_STORE_AMAZONE = MORE_GAME_LINK_STORE_AMAZONE;
        this.RATE_US_GAME_URI_STORE_AMAZONE = RATE_US_GAME_URI_STORE_AMAZONE;
        setUpStore();
    }

    /**
     * The frame layout must be non-null, because setUpADs adds its own new RelativeLayout to it.
     * The rl argument is stored but then replaced by that layout.
     */
    public void initAdViews(RelativeLayout mRelativeLayout,FrameLayout mFrameLayout) {
        this.rl = mRelativeLayout;
        this.fl = mFrameLayout;
        setUpADs();
    }

    /**
     * A STORE value matching none of the three names leaves both links unchanged.
     */
    public void setUpStore() {
        if ("STORE_GOOGLE".equals(STORE)) {
            MORE_GAME_LINK=MORE_GAME_LINK_STORE_GOOGLE;
            RATE_US_GAME_URI=RATE_US_GAME_URI_STORE_GOOGLE;
        } else if ("STORE_PLAYPHONE".equals(STORE)) {
            // The PlayPhone SDK is set up only for this store. Its icon is asked to sit at the top
            // left.
            PSGN.setProperty(PSGNConst.PROPERTY_SECRET_KEY,"YOUR_PSGN_SECRET_KEY",mActivity);
            PSGN.setProperty(PSGNConst.PROPERTY_ICON_GRAVITY, String.valueOf(Gravity.TOP | Gravity.LEFT),mActivity);
            // Initialisation is asynchronous. The icon appears only in onComplete, and a failure
            // leaves it hidden without any other effect.
            PSGN.init(mActivity,
                    new PSGNHandler() {
                        @Override
                        public void onComplete(HashMap<String, Object> values) {
                            //PSGN Initialisation successfully completed
                            PSGN.doAction(PSGNConst.PSGN_SHOW_ICON);
                        }

                        @Override
                        public void onFail(HashMap<String, Object> values) {
                            //Problems occurred with PSGN Initialisation
                        }
                    }
            );
            MORE_GAME_LINK=MORE_GAME_LINK_STORE_PLAYPHONE;
            RATE_US_GAME_URI=RATE_US_GAME_URI_STORE_PLAYPHONE;
        } else if ("STORE_AMAZONE".equals(STORE)) {
            MORE_GAME_LINK=MORE_GAME_LINK_STORE_AMAZONE;
            RATE_US_GAME_URI=RATE_US_GAME_URI_STORE_AMAZONE;
        }
    }

    /**
     * The banner is pinned to the bottom, centred, and starts loading at once with a plain
     * request. The rewarded interstitial used as the last fallback in displayVideoAds is also
     * preloaded here, and a load failure is ignored.
     */
    public void setUpADs() {
        rl = new RelativeLayout(mActivity);
        fl.addView(rl);
        final RelativeLayout.LayoutParams adViewParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        adRequest = new AdRequest.Builder().build();
        adView = new AdView(mActivity);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AD_BANNER_ID);
        adView.loadAd(adRequest);
        adView.setBackgroundColor(Color.BLACK);
        // The later call wins, so the banner background ends up transparent.
        adView.setBackgroundColor(Color.TRANSPARENT);
        rl.addView(adView, adViewParams);

        // displayVideoAds calls show on this object, so setUpADs must have run first or that call
        // throws.
        this.incentivizedInterstitial = AppLovinIncentivizedInterstitial.create( mActivity );

        incentivizedInterstitial.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                Log.d("APLOVIN AD STATUS","TRUE");
            }
            @Override
            public void failedToReceiveAd(int errorCode) {

            }
        });
    }

    /**
     * gameName becomes the share subject. fbShareLink is the text for both the Facebook and the
     * Twitter share.
     */
    public void initSocial(String gameLink, String gameName, String fbShareLink) {
        this.GAMELINK = gameLink;
        ON_EXIT_GAMENAME = gameName;
        this.FB_SHARELINK = fbShareLink;
    }

    /**
     * Targets the composer activity by explicit class name with FB_SHARELINK as text. Any failure
     * is swallowed and nothing is shown: the package lookup throws when the app is absent, and the
     * launch throws when the class is missing.
     */
    public void shareTwitter() {

        try {
            //Check if the Twitter app is installed on the phone.
            mActivity.getPackageManager().getPackageInfo("com.twitter.android", 0);

            Intent tweetIntent = new Intent(Intent.ACTION_SEND);

            tweetIntent.setClassName("com.twitter.android", "com.twitter.android.composer.ComposerActivity");
            tweetIntent.setType("text/plain");
            tweetIntent.putExtra(Intent.EXTRA_TEXT, FB_SHARELINK);

            mActivity.startActivity(tweetIntent);
        } catch (Exception e) {

        }
    }

    /**
     * If the package lookup fails, the catch makes this a silent no-op.
     */
    public void shareFb() {

        try {
            //Check if the FaceBook app is installed on the phone.
            mActivity.getPackageManager().getPackageInfo("com.facebook.katana", 0);

            Intent fbIntent = new Intent(Intent.ACTION_SEND);
            fbIntent.setType("text/plain");
            fbIntent.putExtra(Intent.EXTRA_SUBJECT,ON_EXIT_GAMENAME);
            fbIntent.putExtra(Intent.EXTRA_TEXT, FB_SHARELINK);

            // Lists every activity that accepts a text/plain send. The first one whose class name
            // starts with one of the two prefixes is targeted directly, so no chooser appears. If
            // none match, nothing starts.
            List<ResolveInfo> resInfo = mActivity.getPackageManager().queryIntentActivities(fbIntent, 0);
            if (!resInfo.isEmpty()) {
                for (ResolveInfo resInf : resInfo) {
                    if (resInf.activityInfo.name.startsWith("com.facebook.katana")) {
                        ActivityInfo activity = resInf.activityInfo;
                        ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                        fbIntent.addCategory( Intent.CATEGORY_LAUNCHER );
                        fbIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        fbIntent.setComponent(name);
                        mActivity.startActivity(fbIntent);
                        break;
                    }else if (resInf.activityInfo.name.startsWith("com.facebook.lite")) {
                        ActivityInfo activity = resInf.activityInfo;
                        ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                        fbIntent.addCategory( Intent.CATEGORY_LAUNCHER );
                        fbIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        fbIntent.setComponent(name);
                        mActivity.startActivity(fbIntent);
                        break;
                    }
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Despite the name, this displays a Heyzap interstitial. AppLovin_FullAd uses it as its
     * fallback.
     */
    public void showChartboost_FULLAD(){
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                com.heyzap.sdk.ads.InterstitialAd.display(mActivity);
            }
        });
    }
    /**
     * Shows the more-apps page and immediately queues the next one, so a later call has content
     * ready.
     */
    public  void showChartboost_MOREAPP(){
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                Chartboost.showMoreApps("Default");
                Chartboost.cacheMoreApps("Default");
            }
        });
    }

    public  void CacheChartboost_FULLAD(){
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                Chartboost.cacheInterstitial("Default");
            }
        });
    }

    public  void CacheChartboost_MOREAPP(){
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                Chartboost.cacheMoreApps("Default");
            }
        });
    }

    public  void Cache_Chartboost_VIDEOADD(){
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                Chartboost.cacheRewardedVideo("Default");
            }
        });
    }


    /**
     * Re-caching is posted 3000 ms after the show. This Handler is created inside the UI runnable,
     * so it runs on the main looper.
     */
    public  void showChartboost_VIDEOADD(){
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                Chartboost.showRewardedVideo("Default");
                Log.d("CHARTBOOST","VIDEOAD");
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Cache_Chartboost_VIDEOADD();
                    }
                }, 3000);

            }
        });
    }



    /**
     * Only restores a banner that is disabled or INVISIBLE; a banner set to GONE stays hidden.
     * Requires setUpADs to have created adView.
     */
    public void showAd() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                if(!adView.isEnabled())
                {
                    adView.setEnabled(true);
                }
                if(adView.getVisibility() == View.INVISIBLE) {
                    adView.setVisibility(View.VISIBLE);
                }

            }
        });
    }
    public void showFullAd() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                displayInterstitial();
            }
        });
    }
    /**
     * Second step of the interstitial chain. If the AppLovin show throws, the Heyzap interstitial
     * is tried instead.
     */
    public  void AppLovin_FullAd() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {

                    AppLovinInterstitialAd.show(mActivity);

                }catch (Exception e){

                    showChartboost_FULLAD();

                }
            }
        });

    }

    public void rateUs() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                // If no activity handles this URI, a fixed psgn link is opened instead. If nothing
                // handles that either, nothing opens.
                Uri uri = Uri.parse(RATE_US_GAME_URI);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the opened store page out of the back stack once the user
                // leaves it.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    mActivity.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    try {
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("psgn://getgames.info/?jump_to=gamedetails&id=51053")));
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
            }
        });
    }

    /**
     * createChooser always shows a picker, even with one matching app. Unlike rateUs, there is no
     * catch here.
     */
    public void shareApp() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                i.putExtra(Intent.EXTRA_SUBJECT,ON_EXIT_GAMENAME);
                i.putExtra(Intent.EXTRA_TEXT,GAMELINK);
                mActivity.startActivity(Intent.createChooser(i, "Share Game!"));

            }
        });
    }

    /**
     * Any exception from parsing or launching the link is swallowed, so the button does nothing on
     * failure.
     */
    public void moreGames() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
            try{

                mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(MORE_GAME_LINK)));

            }catch (Exception exception){
            }
            }
        });
    }


    /**
     * Tries Chartboost rewarded video first, then a fetched Heyzap video, then the AppLovin
     * rewarded ad preloaded in setUpADs. Only the Chartboost path is moved to the UI thread.
     */
    public void displayVideoAds() {
        if(Chartboost.hasRewardedVideo("Default")) {
            showChartboost_VIDEOADD();
        }else{
            if(VideoAd.isAvailable()) {
                VideoAd.display(mActivity);
            }else{
                incentivizedInterstitial.show(mActivity);
            }
        }

    }


    /**
     * Does nothing when hasConnection is false, so offline calls show neither the dialog nor any
     * fallback ad.
     */
    public void displayInterstitial() {

        if(hasConnection(mActivity)) {

            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    // Skipping a finishing Activity avoids showing the dialog on a window that is
                    // going away.
                    if (!mActivity.isFinishing()) {

                            final AdLoadingDialog mAdLoadingDialog = new AdLoadingDialog(mActivity);
                            mAdLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            // The dialog cannot be cancelled, so only the listener callbacks below
                            // dismiss it. Each path (loaded, failed, closed) calls dismiss.
                            mAdLoadingDialog.setCancelable(false);
                            mAdLoadingDialog.show();
                            adRequest = new AdRequest.Builder()
                                    .addNetworkExtrasBundle(ChartboostAdapter.class, bundle)
                                    .addNetworkExtrasBundle(ApplovinAdapter.class, customBundle)
                                    .build();
                            interstitial = new InterstitialAd(mActivity);
                            // The listener shows this captured object rather than the static
                            // field. A later call that replaces the static field therefore does
                            // not redirect an ad that is still loading.
                            final InterstitialAd loadingInterstitial = interstitial;
                            interstitial.setAdUnitId(AD_INTERSTITIAL_ID);
                            interstitial.loadAd(adRequest);
                            interstitial.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    loadingInterstitial.show();
                                    mAdLoadingDialog.dismiss();

                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    super.onAdFailedToLoad(errorCode);
                                    mAdLoadingDialog.dismiss();
                                    // A failed load moves on to AppLovin_FullAd, which itself
                                    // falls back to Heyzap.
                                    AppLovin_FullAd();

                                }

                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    mAdLoadingDialog.dismiss();
                                }
                            });

                    }
                }
            });
        }
    }


    /**
     * Checks Wi-Fi, then mobile, then the active network, and returns true as soon as any reports
     * connected. For example, Wi-Fi off with mobile data on returns true at the second check.
     */
    public static boolean hasConnection(final Context context)
    {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork != null && wifiNetwork.isConnected())
        {
            return true;
        }

        NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetwork != null && mobileNetwork.isConnected())
        {
            return true;
        }

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected())
        {
            return true;
        }

        return false;
    }
}
