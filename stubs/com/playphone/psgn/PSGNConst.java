// Stand-in for PlayPhone's PSGN SDK, a store and sign-in service that is not rebuilt here: the
// names of its properties and actions.
package com.playphone.psgn;

public final class PSGNConst {
    public static final String PROPERTY_SECRET_KEY = "secret_key";
    public static final String PROPERTY_ICON_GRAVITY = "icon_gravity";
    public static final String PSGN_SHOW_ICON = "show_icon";

    private PSGNConst() {
    }
}
