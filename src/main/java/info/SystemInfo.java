package info;

import android.os.Build;

public class SystemInfo {
    /** The platform's API level. */
    public static int getSdkLevel() {
        return Build.VERSION.SDK_INT;
    }
}
