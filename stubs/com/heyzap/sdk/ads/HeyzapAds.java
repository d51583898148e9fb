// Stand-in for the Heyzap SDK, an ad service that is not rebuilt here: starting it starts with no
// video fetched.
package com.heyzap.sdk.ads;

import android.app.Activity;

public final class HeyzapAds {
    static boolean started;

    private HeyzapAds() {
    }

    public static void start(String publisherId, Activity activity) {
        started = true;
        VideoAd.available = false;
    }
}
