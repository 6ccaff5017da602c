/*
 * Tracks the device's default network and reduces it to one AccessNetwork value (DISCONNECT, WIFI,
 * ETHERNET or a cellular generation from 2G to 5G), which it pushes to the listener. setCallback
 * first reports the currently active network, then registers for default-network callbacks on the
 * given handler. Every callback funnels into updateAccessNetwork, which asks updateNetworkIfNeeded
 * whether the network or its relevant capabilities differ from the stored pair before classifying.
 * The stored network and capabilities are shared state that unregister clears, so the next start
 * always reports afresh. Cellular generation comes from an unmetered-capability check and, when
 * READ_PHONE_STATE is granted, from the telephony data network type.
 */
package com.linecorp.planetkit;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.linecorp.planetkit.internal.device.AccessNetwork;

@RequiresApi(28)
public class AccessNetworkDetectorV28 extends ConnectivityManager.NetworkCallback
        implements EventHandler {

    @Nullable
    public final ConnectivityManager connectivityManager;

    @NonNull
    public final Context context;

    /**
     * Receives each classification; it is cast to NetworkManager when notified, and while null
     * updates are only logged.
     */
    @Nullable
    public FileComponentContext listener;

    @Nullable
    public final TelephonyManager telephonyManager;

    /**
     * Last network accepted by updateNetworkIfNeeded; null before the first update and after
     * unregister, so the next update counts as a change.
     */
    @Nullable
    public Network network = null;

    /**
     * Capabilities stored together with network and compared on the next update to detect
     * capability-only changes on the same network.
     */
    @Nullable
    public NetworkCapabilities capabilities = null;

    public AccessNetworkDetectorV28(@NonNull Context context) {
        this.context = context;
        // Either system service may be null; each use below checks for null and falls back to no
        // network or an unknown network type.
        connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Returns false for null capabilities, so a missing capability set never counts as cellular in
     * the change test.
     */
    public static boolean hasCellularTransport(@Nullable NetworkCapabilities capabilities) {
        return null != capabilities && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    @Override
    public void unregister() {
        PlanetKitLogger.info("AccessNetworkDetectorV28", this, "stop");
        if (null != connectivityManager) {
            connectivityManager.unregisterNetworkCallback(this);
        }
        // Forgetting the stored pair makes the next start report a classification even if the same
        // network is still active.
        network = null;
        capabilities = null;
    }

    @Override
    public void setCallback(@NonNull BlackholeEventDispatcher.EventHandler handler) {
        PlanetKitLogger.info("AccessNetworkDetectorV28", this, "start");
        // The current network is reported before registering, so the listener has a value before
        // the first callback arrives on the handler's thread.
        updateAccessNetwork(null != connectivityManager ? connectivityManager.getActiveNetwork() : null);
        if (null != connectivityManager) {
            connectivityManager.registerDefaultNetworkCallback(this, handler);
        }
    }

    public final void updateAccessNetwork(@Nullable Network network) {

        // Capabilities are read again from the system rather than taken from callback arguments; a
        // null network yields null capabilities and therefore DISCONNECT.
        NetworkCapabilities capabilities =
                null != connectivityManager && null != network ? connectivityManager.getNetworkCapabilities(network) : null;
        PlanetKitLogger.info("AccessNetworkDetectorV28", this,
                "updateAccessNetwork : " + network + ", " + capabilities);
        // Returns early when updateNetworkIfNeeded finds nothing relevant changed, so repeated
        // callbacks for the same state do not notify the listener again.
        if (!updateNetworkIfNeeded(network, capabilities)) {
            PlanetKitLogger.info("AccessNetworkDetectorV28", this,
                    "updateAccessNetwork : no need to update " + network);
            return;
        }

        // Kept when capabilities are null or the transport is none of cellular, Wi-Fi or Ethernet.
        AccessNetwork accessNetwork = AccessNetwork.DISCONNECT;

        if (null != capabilities) {
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                // A cellular network that passes the 5G capability check is reported as DATA5G
                // without consulting the telephony type.
                if (has5GCapability(capabilities)) {
                    accessNetwork = AccessNetwork.DATA5G;
                } else {
                    // Stays NETWORK_TYPE_UNKNOWN without the phone-state permission or telephony
                    // service, which falls to the default branch and yields DATA3G.
                    int networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
                    if (null != telephonyManager &&
                            PackageManager.PERMISSION_GRANTED ==
                                    context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)) {
                        networkType = telephonyManager.getDataNetworkType();
                        PlanetKitLogger.info("AccessNetworkDetectorV28", this,
                                "updateAccessNetwork : networkType - " + networkType);
                    }

                    // Maps the telephony data type to a generation, for example HSPA to DATA3G,
                    // LTE to DATA4G and NR to DATA5G.
                    switch (networkType) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_GSM:
                            accessNetwork = AccessNetwork.DATA2G;
                            break;

                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            accessNetwork = AccessNetwork.DATA3G;
                            break;

                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            accessNetwork = AccessNetwork.DATA3G;
                            break;

                        // IWLAN means cellular data carried over a WLAN, so it is reported as WIFI
                        // even though the transport is cellular.
                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                            accessNetwork = AccessNetwork.WIFI;
                            break;

                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case 19: // LTE carrier aggregation
                            accessNetwork = AccessNetwork.DATA4G;
                            break;

                        case TelephonyManager.NETWORK_TYPE_NR:
                            accessNetwork = AccessNetwork.DATA5G;
                            break;

                        // Any unlisted type, including NETWORK_TYPE_UNKNOWN, is reported as
                        // DATA3G.
                        default:
                            accessNetwork = AccessNetwork.DATA3G;
                            break;
                    }
                }
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                accessNetwork = AccessNetwork.WIFI;
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                accessNetwork = AccessNetwork.ETHERNET;
            }
        }

        PlanetKitLogger.info("AccessNetworkDetectorV28", this,
                "updateAccessNetwork : " + accessNetwork);

        if (null != listener) {
            ((NetworkManager) listener).updateNetwork(accessNetwork);
        }
    }

    /**
     * Stores the new pair and returns true when it differs enough to reclassify. A different
     * network, or no stored network (even when the new one is also null), always counts. On the
     * same network a change counts only when capabilities appear or disappear, or when both sets
     * are cellular and has5GCapability gives different results; for example, the same Wi-Fi
     * network with altered capabilities returns false.
     */
    public boolean updateNetworkIfNeeded(@Nullable Network network,
            @Nullable NetworkCapabilities capabilities) {
        boolean need2Update = null == this.network
                || !this.network.equals(network);

        if (!need2Update) {
            if (null == this.capabilities) {
                need2Update = null != capabilities;
            } else if (null == capabilities) {
                need2Update = true;
            } else if (hasCellularTransport(this.capabilities)
                    && hasCellularTransport(capabilities)) {
                need2Update = has5GCapability(this.capabilities) != has5GCapability(capabilities);
            }
        }

        if (need2Update) {
            this.network = network;
            this.capabilities = capabilities;
            PlanetKitLogger.info("AccessNetworkDetectorV28", this,
                    "updateNetworkIfNeeded - updated");
        }

        return need2Update;
    }

    /**
     * Treats NET_CAPABILITY_NOT_METERED as the 5G signal; it is called both from the change test
     * and from the classifier, so overriding it changes both paths.
     */
    public boolean has5GCapability(@NonNull NetworkCapabilities capabilities) {
        boolean has5G = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        PlanetKitLogger.info("AccessNetworkDetectorV28", this,
                "has5GCapability[NOT_METERED] : " + has5G);
        return has5G;
    }

    @Override
    public final void onAvailable(@NonNull Network network) {
        PlanetKitLogger.info("AccessNetworkDetectorV28", this, "onAvailable : " + network);
        updateAccessNetwork(network);
    }

    /**
     * The capabilities argument is ignored; updateAccessNetwork fetches them itself for the given
     * network.
     */
    @Override
    public final void onCapabilitiesChanged(@NonNull Network network,
            @NonNull NetworkCapabilities networkCapabilities) {
        PlanetKitLogger.info("AccessNetworkDetectorV28", this,
                "onCapabilitiesChanged : " + network);
        updateAccessNetwork(network);
    }

    /**
     * Link-property changes go through the same path and are dropped in updateNetworkIfNeeded
     * unless the network or its capabilities differ.
     */
    @Override
    public final void onLinkPropertiesChanged(@NonNull Network network,
            @NonNull LinkProperties linkProperties) {
        PlanetKitLogger.info("AccessNetworkDetectorV28", this,
                "onLinkPropertiesChanged : " + network);
        updateAccessNetwork(network);
    }

    /**
     * Only losing the tracked network reports DISCONNECT; losing any other network is ignored.
     */
    @Override
    public final void onLost(@NonNull Network network) {
        PlanetKitLogger.info("AccessNetworkDetectorV28", this, "onLost : " + network);
        if (network.equals(this.network)) {
            updateAccessNetwork(null);
        }
    }

    @Override
    public final void setListener(NetworkManager listener) {
        this.listener = listener;
    }
}
