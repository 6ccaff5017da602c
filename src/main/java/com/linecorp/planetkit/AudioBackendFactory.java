/*
 * Chooses a handler class by the running API level, testing the highest threshold first. For
 * example, API 29 fails the 31 and 30 checks and gets the V28 class, and anything below 28 gets
 * the legacy class.
 */
package com.linecorp.planetkit;

public final class AudioBackendFactory {

    public static com.linecorp.planetkit.EventHandler create(android.content.Context context) {
        if (android.os.Build.VERSION.SDK_INT >= 31) {
            return new AccessNetworkDetectorV31(context);
        }
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            return new AccessNetworkDetectorV30(context);
        }
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            return new AccessNetworkDetectorV28(context);
        }
        return new AccessNetworkDetectorLegacy(context);
    }
}
