// Stand-in for the NPush push SDK's entry class (the push host is not available here): only the
// log call the project makes.
package com.navercorp.npush;

import android.util.Log;

public final class NPush {
    static final String TAG = "NPUSH";

    private NPush() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
