/*
 * Answers connectivity questions through the system ConnectivityManager, reached via the static
 * appContext. setContext must run before any query, or the lookup throws a NullPointerException.
 * getNetworkTypeName, isCellular, isWifiOrWimax and isCellularOrWifi all end in
 * isNetworkTypeAvailable, which tests only the transports of the currently active network.
 * isNetworkConnected instead walks every known network and matches the legacy connectivity type.
 * NetworkType holds both ids for each kind of network.
 */
package com.navercorp.nid.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;
import android.annotation.TargetApi;

public class NetworkUtil {
    public static Context appContext;

    public static void setContext(@NonNull Context context) {
        NetworkUtil.appContext = context;
    }

    /**
     * Cellular is tested first, so an active network with both transports is named "cell". With no
     * active network, or neither transport, the result stays "other".
     */
    public static String getNetworkTypeName() {
        String networkType = "other";

        if (isCellular()) {
            networkType = "cell";
        } else if (isWifiOrWimax()) {
            networkType = "wifi";
        }

        return networkType;
    }

    public static boolean isCellular() {
        return isNetworkTypeActive(NetworkType.CELLULAR);
    }

    public static boolean isCellularOrWifi() {
        return isNetworkTypeAvailable(NetworkType.CELLULAR)
                || isNetworkTypeAvailable(NetworkType.WIFI);
    }

    /**
     * Delegates straight to isNetworkTypeAvailable, so "active" and "available" give the same
     * answer here.
     */
    public static boolean isNetworkTypeActive(NetworkType networkType) {
        return isNetworkTypeAvailable(networkType);
    }

    /**
     * isNetworkTypeAvailable answers false for WIMAX, so this reduces to the Wi-Fi check.
     */
    public static boolean isWifiOrWimax() {
        return isNetworkTypeActive(NetworkType.WIFI) || isNetworkTypeActive(NetworkType.WIMAX);
    }

    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public static boolean isNetworkConnected(NetworkType networkType) {
        ConnectivityManager manager =
                (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns on the first network that is connected and has the requested legacy type. An
        // empty network list falls through to false.
        for (Network network : manager.getAllNetworks()) {
            NetworkInfo networkInfo = manager.getNetworkInfo(network);
            if (networkInfo != null
                    && (networkType.getConnectivityType() == networkInfo.getType())
                    && networkInfo.isConnected()) {
                return true;
            }
        }

        return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public static boolean isNetworkTypeAvailable(NetworkType networkType) {
        // WIMAX has no transport id (-1), so it is rejected before the capability lookup.
        if (networkType == NetworkType.WIMAX) {
            return false;
        }

        ConnectivityManager manager =
                (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network activeNetwork = manager.getActiveNetwork();
        NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(activeNetwork);
        // Null capabilities are reported as not available rather than raising an error.
        if (networkCapabilities == null) {
            return false;
        }
        if (networkCapabilities.hasTransport(networkType.getNetworkCapability())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each constant pairs a readable description with a legacy ConnectivityManager type id, used
     * by isNetworkConnected, and a NetworkCapabilities transport id, used by
     * isNetworkTypeAvailable. A -1 marks a side that has no id.
     */
    public enum NetworkType {
        BLUETOOTH("Bluetooth", ConnectivityManager.TYPE_BLUETOOTH, NetworkCapabilities.TRANSPORT_BLUETOOTH),
        DUMMY("Dummy", ConnectivityManager.TYPE_DUMMY, -1),
        ETHERNET("Ethernet", ConnectivityManager.TYPE_ETHERNET, NetworkCapabilities.TRANSPORT_ETHERNET),
        CELLULAR("Mobile", ConnectivityManager.TYPE_MOBILE, NetworkCapabilities.TRANSPORT_CELLULAR),
        DIAL_UP("Dial-Up Hotspot", ConnectivityManager.TYPE_MOBILE_DUN, -1),
        HIPRI("High Priority Network", ConnectivityManager.TYPE_MOBILE_HIPRI, -1),
        MMS("Multimedia Message Service", ConnectivityManager.TYPE_MOBILE_MMS, -1),
        SUPL("Secure User Plane Location", ConnectivityManager.TYPE_MOBILE_SUPL, -1),
        VPN("Virtual Private Network", ConnectivityManager.TYPE_VPN, NetworkCapabilities.TRANSPORT_VPN),
        WIFI("Wi-Fi", ConnectivityManager.TYPE_WIFI, NetworkCapabilities.TRANSPORT_WIFI),
        WIMAX("WIMAX", ConnectivityManager.TYPE_WIMAX, -1),

        /**
         * These two carry only a transport id, so only the capability check has a real id to test
         * them by.
         */
        WIFI_AWARE("Neighbor Awareness Network", -1, NetworkCapabilities.TRANSPORT_WIFI_AWARE),
        LOWPAN("Low-Power Personal Area", -1, NetworkCapabilities.TRANSPORT_LOWPAN),

        ;

        String description;

        int connectivityType;

        int networkCapability;

        NetworkType(String description, int connectivityType, int networkCapability) {
            this.description = description;
            this.connectivityType = connectivityType;
            this.networkCapability = networkCapability;
        }

        public int getConnectivityType() {
            return connectivityType;
        }

        public String getDescription() {
            return description;
        }

        public int getNetworkCapability() {
            return networkCapability;
        }
    }
}
