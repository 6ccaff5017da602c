package com.nhn.android.login.util;

import com.nhn.android.login.NLoginGlobalStatus;

import java.lang.reflect.Method;

/**
 * The device's advertising id, read once in the background from Google Play services when the
 * app carries them (by reflection); without them it stays empty.
 */
public class DeviceAdInfo {
    private static String advertisingId = "";
    private static boolean limitAdTracking = true;

    public static void fetchAdvertisingInfo() {
        try {
            Class<?> client = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            Method getInfo = client.getMethod("getAdvertisingIdInfo", android.content.Context.class);
            Object info = getInfo.invoke(null, NLoginGlobalStatus.getContext());
            advertisingId = String.valueOf(info.getClass().getMethod("getId").invoke(info));
            limitAdTracking = (Boolean) info.getClass().getMethod("isLimitAdTrackingEnabled").invoke(info);
        } catch (Throwable e) {
            advertisingId = "";
        }
    }

    public static String getAdvertisingId() {
        return limitAdTracking ? "" : advertisingId;
    }
}
