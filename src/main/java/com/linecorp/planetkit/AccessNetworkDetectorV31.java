/*
 * On Android 12 and later, listens for telephony display info changes to decide whether the device
 * is on a 5G-class network, then re-evaluates the access network. startListening registers a
 * TelephonyDisplayInfoCallback on a new single-thread executor, but only when a telephony manager
 * exists and READ_PHONE_STATE is granted. stopListening unregisters that callback and shuts the
 * executor down. Each callback sets the inherited is5GNetworkType flag, then posts notifyChanged
 * to the handler given at start, which calls updateAccessNetwork with the inherited network.
 * startListening overwrites callback and executor2, so pair each start with a stop.
 */
package com.linecorp.planetkit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RequiresApi(Build.VERSION_CODES.S)
public final class AccessNetworkDetectorV31 extends AccessNetworkDetectorV30 {

    /**
     * The registered callback, or null while not listening; stopListening treats null as nothing
     * to unregister.
     */
    @Nullable
    public TelephonyDisplayInfoCallback callback = null;

    /**
     * Executor on which the system delivers display info callbacks; a new one is created on each
     * start and shut down on stop.
     */
    @Nullable
    public ExecutorService executor2 = null;

    public AccessNetworkDetectorV31(@NonNull final Context context) {
        super(context);
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public final void startListening(@NonNull final BlackholeEventDispatcher.EventHandler handler) {
        // Without a telephony manager or the phone-state permission, start registers nothing and
        // leaves callback and executor2 unchanged.
        if (this.telephonyManager == null) {
            // Do nothing
        } else if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // Do nothing
        } else {
            PlanetKitLogger.info(AccessNetworkDetectorV31.class.getSimpleName(), this, "start - telephonyManager.registerTelephonyCallback");
            // A single-thread executor runs callbacks one at a time, in the order they are
            // delivered.
            executor2 = Executors.newSingleThreadExecutor();
            callback = new TelephonyDisplayInfoCallback(handler);
            telephonyManager.registerTelephonyCallback(executor2, callback);
        }
    }

    @Override
    public final void stopListening() {
        if (telephonyManager == null || callback == null) {
            // Do nothing
        } else {
            PlanetKitLogger.info(AccessNetworkDetectorV31.class.getSimpleName(), this, "stop - telephonyManager.unregisterTelephonyCallback");
            telephonyManager.unregisterTelephonyCallback(callback);
            // Clearing callback makes a repeated stopListening a no-op.
            callback = null;

            if (executor2 != null) {
                // shutdown lets already queued callbacks finish but accepts no new ones.
                executor2.shutdown();
                executor2 = null;
            }
        }
    }

    public final class TelephonyDisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
        @NonNull
        public final Handler handler;

        public TelephonyDisplayInfoCallback(@NonNull final BlackholeEventDispatcher.EventHandler handler) {
            this.handler = handler;
        }

        public void onDisplayInfoChanged(
                @NonNull final TelephonyDisplayInfo telephonyDisplayInfo
        ) {
            PlanetKitLogger.info(AccessNetworkDetectorV31.class.getSimpleName(), this, "onDisplayInfoChanged - " + telephonyDisplayInfo);

            // LTE Advanced Pro, NR NSA and NR Advanced all count as 5G; any other override type
            // clears the flag, so OVERRIDE_NETWORK_TYPE_NONE gives false.
            switch (telephonyDisplayInfo.getOverrideNetworkType()) {
                case TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_LTE_ADVANCED_PRO:
                case TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA:
                case TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED:
                    is5GNetworkType.set(true);
                    break;
                default:
                    is5GNetworkType.set(false);
                    break;
            }

            // This method runs on executor2's thread; the flag is set before posting, so
            // notifyChanged on the handler's thread reads the new value.
            handler.post(this::notifyChanged);
            PlanetKitLogger.info(AccessNetworkDetectorV31.class.getSimpleName(), this, "onDisplayInfoChanged - is5GNetwork(" + is5GNetworkType + ")");
        }

        public final void notifyChanged() {
            // network is inherited detector state; this re-evaluates it with the 5G flag just
            // updated.
            updateAccessNetwork(network);
        }
    }
}
