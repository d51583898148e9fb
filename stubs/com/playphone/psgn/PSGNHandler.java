// Stand-in for PlayPhone's PSGN SDK, a store and sign-in service that is not rebuilt here: the
// outcome of its initialisation.
package com.playphone.psgn;

import java.util.HashMap;

public interface PSGNHandler {
    void onComplete(HashMap<String, Object> values);

    void onFail(HashMap<String, Object> values);
}
