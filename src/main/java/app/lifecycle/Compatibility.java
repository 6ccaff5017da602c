package app.lifecycle;

import android.os.Build;

/**
 * The platform's API level, for the callers that pick behaviour by it.
 */
public class Compatibility {

    public static int getAPILevel() {
        return Build.VERSION.SDK_INT;
    }
}
