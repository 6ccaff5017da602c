/*
 * Static checks of whether the running process holds given Android permissions, resolved through
 * the PlanetKit application context.
 */
package com.linecorp.planetkit;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

public final class PermissionChecker {

    public static boolean hasPermission(String name) {
        // Checks against the current process id and uid, so the result reflects this app's own
        // grants.
        return PlanetKit.INSTANCE.getApplicationContext().checkPermission(name,
                android.os.Process.myPid(), android.os.Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCameraPermission() {
        return hasPermission(Manifest.permission.CAMERA);
    }

    public static boolean hasRecordAudioPermission() {
        return hasPermission(Manifest.permission.RECORD_AUDIO);
    }

    public static boolean hasReadPhoneStatePermission() {
        return hasPermission(Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean hasBluetoothConnectPermission() {
        // BLUETOOTH_CONNECT exists only from Android 12 (S); on earlier versions it is treated as
        // granted without a check.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || hasPermission(Manifest.permission.BLUETOOTH_CONNECT);
    }

}
