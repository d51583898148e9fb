// Stand-in for AdMob's AppLovin mediation adapter, an ad service that is not rebuilt here: only
// its class is used, as the key of its extras.
package com.applovin.mediation;

public class ApplovinAdapter {
}
