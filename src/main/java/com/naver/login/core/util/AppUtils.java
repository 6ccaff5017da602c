package com.naver.login.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * Facts about the host app that the login requests send.
 */
public class AppUtils {
    /** "<package>/<version> (Android <release>; <model>)"; the version is left out when unknown. */
    public static String getUserAgent(Context context) {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
        }
        return context.getPackageName() + (version.isEmpty() ? "" : "/" + version)
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
