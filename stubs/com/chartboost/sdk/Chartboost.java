// Stand-in for the Chartboost SDK, an ad service that is not rebuilt here. Starting it clears the
// cache; caching marks an ad of that kind cached at its location, and showing one uses it up. Both
// log.
package com.chartboost.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public final class Chartboost {
    public enum CBFramework { CBFrameworkCocos2dx }

    private static final Set<String> cached = new HashSet<>();

    private Chartboost() {
    }

    public static void startWithAppId(Context context, String appId, String appSignature) {
        cached.clear();
    }

    public static void onCreate(Activity activity) {
    }

    public static String getSDKVersion() {
        return "6.6.3";
    }

    public static void setAutoCacheAds(boolean autoCacheAds) {
    }

    public static void cacheInterstitial(String location) {
        cache("interstitial " + location);
    }

    public static void cacheMoreApps(String location) {
        cache("more apps " + location);
    }

    public static void cacheRewardedVideo(String location) {
        cache("rewarded video " + location);
    }

    public static boolean hasRewardedVideo(String location) {
        return cached.contains("rewarded video " + location);
    }

    public static void showMoreApps(String location) {
        show("more apps " + location);
    }

    public static void showRewardedVideo(String location) {
        show("rewarded video " + location);
    }

    private static void cache(String ad) {
        cached.add(ad);
        Log.d("Chartboost", "cache " + ad);
    }

    private static void show(String ad) {
        Log.d("Chartboost", (cached.remove(ad) ? "show " : "none cached: ") + ad);
    }
}
