// Stand-in for AdMob's Chartboost mediation adapter, an ad service that is not rebuilt here: the
// adapter's class keys its extras, which tell the framework and its version.
package com.google.ads.mediation.chartboost;

import android.os.Bundle;

import com.chartboost.sdk.Chartboost;

public class ChartboostAdapter {
    public static class ChartboostExtrasBundleBuilder {
        private final Bundle extras = new Bundle();

        public ChartboostExtrasBundleBuilder setFramework(Chartboost.CBFramework framework, String version) {
            extras.putString("framework", framework.name());
            extras.putString("framework_version", version);
            return this;
        }

        public Bundle build() {
            return extras;
        }
    }
}
