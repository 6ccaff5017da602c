/*
 * Listens for system broadcasts about phone calls, wired headsets, ringer mode, Bluetooth headset
 * connections and SCO audio, and forwards each one to a registered listener. Both listener fields
 * start null and are set from outside; while a field is null, the events that use it are dropped.
 * The code casts phoneStateListener to ListenerAdapter and audioListener to AudioSessionManager,
 * so any other implementation fails with a ClassCastException. Several events are debounced: a
 * pending message on the session manager's deviceHandler is removed before the same message is
 * posted again with a delay.
 */
package com.linecorp.planetkit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public final class AudioStateReceiver extends BroadcastReceiver {
    public PhoneStateListener2 phoneStateListener;
    public AudioListener audioListener;

    public interface AudioListener {
    }

    public interface PhoneStateListener2 {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A broadcast without an action is ignored. A compareTo result of zero is plain string
        // equality.
        if (!TextUtils.isEmpty(action)) {
            if (action.compareTo("android.intent.action.PHONE_STATE") == 0) {
                String state = intent.getStringExtra("state");
                // Only OFFHOOK counts as calling. IDLE, RINGING or a missing extra all give false.
                boolean calling = TextUtils.equals(TelephonyManager.EXTRA_STATE_OFFHOOK, state);
                PlanetKitLogger.debug("DeviceInfoReceiver", this, "phone state changed: calling = " + calling);

                PhoneStateListener2 phoneStateListener = this.phoneStateListener;
                if (phoneStateListener != null) {
                    ListenerAdapter listenerAdapter = (ListenerAdapter)phoneStateListener;
                    if (calling) {
                        // Going off hook disconnects sessions directly instead of posting a
                        // message.
                        PlanetKit.disconnectAllSession();
                    } else {
                        AudioSessionManager audioSessionManager = listenerAdapter.target.callEngine;
                        // Removing the message first and then posting it with a 300 ms delay
                        // collapses a burst of non-calling changes into a single message 1010,
                        // sent 300 ms after the last change.
                        audioSessionManager.deviceHandler.removeMessages(1010);
                        audioSessionManager.deviceHandler.sendEmptyMessageDelayed(1010, 300L);
                    }
                }
            } else if (action.compareTo("android.intent.action.HEADSET_PLUG") == 0) {
                int i = intent.getIntExtra("state", 0);
                boolean bool = false;
                // A missing extra reads as 0 and is reported as unplugged. Any positive state
                // means plugged.
                if (i > 0)
                    bool = true;
                AudioListener audioListener = this.audioListener;
                if (audioListener != null)
                    ((AudioSessionManager)audioListener).onHeadsetPlugChanged(bool);
            } else if (action.compareTo("android.media.RINGER_MODE_CHANGED") == 0) {
                // onRingerModeChanged
                AudioListener audioListener = this.audioListener;
                if (audioListener != null) {
                    AudioSessionManager audioSessionManager = (AudioSessionManager)audioListener;
                    // The tone manager is reset only while a ringing tone is active.
                    if (audioSessionManager.isRingingTone()) {
                        PlanetKitLogger.verbose("AudioSessionManager", audioSessionManager, "onRingerModeChanged : " + audioSessionManager.speakerMode);
                        audioSessionManager.toneManager.reset();
                    }
                }
            } else if (action.compareTo("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED") == 0) {
                int state = intent.getIntExtra("android.bluetooth.profile.extra.STATE", 0);
                // A value of 2 is the connected state of the Bluetooth profile. The flag is only
                // logged; what reaches the manager is message 1009, debounced to 500 ms after the
                // last change.
                boolean connected = (state == 2);
                // onBluetoothStateChanged
                AudioListener audioListener2 = this.audioListener;
                if (audioListener2 != null) {
                    AudioSessionManager audioSessionManager = (AudioSessionManager)audioListener2;
                    PlanetKitLogger.verbose("AudioSessionManager", audioSessionManager, "onBluetoothStateChanged : " + connected);
                    audioSessionManager.deviceHandler.removeMessages(1009);
                    audioSessionManager.deviceHandler.sendEmptyMessageDelayed(1009, 500L);
                }
            } else if (action.compareTo("android.media.ACTION_SCO_AUDIO_STATE_UPDATED") == 0) {
                // Only 1 (connected) and 0 (disconnected) are forwarded. The default -1 for a
                // missing extra, and any other value, are ignored.
                int type = intent.getIntExtra("android.media.extra.SCO_AUDIO_STATE", -1);
                if (type == 1) {
                    AudioListener audioListener = this.audioListener;
                    if (audioListener != null)
                        ((AudioSessionManager)audioListener).onScoAudioChanged(true);
                } else if (type == 0) {
                    AudioListener audioListener = this.audioListener;
                    if (audioListener != null)
                        ((AudioSessionManager)audioListener).onScoAudioChanged(false);
                }
            }
        }
    }
}
