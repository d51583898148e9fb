// Stand-in for the Heyzap SDK, an ad service that is not rebuilt here: display logs.
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.util.Log;

public final class InterstitialAd {
    private InterstitialAd() {
    }

    public static void display(Activity activity) {
        Log.d("Heyzap", "interstitial");
    }
}
