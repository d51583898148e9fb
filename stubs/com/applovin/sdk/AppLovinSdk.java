// Stand-in for the AppLovin SDK, an ad service that is not rebuilt here. It is initialized for
// one application at a time.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
    private static Context application;

    private AppLovinSdk() {
    }

    public static void initializeSdk(Context context) {
        application = context.getApplicationContext();
    }

    public static boolean isInitialized(Context context) {
        return application != null && application == context.getApplicationContext();
    }
}
