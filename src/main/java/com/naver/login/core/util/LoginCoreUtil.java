package com.naver.login.core.util;

import android.content.Context;

import com.navercorp.nid.legacy.util.DeviceUtil;

public class LoginCoreUtil {
    /** The help page's parameter: its language (the locale). */
    public static String getUrlParameter(Context context) {
        return DeviceUtil.getLocale(context);
    }
}
