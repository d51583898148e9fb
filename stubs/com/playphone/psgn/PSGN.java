// Stand-in for PlayPhone's PSGN SDK, a store and sign-in service that is not rebuilt here. init
// completes once a secret key is set and fails otherwise; doAction logs.
package com.playphone.psgn;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public final class PSGN {
    private static final HashMap<String, Object> properties = new HashMap<>();

    private PSGN() {
    }

    public static void setProperty(String key, String value, Context context) {
        properties.put(key, value);
    }

    public static void init(Activity activity, PSGNHandler handler) {
        HashMap<String, Object> values = new HashMap<>(properties);
        if (properties.get(PSGNConst.PROPERTY_SECRET_KEY) != null) {
            handler.onComplete(values);
        } else {
            handler.onFail(values);
        }
    }

    public static void doAction(String action) {
        Log.d("PSGN", action);
    }
}
