package com.naver.login.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.naver.login.core.cookie.NidCookieManager;
import com.navercorp.nid.NidConstants;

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

    /** The screen's density, e.g. "xhdpi(320)", that the screens show in debug builds. */
    public static String getDpiInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int dpi = metrics.densityDpi;
        String bucket = dpi <= 120 ? "ldpi" : dpi <= 160 ? "mdpi" : dpi <= 240 ? "hdpi" : dpi <= 320 ? "xhdpi" : dpi <= 480 ? "xxhdpi" : "xxxhdpi";
        return bucket + "(" + dpi + ")";
    }

    /**
     * Whether the NID cookies live in the other web engine's store (the cookie store was set up on
     * its view), so that they are copied over to the platform store.
     */
    public static boolean needsXwalkCookieCopy(Context context) {
        NidCookieManager cookies = NidCookieManager.getInstance();
        cookies.init();
        return !cookies.isWebkit();
    }

    /** Whether the Facebook app is installed, so that its sign-in can run in the app. */
    public static boolean canUseAppLogin(Context context) {
        try {
            context.getPackageManager().getPackageInfo(NidConstants.facebookPackageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
