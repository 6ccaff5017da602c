/*
 * Adds 5G detection from the telephony display-info override type to the API 28 detector. While
 * started, a PhoneStateListener running on a single-thread executor sets an atomic flag for LTE
 * Advanced Pro and NR NSA override types and posts a re-evaluation of the tracked network to the
 * callback handler. updateNetworkIfNeeded copies that flag into is5GNetwork when they differ on a
 * cellular network, which both forces a listener update and makes has5GCapability report 5G.
 * unregister stops listening and resets both flags.
 */
package com.linecorp.planetkit;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyDisplayInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

@RequiresApi(30)
public class AccessNetworkDetectorV30 extends AccessNetworkDetectorV28 {

    @Nullable
    public DisplayInfoListener displayInfoListener = null;
    /**
     * Written on the executor thread by onDisplayInfoChanged and read on the handler thread, hence
     * atomic; holds the latest reported display type.
     */
    public final AtomicBoolean is5GNetworkType = new AtomicBoolean(false);

    /**
     * Flag last applied in updateNetworkIfNeeded; has5GCapability reads this rather than the
     * atomic, so a new display type affects classification only once applied.
     */
    public boolean is5GNetwork = false;

    /**
     * Created by startListening and shut down by stopListening; null while not listening.
     */
    @Nullable
    public ExecutorService executor = null;

    public AccessNetworkDetectorV30(@NonNull Context context) {
        super(context);
    }

    @Override
    public final void unregister() {
        super.unregister();
        stopListening();
        // Resets after listening has stopped, so a later start begins from non-5G.
        is5GNetworkType.set(false);
        is5GNetwork = false;
    }

    @Override
    public final void setCallback(@NonNull BlackholeEventDispatcher.EventHandler handler) {
        // The base class reports the current network before display-info listening starts, so that
        // first report relies only on capability checks.
        super.setCallback(handler);
        startListening(handler);
    }

    @Override
    public final boolean updateNetworkIfNeeded(@Nullable Network network,
                                               @Nullable NetworkCapabilities capabilities) {
        boolean update = super.updateNetworkIfNeeded(network, capabilities);
        // Applies the display flag only to cellular capabilities; for example stored false and
        // flag true on an unchanged cellular network returns true although the base check found no
        // change, and is5GNetwork is already true when the classifier then calls has5GCapability.
        final boolean is5GTypeChanged = hasCellularTransport(capabilities) &&
                this.is5GNetwork != this.is5GNetworkType.get();
        if (is5GTypeChanged) {
            PlanetKitLogger.info("AccessNetworkDetectorV30", this,
                    "updateNetworkIfNeeded - is5G(" + this.is5GNetwork + "), is5GNetworkType(" +
                            is5GNetworkType.get() + "), updated");
            this.is5GNetwork = this.is5GNetworkType.get();
        }
        return update || is5GTypeChanged;
    }

    @Override
    public final boolean has5GCapability(@NonNull NetworkCapabilities capabilities) {
        final boolean not_metered =
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        final boolean temporarily_not_metered = capabilities.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_TEMPORARILY_NOT_METERED);
        // Any one of the applied display flag, NOT_METERED or TEMPORARILY_NOT_METERED makes the
        // network count as 5G.
        final boolean result = this.is5GNetwork || not_metered || temporarily_not_metered;
        PlanetKitLogger.info("AccessNetworkDetectorV30", this,
                "has5GCapability[NOT_METERED(" + not_metered + "), TEMPORARILY_NOT_METERED(" +
                        temporarily_not_metered + "), is5GNetworkType(" + this.is5GNetwork +
                        ")] : " + result);
        return result;
    }

    /**
     * Callbacks arrive on the executor given to the superclass constructor; the handler moves
     * re-evaluation back onto the detector's callback thread.
     */
    public final class DisplayInfoListener extends PhoneStateListener {

        @NonNull
        public final Handler handler;

        public DisplayInfoListener(@NonNull BlackholeEventDispatcher.EventHandler handler,
                                   @NonNull ExecutorService executor) {
            super(executor);
            this.handler = handler;
        }

        public final void notifyDisplayInfoUpdated() {
            // Re-runs classification for the detector's currently tracked network.
            updateAccessNetwork(network);
        }

        @Override
        public final void onDisplayInfoChanged(@NonNull TelephonyDisplayInfo telephonyDisplayInfo) {
            PlanetKitLogger.info("AccessNetworkDetectorV30", this,
                    "onDisplayInfoChanged - " + telephonyDisplayInfo);
            // LTE_ADVANCED_PRO is grouped with the NR NSA types as 5G; any other override type
            // clears the flag.
            switch (telephonyDisplayInfo.getOverrideNetworkType()) {
                case TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_LTE_ADVANCED_PRO:
                case TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA:
                case TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA_MMWAVE:
                    is5GNetworkType.set(true);
                    break;

                default:
                    is5GNetworkType.set(false);
                    break;
            }

            // Posting runs updateAccessNetwork on the same handler that delivers network callbacks
            // rather than on the executor.
            handler.post(this::notifyDisplayInfoUpdated);

            PlanetKitLogger.info("AccessNetworkDetectorV30", this,
                    "onDisplayInfoChanged - is5GNetwork(" + is5GNetworkType + ")");
        }

    }

    public void stopListening() {
        // Does nothing unless a listener is registered; the executor is shut down only in that
        // case.
        if (null != telephonyManager && null != displayInfoListener) {
            PlanetKitLogger.info("AccessNetworkDetectorV30", this,
                    "stop - telephonyManager.listen(LISTEN_NONE)");
            telephonyManager.listen(displayInfoListener, PhoneStateListener.LISTEN_NONE);
            displayInfoListener = null;
            if (null != executor) {
                executor.shutdown();
                executor = null;
            }
        }
    }

    public void startListening(@NonNull BlackholeEventDispatcher.EventHandler handler) {
        // Without telephony or READ_PHONE_STATE nothing is registered, leaving 5G detection to the
        // capability checks.
        if (null != telephonyManager &&
                context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED) {
            PlanetKitLogger.info("AccessNetworkDetectorV30", this,
                    "start - telephonyManager.listen(LISTEN_DISPLAY_INFO_CHANGED)");
            // A new executor per start, shut down again in stopListening.
            executor = Executors.newSingleThreadExecutor();
            displayInfoListener = new DisplayInfoListener(handler, executor);
            telephonyManager.listen(displayInfoListener, PhoneStateListener.LISTEN_DISPLAY_INFO_CHANGED);
        }
    }

}
