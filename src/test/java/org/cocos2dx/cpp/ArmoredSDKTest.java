/*
 * Robolectric tests that run AppActivity, take its ArmoredSDK from the static field, and judge it
 * by what the ad stubs log under their tags, by the intents the activity starts, by dialogs and by
 * the banner view. Work posted to the main looper runs only when a test idles it, so a test can
 * check a state both before and after a delayed step. Package-manager shadows decide which share
 * targets and link handlers exist.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.armored.dialog.AdLoadingDialog;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArmoredSDKTest {
    private static final String GOOGLE_RATE_US = "market://details?id=org.cocos2dx.cpp";
    private static final String PLAYPHONE_RATE_US = "psgn://getgames.info/?jump_to=gamedetails&id=51053";

    private AppActivity activity;
    private ArmoredSDK sdk;

    /**
     * setup() takes the activity through create, start and resume, so onCreate has already
     * configured the SDK when the test reads the field.
     */
    private void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        sdk = AppActivity.armoredSDK;
    }

    /**
     * Moves the main looper's clock forward and runs whatever comes due; the Chartboost rewarded
     * video is only cached after a few seconds of this.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Messages come back in the order they were logged, which lets a test compare the whole
     * sequence with a list.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Takes the next started intent off the shadow's queue, so each call sees a new launch; null
     * means nothing was started since the last call.
     */
    private String opened() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    /**
     * Walks content frame, then AppActivity's frame, then its first child (a RelativeLayout), then
     * that layout's first child; any change to how the ad views are nested breaks this cast chain.
     */
    private AdView banner() {
        FrameLayout frame = (FrameLayout) activity.findViewById(android.R.id.content);
        return (AdView) ((RelativeLayout) ((ViewGroup) frame.getChildAt(0)).getChildAt(0)).getChildAt(0);
    }

    /**
     * Registers the package as installed, which is what shareTwitter and shareFb check before they
     * start anything.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /**
     * Makes the intent resolve to the named activity; the package is set on both the activity and
     * its application info for lookups that read either one.
     */
    private void handle(Intent intent, String packageName, String activityName) {
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = new ActivityInfo();
        resolveInfo.activityInfo.name = activityName;
        resolveInfo.activityInfo.packageName = packageName;
        resolveInfo.activityInfo.applicationInfo = new ApplicationInfo();
        resolveInfo.activityInfo.applicationInfo.packageName = packageName;
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, resolveInfo);
    }

    @Test
    public void startRunsTheAdSdksAndAddsTheBanner() {
        start();
        assertEquals("org.cocos2dx.cpp", activity.getPackageName());
        assertEquals(View.VISIBLE, banner().getVisibility());
        assertTrue(logs("AdMob").contains("banner YOUR_ADMOB_BANNER_ID"));
        // AppLovin's status is expected to be logged exactly once, as TRUE.
        assertEquals(List.of("TRUE"), logs("APLOVIN AD STATUS"));
        assertTrue(com.heyzap.sdk.ads.VideoAd.isAvailable());
        // Chartboost's rewarded video is not cached at start, only once the main looper has run
        // for five seconds.
        assertFalse(Chartboost.hasRewardedVideo("Default"));
        idle(5);
        assertTrue(Chartboost.hasRewardedVideo("Default"));
        assertTrue(logs("Chartboost").containsAll(List.of("cache more apps Default", "cache interstitial Default")));
    }

    @Test
    public void initStoreSetsTheNamedStoresLinks() {
        start();
        // Each call gets distinct links, so the opened URI shows which store's pair the SDK kept.
        sdk.initStore("STORE_AMAZONE", "gr", "gm", "pm", "pr", "am", "ar");
        sdk.moreGames();
        assertEquals("am", opened());
        sdk.rateUs();
        assertEquals("ar", opened());
        assertFalse(logs("PSGN").contains("show_icon"));
        // Choosing PlayPhone also asks PSGN to show its icon, which Amazon did not.
        sdk.initStore("STORE_PLAYPHONE", "gr", "gm", "pm", "pr", "am", "ar");
        assertTrue(logs("PSGN").contains("show_icon"));
        sdk.moreGames();
        assertEquals("pm", opened());
        sdk.rateUs();
        assertEquals("pr", opened());
        sdk.initStore("STORE_GOOGLE", "gr", "gm", "pm", "pr", "am", "ar");
        // An unknown store name changes nothing: the links chosen by the Google call just before
        // stay in use.
        sdk.initStore("STORE_UNKNOWN", "xr", "xm", "xm", "xr", "xm", "xr");
        sdk.moreGames();
        assertEquals("gm", opened());
        sdk.rateUs();
        assertEquals("gr", opened());
    }

    @Test
    public void bannerShowsAndTellsItsHeight() {
        start();
        AdView banner = banner();
        banner.setVisibility(View.INVISIBLE);
        banner.setEnabled(false);
        // showAd brings an invisible, disabled banner back to visible and enabled, but a GONE
        // banner stays GONE.
        sdk.showAd();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.isEnabled());
        banner.setVisibility(View.GONE);
        sdk.showAd();
        assertEquals(View.GONE, banner.getVisibility());

        float density = activity.getResources().getDisplayMetrics().density;
        // The stub measures the smart banner as 50 dp, for example 50 px at density 1 or 150 px at
        // density 3.
        assertEquals(Math.round(50 * density), sdk.getBannerHeight());
        assertTrue(sdk.getScreenHeight() >= banner.getBottom());
        // An SDK without ad views reports 0, and so does one whose activity was only created and
        // never laid out.
        assertEquals(0, new ArmoredSDK(activity).getBannerHeight());
        Robolectric.buildActivity(AppActivity.class).create();
        assertEquals(0, AppActivity.armoredSDK.getBannerHeight());
    }

    @Test
    public void fullAdShowsTheLoadingDialogThenTheInterstitial() {
        start();
        // The loading dialog appears at once; the interstitial's load result is posted, so it
        // arrives only when the looper idles.
        sdk.showFullAd();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AdLoadingDialog);
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logs("AdMob").contains("interstitial YOUR_ADMOB_INTERSTITIAL_ID"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fullAdFallsBackToAppLovinAndNeedsAConnection() {
        start();
        // An empty interstitial id makes the AdMob stub fail its load, which should bring in
        // AppLovin's interstitial.
        sdk.initializeSdk("banner", "", "app", "signature");
        sdk.displayInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of("interstitial"), logs("AppLovin"));
        assertTrue(logs("Heyzap").isEmpty());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active, mobile or Wi-Fi network the SDK should see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertFalse(ArmoredSDK.hasConnection(activity));
        // The dialog record is cleared, so a null afterwards means no new dialog was made.
        ShadowDialog.reset();
        sdk.displayInterstitial();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void fullAdFallsBackToHeyzapWhenAppLovinIsNotInitialized() {
        // Nothing here starts AppLovin for this application, so its stub's show throws and the
        // test expects Heyzap's interstitial instead.
        new ArmoredSDK(Robolectric.setupActivity(Activity.class)).AppLovin_FullAd();
        assertTrue(logs("AppLovin").isEmpty());
        assertEquals(List.of("interstitial"), logs("Heyzap"));
    }

    @Test
    public void moreAppsAndCachingGoToChartboost() {
        start();
        // The first call finds nothing cached and the SDK caches more apps; the second call then
        // shows that cached ad.
        sdk.showChartboost_MOREAPP();
        sdk.showChartboost_MOREAPP();
        sdk.CacheChartboost_MOREAPP();
        sdk.CacheChartboost_FULLAD();
        sdk.Cache_Chartboost_VIDEOADD();
        assertEquals(List.of("none cached: more apps Default", "cache more apps Default", "show more apps Default",
                "cache more apps Default", "cache more apps Default", "cache interstitial Default",
                "cache rewarded video Default"), logs("Chartboost"));
        assertTrue(Chartboost.hasRewardedVideo("Default"));
    }

    @Test
    public void videoAdsTryChartboostThenHeyzapThenAppLovin() {
        start();
        // Chartboost has nothing cached yet, so the video Heyzap fetched at start is used up
        // first.
        sdk.displayVideoAds();
        assertEquals(List.of("video"), logs("Heyzap"));
        // With Heyzap's video gone, AppLovin's preloaded incentivized ad is next.
        sdk.displayVideoAds();
        assertEquals(List.of("incentivized"), logs("AppLovin"));
        idle(5);
        // Once the delayed cache has run, Chartboost's video wins, and another video is cached
        // three seconds later.
        sdk.displayVideoAds();
        assertTrue(logs("Chartboost").contains("show rewarded video Default"));
        assertFalse(Chartboost.hasRewardedVideo("Default"));
        idle(3);
        assertTrue(Chartboost.hasRewardedVideo("Default"));
    }

    @Test
    public void rateUsOpensTheStoreLinkElseThePlayPhoneLink() {
        start();
        sdk.rateUs();
        assertEquals(GOOGLE_RATE_US, opened());
        // From here startActivity fails for intents nothing can handle; rateUs must swallow that
        // and start nothing.
        shadowOf(activity.getApplication()).checkActivities(true);
        sdk.rateUs();
        assertNull(opened());
        // Once a handler exists for the PlayPhone link, rateUs falls back to it.
        handle(new Intent(Intent.ACTION_VIEW, Uri.parse(PLAYPHONE_RATE_US)), "com.playphone", "Games");
        sdk.rateUs();
        assertEquals(PLAYPHONE_RATE_US, opened());
    }

    @Test
    public void moreGamesOpensTheStoreLinkAndIgnoresNoHandler() {
        start();
        sdk.moreGames();
        assertEquals("market://dev?id=YOUR_GOOGLE_DEVELOPER_ID", opened());
        // No handler means nothing opens, and the call must not throw.
        shadowOf(activity.getApplication()).checkActivities(true);
        sdk.moreGames();
        assertNull(opened());
    }

    @Test
    public void shareAppOpensAChooserWithTheGamesNameAndLink() {
        start();
        sdk.shareApp();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent: subject is the game's name, text is the web store
        // link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("YOUR_GAME_NAME", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=org.cocos2dx.cpp",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareTwitterNeedsTwitter() {
        start();
        sdk.shareTwitter();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Only once Twitter is installed does a tweet start, aimed at its composer with the link
        // at the end of the text.
        install("com.twitter.android");
        sdk.shareTwitter();
        Intent tweet = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.twitter.android.composer.ComposerActivity", tweet.getComponent().getClassName());
        assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=org.cocos2dx.cpp"));
    }

    @Test
    public void shareFbNeedsFacebookAndTakesItsOrItsLitesActivity() {
        start();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // A Lite handler alone is not enough: nothing starts until com.facebook.katana is
        // installed.
        handle(send, "com.facebook.lite", "com.facebook.lite.composer.Share");
        sdk.shareFb();
        assertNull(shadowOf(activity).getNextStartedActivity());
        install("com.facebook.katana");
        sdk.shareFb();
        // With both present the Lite share activity is taken.
        Intent lite = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.lite", lite.getComponent().getPackageName());
        // With Lite no longer resolving, the main app's share activity is used, with the game's
        // name as subject.
        shadowOf(activity.getPackageManager()).removeResolveInfosForIntent(send, "com.facebook.lite");
        handle(send, "com.facebook.katana", "com.facebook.katana.ShareActivity");
        sdk.shareFb();
        Intent fb = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.katana.ShareActivity", fb.getComponent().getClassName());
        assertEquals("YOUR_GAME_NAME", fb.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
