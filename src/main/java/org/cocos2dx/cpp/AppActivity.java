/*
 * Starts the game: shows an empty frame, puts a new ArmoredSDK in the static field, then
 * configures it in this order with the ad ids, the chosen store's links, ad views hosted in the
 * frame, and the share text.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * The game's launcher activity. The Cocos2d-x engine is not part of this project: a plain frame
 * stands in for its view, and the game reaches the SDK through armoredSDK.
 */
public class AppActivity extends Activity {
    private static final String ADMOB_BANNER_ID = "YOUR_ADMOB_BANNER_ID";
    private static final String ADMOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";
    private static final String CHARTBOOST_APP_ID = "YOUR_CHARTBOOST_APP_ID";
    private static final String CHARTBOOST_SIGNATURE = "YOUR_CHARTBOOST_SIGNATURE";
    /**
     * Picks which store's pair of links initStore keeps; the tests also pass STORE_AMAZONE and
     * STORE_PLAYPHONE.
     */
    private static final String STORE = "STORE_GOOGLE";
    private static final String GAME_NAME = "YOUR_GAME_NAME";

    /**
     * Each onCreate replaces this, so it holds the SDK of the most recently created activity.
     */
    public static ArmoredSDK armoredSDK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = new FrameLayout(this);
        setContentView(frameLayout);
        String packageName = getPackageName();
        String gameLink = "https://play.google.com/store/apps/details?id=" + packageName;

        armoredSDK = new ArmoredSDK(this);
        armoredSDK.initializeSdk(ADMOB_BANNER_ID, ADMOB_INTERSTITIAL_ID, CHARTBOOST_APP_ID, CHARTBOOST_SIGNATURE);
        // After the store name come Google rate-us, Google more-games, PlayPhone more-games,
        // PlayPhone rate-us, Amazon more-games and Amazon rate-us.
        armoredSDK.initStore(STORE,
                "market://details?id=" + packageName, "market://dev?id=YOUR_GOOGLE_DEVELOPER_ID",
                "psgn://getgames.info/?jump_to=gamesbydeveloper&id=15938",
                "psgn://getgames.info/?jump_to=gamedetails&id=51053",
                "amzn://apps/android?showAll=1&p=" + packageName, "amzn://apps/android?p=" + packageName);
        armoredSDK.initAdViews(null, frameLayout);
        armoredSDK.initSocial(gameLink, GAME_NAME, "Play " + GAME_NAME + ": " + gameLink);
    }
}
