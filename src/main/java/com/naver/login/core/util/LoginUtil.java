package com.naver.login.core.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Which of the other sign-in modules are installed beside the app.
 */
public class LoginUtil {
    private static boolean installed(Context context, String className) {
        try {
            Class.forName(className);
            return context.getPackageManager() != null;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** The OAuth login module's first sign-in path is there. */
    public static boolean isFirstLoginEnabled(Context context) {
        return installed(context, "com.nhn.android.naverlogin.OAuthLogin");
    }

    /** The OAuth login module's second sign-in path is there. */
    public static boolean isSecondLoginEnabled(Context context) {
        return installed(context, "com.nhn.android.naverlogin.OAuthLoginDefine");
    }
}
