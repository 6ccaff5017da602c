/*
 * Creates the call's audio, network and video managers around one shared DeviceSpec and wires them
 * together. start acquires a partial wake lock and starts network detection. It also registers a
 * receiver for phone, headset, SCO, ringer and Bluetooth headset broadcasts, all delivered on the
 * given event handler. setSession then points the managers' callbacks at one
 * BlackholeEventDispatcher. The wake lock field is null until start runs.
 */
package com.linecorp.planetkit;

import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import com.linecorp.planetkit.video.internal.VideoManager;

public final class MediaSessionManager {

    public final Context context;

    public AudioStateReceiver phoneStateReceiver;

    public AudioSessionManager callEngine;

    public NetworkManager audioRouter;

    public VideoManager videoManager;

    public PowerManager.WakeLock wakeLock = null;

    public MediaSessionManager(@NonNull Context context) {
        // One DeviceSpec instance is shared by the audio session manager and the video manager.
        DeviceSpec deviceSpec = new DeviceSpec();

        this.context = context;

        phoneStateReceiver = new AudioStateReceiver();

        callEngine = new AudioSessionManager(context, deviceSpec);

        videoManager = new VideoManager(deviceSpec);

        audioRouter = new NetworkManager(context);
    }

    public final AudioSessionManager getCallEngine() {
        return callEngine;
    }

    public final NetworkManager getAudioRouter() {
        return audioRouter;
    }

    public final VideoManager getVideoManager() {
        return videoManager;
    }

    public final void start(BlackholeEventDispatcher.EventHandler eventHandler) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Andromeda:WakeLock");
        // Not reference counted, so a single release frees it however many times it was acquired.
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();

        callEngine.deviceHandler.sendEmptyMessage(1000);

        // The listener is set before setCallback because setCallback reports the current network
        // at once, and that report would otherwise be dropped.
        audioRouter.detector.setListener(audioRouter);
        audioRouter.detector.setCallback(eventHandler);

        // The receiver's listeners are attached before registration so the first broadcast finds
        // them set.
        phoneStateReceiver.phoneStateListener = new ListenerAdapter(this);
        phoneStateReceiver.audioListener = callEngine;

        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);

        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        intentFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);

        // Passing the handler as scheduler delivers these broadcasts on its thread, the same
        // thread the network detector's broadcasts use.
        context.registerReceiver(phoneStateReceiver, intentFilter, null, eventHandler);
    }

    public final void setSession(BlackholeEventDispatcher rtc) {
        callEngine.setRouteListener(rtc);

        audioRouter.listener = rtc;

        PlanetKitLogger.info("VideoManager", videoManager, "initialized: " + videoManager.toString());
    }
}
