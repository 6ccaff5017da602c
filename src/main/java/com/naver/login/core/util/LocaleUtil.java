package com.naver.login.core.util;

import android.content.Context;

import com.navercorp.nid.legacy.util.DeviceUtil;

/**
 * The device locale as the login pages' addresses take it.
 */
public class LocaleUtil {
    public static boolean isKoreanLocale(Context context) {
        return DeviceUtil.isKorean(context);
    }

    /** The locale, e.g. "ko_KR". */
    public static String getLocaleParam(Context context) {
        return DeviceUtil.getLocale(context);
    }

    /** The region of the locale, e.g. "KR" ("" where the locale names none). */
    public static String getRegionParam(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }
}
