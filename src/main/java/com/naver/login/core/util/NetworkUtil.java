/*
 * Holds a static Context, set through setContext, and an enum of network kinds in which each entry
 * carries a display label, a connectivity type number and a type id.
 */
package com.naver.login.core.util;

import android.content.Context;

import androidx.annotation.NonNull;

public class NetworkUtil {

    private static Context context;

    public enum NetworkType {
        BLUETOOTH("Bluetooth", 7, 2),
        /**
         * Several entries carry -1 in one of the two numbers, so code that looks entries up by
         * number must not assume both are set.
         */
        DUMMY("Dummy", 8, -1),
        ETHERNET("Ethernet", 9, 3),
        CELLULAR("Mobile", 0, 0),
        DIAL_UP("Dial-Up Hotspot", 4, -1),
        HIPRI("High Priority Network", 5, -1),
        MMS("Multimedia Message Service", 2, -1),
        SUPL("Secure User Plane Location", 3, -1),
        VPN("Virtual Private Network", 17, 4),
        WIFI("Wi-Fi", 1, 1),
        WIMAX("WIMAX", 6, -1),
        WIFI_AWARE("Neighbor Awareness Network", -1, 5),
        LOWPAN("Low-Power Personal Area", -1, 6);

        NetworkType(String label, int connectivityType, int typeId) {
            this.label = label;
            this.connectivityType = connectivityType;
            this.typeId = typeId;
        }

        public String label;
        public int connectivityType;
        public int typeId;
    }

    /**
     * Each call replaces the stored Context, and the static field keeps that reference alive for
     * as long as the class stays loaded.
     */
    public static void setContext(@NonNull Context mContext) {
        context = mContext;
    }

}
