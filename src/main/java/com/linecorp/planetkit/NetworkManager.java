/*
 * Tracks the current access network, reports each change to native code and to a listener, and
 * holds a high-performance WiFi lock for as long as the network is WiFi. updateNetwork is the
 * entry point: it logs the transition, skips a repeated disconnect, passes the network id to
 * native code, stores the new value, acquires or releases the lock, logs the SSID on WiFi, and
 * then notifies listener.
 */
package com.linecorp.planetkit;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.linecorp.planetkit.internal.device.AccessNetwork;
import com.linecorp.planetkit.internal.jni.DeviceJNI;

public final class NetworkManager implements FileComponentContext {

    // ---------------------------------------------------------------------------------------------------------------
    public final EventHandler detector;
    public final WifiManager wifiManager;

    public WifiManager.WifiLock wifiLock;

    /**
     * Starts as DISCONNECT, so a first update that is also DISCONNECT is only logged.
     */
    public AccessNetwork accessNetwork = AccessNetwork.DISCONNECT;

    /**
     * Must be assigned before any updateNetwork call that gets past the repeat check, because it
     * is called without a null check.
     */
    public AudioRouteListener listener;

    public NetworkManager(final Context context) {
        // The system service and the detector are taken from the application context; the given
        // context itself is not kept.
        final Context applicationContext = context.getApplicationContext();
        this.wifiManager = (WifiManager) applicationContext.getSystemService(Context.WIFI_SERVICE);
        this.detector = AudioBackendFactory.create(applicationContext);
    }

    // ---------------------------------------------------------------------------------------------------------------
    @NonNull
    public AccessNetwork getAccessNetwork() {
        return this.accessNetwork;
    }

    // ---------------------------------------------------------------------------------------------------------------
    public void updateNetwork(@NonNull final AccessNetwork accessNetwork) {
        PlanetKitLogger.info("NetworkManager", this,
                "onAccessNetworkChanged : " + this.accessNetwork + " -> " + accessNetwork);

        // A repeated disconnect is only logged
        if (accessNetwork == AccessNetwork.DISCONNECT && this.accessNetwork == accessNetwork) {
            PlanetKitLogger.info("NetworkManager", this,
                    "updateNetwork : same disconnected accessNetwork - " + accessNetwork);

            return;
        }

        // Every other update reaches native code, including the same connected network reported
        // twice.
        DeviceJNI.INSTANCE.nUpdateNetworkType(accessNetwork.id);

        // A change between two connected networks is only marked as a hand-over in the log.
        if ((this.accessNetwork != AccessNetwork.DISCONNECT) && (accessNetwork != AccessNetwork.DISCONNECT)) {
            PlanetKitLogger.info("NetworkManager", this, "hand-over : ampManHandleLocalIPChanged");
        }

        this.accessNetwork = accessNetwork;
        if (accessNetwork == AccessNetwork.WIFI) {
            // The lock is created and acquired once and kept across repeated WiFi updates. It is
            // not reference counted, so the single release below frees it.
            if (this.wifiLock == null) {
                this.wifiLock = this.wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF,
                                                                "AndromedaWifiLock");
                this.wifiLock.setReferenceCounted(false);
                this.wifiLock.acquire();
                PlanetKitLogger.info("NetworkManager", this, "wifi-lock acquired");
            }

            // The SSID is logged both as returned and URI-encoded.
            final WifiInfo info = this.wifiManager != null ? this.wifiManager.getConnectionInfo() : null;
            if (info != null) {
                final String ssid = info.getSSID();
                if (!TextUtils.isEmpty(ssid)) {
                    PlanetKitLogger.info("NetworkManager", this,
                            "WiFi SSID is obtained. ssid=" + ssid + " encoded=" + Uri.encode(ssid));
                } else {
                    PlanetKitLogger.info("NetworkManager", this, "WiFi SSID is empty");
                }
            }
        } else {
            // Any network other than WiFi, disconnect included, releases the lock if one is held.
            if (this.wifiLock != null) {
                this.wifiLock.release();
                this.wifiLock = null;

                PlanetKitLogger.info("NetworkManager", this, "wifi-lock released");
            }
        }

        this.listener.onAccessNetworkChanged(accessNetwork);
    }
}
