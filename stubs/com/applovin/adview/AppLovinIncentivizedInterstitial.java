// Stand-in for the AppLovin SDK, an ad service that is not rebuilt here: a preload succeeds once
// the SDK is initialized, and show logs.
package com.applovin.adview;

import android.content.Context;
import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinIncentivizedInterstitial {
    /** The error code of a preload before the SDK is initialized. */
    public static final int ERROR_NOT_INITIALIZED = -1;

    private final Context context;

    private AppLovinIncentivizedInterstitial(Context context) {
        this.context = context;
    }

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial(context);
    }

    public void preload(AppLovinAdLoadListener listener) {
        if (AppLovinSdk.isInitialized(context)) {
            listener.adReceived(new AppLovinAd() {
            });
        } else {
            listener.failedToReceiveAd(ERROR_NOT_INITIALIZED);
        }
    }

    public void show(Context context) {
        Log.d("AppLovin", "incentivized");
    }
}
