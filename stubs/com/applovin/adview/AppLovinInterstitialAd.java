// Stand-in for the AppLovin SDK, an ad service that is not rebuilt here: show logs, and throws
// when the SDK was not initialized.
package com.applovin.adview;

import android.content.Context;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;

public final class AppLovinInterstitialAd {
    private AppLovinInterstitialAd() {
    }

    public static void show(Context context) {
        if (!AppLovinSdk.isInitialized(context)) {
            throw new IllegalStateException("AppLovin SDK is not initialized");
        }
        Log.d("AppLovin", "interstitial");
    }
}
