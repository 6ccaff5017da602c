package com.naver.login.core.util;

import android.content.Context;

import com.navercorp.nid.legacy.util.DeviceUtil;

/**
 * The parameters of the help and account pages' addresses.
 */
public class ContextUtil {
    /** The page language (the locale). */
    public static String getPageParameter(Context context) {
        return DeviceUtil.getLocale(context);
    }

    /** The device the account page is opened from. */
    public static String getAccountParameter(Context context) {
        return DeviceUtil.getUniqueDeviceId(context);
    }
}
