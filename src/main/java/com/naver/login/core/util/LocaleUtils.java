package com.naver.login.core.util;

import android.content.Context;

import com.navercorp.nid.legacy.util.DeviceUtil;

public class LocaleUtils {
    /** The locale, e.g. "ko_KR". */
    public static String getLocale(Context context) {
        return DeviceUtil.getLocale(context);
    }
}
