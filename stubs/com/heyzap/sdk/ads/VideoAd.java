// Stand-in for the Heyzap SDK, an ad service that is not rebuilt here: a fetch makes one video
// available once Heyzap is started, and display logs it and uses it up.
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.util.Log;

public final class VideoAd {
    static boolean available;

    private VideoAd() {
    }

    public static void fetch() {
        available = HeyzapAds.started;
    }

    public static boolean isAvailable() {
        return available;
    }

    public static void display(Activity activity) {
        Log.d("Heyzap", available ? "video" : "no video fetched");
        available = false;
    }
}
