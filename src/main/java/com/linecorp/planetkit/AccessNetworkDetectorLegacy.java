/*
 * Watches Android connectivity broadcasts, reduces the active NetworkInfo to an AccessNetwork
 * category, and reports it to a NetworkManager when it differs from the last one seen. setListener
 * must come before setCallback. setCallback registers the receiver and at once runs
 * updateAccessNetwork, and that result is dropped while no listener is set. Each broadcast arrives
 * on the thread of the handler given to setCallback and runs the same update. currentNetworkInfo
 * holds the last reported info and is the only state shared between calls; unregister clears it so
 * a later start reports afresh.
 */
package com.linecorp.planetkit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.linecorp.planetkit.internal.device.AccessNetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AccessNetworkDetectorLegacy extends BroadcastReceiver implements EventHandler {

    @NonNull
    public final Context context;

    @Nullable
    public final ConnectivityManager connectivityManager;

    @Nullable
    public FileComponentContext listener;

    @Nullable
    public NetworkInfo currentNetworkInfo = null;

    public AccessNetworkDetectorLegacy(@NonNull Context context)
    {
        this.context = context;

        // May be null when the service is unavailable; updateAccessNetwork then treats the device
        // as having no active network and reports DISCONNECT.
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public final void unregister() {
        PlanetKitLogger.info("AccessNetworkDetectorLegacy", this, "stop");

        // Clearing the cached info after unregistering keeps the next setCallback from being
        // suppressed as a duplicate of stale state.
        context.unregisterReceiver(this);
        currentNetworkInfo = null;
    }

    @Override
    public final void setCallback(@NonNull BlackholeEventDispatcher.EventHandler eventHandler) {
        PlanetKitLogger.info("AccessNetworkDetectorLegacy", this, "start");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // The handler is passed as the scheduler, so onReceive runs on its thread rather than the
        // main thread.
        context.registerReceiver(this, intentFilter, null, eventHandler);

        // Reports the current state at once instead of waiting for the first broadcast.
        updateAccessNetwork();
    }

    public final void updateAccessNetwork() {
        NetworkInfo networkInfo = null;

        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }

        PlanetKitLogger.info("AccessNetworkDetectorLegacy", this, "updateAccessNetwork : Old["
                + currentNetworkInfo + "], New[" + networkInfo + "]");

        // Skips the report when the new info is the same object, or matches the old one in type,
        // subtype, state, names and extra info. Both checks need a non-null old value, so a null
        // active network is reported every time. With no network, each call passes a null old and
        // a null new value through and sends DISCONNECT again.
        if (    (currentNetworkInfo != null && currentNetworkInfo == networkInfo)
                ||
                (currentNetworkInfo != null && networkInfo != null
                && currentNetworkInfo.getType() == networkInfo.getType()
                && currentNetworkInfo.getSubtype() == networkInfo.getSubtype()
                && currentNetworkInfo.getState() == networkInfo.getState()
                && TextUtils.equals(currentNetworkInfo.getTypeName(), networkInfo.getTypeName())
                && TextUtils.equals(currentNetworkInfo.getSubtypeName(), networkInfo.getSubtypeName())
                && TextUtils.equals(currentNetworkInfo.getExtraInfo(), networkInfo.getExtraInfo())
                )
        ) {
            PlanetKitLogger.info("AccessNetworkDetectorLegacy", this, "updateAccessNetwork : no need to update");
            return;
        }

        // Cached before the listener is called, so the next comparison uses this info even if the
        // conversion or the listener throws.
        currentNetworkInfo = networkInfo;

        AccessNetwork accessNetwork = convertAccessNetwork(networkInfo);

        // The listener is cast to NetworkManager; a listener of any other type would throw
        // ClassCastException here.
        if (listener != null) {
            ((NetworkManager) listener).updateNetwork(accessNetwork);
        }
    }

    private AccessNetwork convertAccessNetwork(NetworkInfo networkInfo) {
        AccessNetwork accessNetwork = AccessNetwork.DISCONNECT;

        // A null or unavailable info leaves DISCONNECT. An available info that is not connected
        // also keeps DISCONNECT, because the mapping below runs only when connected.
        if (networkInfo != null && networkInfo.isAvailable()) {
            PlanetKitLogger.info("AccessNetworkDetectorLegacy", this, "convertAccessNetwork : NetworkInfo" + networkInfo.toString());

            if (networkInfo.isConnected()) {
                // The LTE subtype name is checked before the type, so a connection whose subtype
                // name is "LTE" maps to DATA4G before WiFi is tested.
                if ("LTE".equalsIgnoreCase(networkInfo.getSubtypeName())) {
                    accessNetwork = AccessNetwork.DATA4G;
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    accessNetwork = AccessNetwork.WIFI;
                } else {
                    // Other mobile connections are graded by subtype. For example,
                    // NETWORK_TYPE_HSDPA gives DATA3G and NETWORK_TYPE_EDGE gives DATA2G. Any
                    // subtype not listed, including unknown, falls back to DATA3G.
                    switch (networkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case 16 /*TelephonyManager.NETWORK_TYPE_GSM*/:
                            accessNetwork = AccessNetwork.DATA2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case 17 /*TelephonyManager.NETWORK_TYPE_TD_SCDMA*/:
                            accessNetwork = AccessNetwork.DATA3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case 19:
                            accessNetwork = AccessNetwork.DATA4G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            accessNetwork = AccessNetwork.DATA3G;
                            break;

                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                            accessNetwork = AccessNetwork.DATA3G;
                            break;

                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                            accessNetwork = AccessNetwork.WIFI;
                            break;

                        case 20 /*TelephonyManager.NETWORK_TYPE_NR*/:
                            accessNetwork = AccessNetwork.DATA5G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        default:
                            accessNetwork = AccessNetwork.DATA3G;
                            break;
                    }
                }
            }

            PlanetKitLogger.info("AccessNetworkDetectorLegacy", this, "convertAccessNetwork : " + accessNetwork);
        } else {
            PlanetKitLogger.info("AccessNetworkDetectorLegacy", this, "convertAccessNetwork : network info is unavailable");
        }

        return accessNetwork;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        updateAccessNetwork();
    }

    @Override
    public final void setListener(NetworkManager networkManager) {
        this.listener = networkManager;
    }
}
