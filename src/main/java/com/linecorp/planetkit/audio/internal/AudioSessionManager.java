/*
 * Drives the Android audio session of a call: audio focus, audio mode, routing between handset,
 * speaker, wired headset and Bluetooth, and the call tones. activate records the mode and SCO
 * state that deactivateImpl later restores. prepare sets the route listener and tone player, and
 * start picks the first route. Device callbacks then re-route, preferring wired, then Bluetooth,
 * then the requested route. A main-looper Handler runs delayed Bluetooth routing and route checks,
 * and once an ending tone is accepted, deactivation waits for that tone to finish.
 */
package com.linecorp.planetkit.audio.internal;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.linecorp.andromeda.common.device.DeviceInfo;
import com.linecorp.planetkit.PlanetKitLog;
import com.linecorp.planetkit.audio.AudioDefaultAttributes;
import com.linecorp.planetkit.audio.OnAudioDefaultAttributeFailedListener;
import com.linecorp.planetkit.audio.PlanetKitAudioRoute;
import com.linecorp.planetkit.audio.internal.tone.DefaultTonePlayer;
import com.linecorp.planetkit.device.AudioRouteListener;
import com.linecorp.planetkit.device.DeviceCallbacks;

import f.e0_2;
import f.g0_2;

import java.util.concurrent.atomic.AtomicBoolean;

public class AudioSessionManager implements DeviceCallbacks.Listener {

    private static final String TAG = "AudioSessionManager";

    public static final int UNSET_VALUE = -1;

    public enum TaskQueueType {
        TQ_THREAD(0),
        TQ_WORKQUEUE(1);

        public final int id;

        TaskQueueType(int id) {
            this.id = id;
        }
    }

    public enum TaskQueuePriority {
        TQ_PRIORITY_LOW(0),
        TQ_PRIORITY_DEFAULT(1),
        TQ_PRIORITY_HIGH(2);

        public final int id;

        TaskQueuePriority(int id) {
            this.id = id;
        }
    }

    /**
     * LEVEL_LOWEST, LEVEL_GENERAL and LEVEL_HIGHEST are separate constants that only copy another
     * level's id, so compare ids rather than constants.
     */
    public enum VoiceComplexityLevel {
        LEVEL_0(0),
        LEVEL_1(2),
        LEVEL_2(2),
        LEVEL_3(5),
        LEVEL_4(10),

        LEVEL_LOWEST(LEVEL_0.id),
        LEVEL_GENERAL(LEVEL_3.id),
        LEVEL_HIGHEST(LEVEL_4.id);

        public final int id;

        VoiceComplexityLevel(int id) {
            this.id = id;
        }
    }

    private static final int MSG_ROUTE_BLUETOOTH = 1000;
    private static final int MSG_ROUTE_CHECK = 1001;

    /**
     * Delay before Bluetooth is checked again after SCO starts or the Bluetooth state changes.
     */
    private static final int SCO_SETUP_DELAY_MS = 500;
    private static final int ROUTE_CHECK_DELAY_MS = 300;

    private Context context;
    private AudioManager mAudioManager;

    public final TaskQueueType taskQueueType;
    public final TaskQueuePriority taskQueuePriority;
    private VoiceComplexityLevel complexityLevel;

    private ToneListener toneListener;

    private AudioRouteListener routeListener;

    private int savedAudioMode = AudioManager.MODE_NORMAL;
    /**
     * Last mode this class set. The apply...Mode methods skip setMode when it already matches, and
     * MODE_INVALID forces the next one to call it.
     */
    private int currentAudioMode = AudioManager.MODE_INVALID;

    /**
     * True between startRouteToBluetooth and stopBluetoothSco, so each of them makes its platform
     * calls once per pairing.
     */
    private boolean scoStarted;
    private boolean bluetoothOnAtActivate;
    /**
     * Set from applyAttributes; when a flag is false, the matching mode, route or focus calls to
     * AudioManager are skipped.
     */
    private boolean modeControlEnabled = true,
            routeControlEnabled = true,
            focusControlEnabled = true;
    /**
     * Speaker preference used when no wired or Bluetooth device takes the route.
     */
    private boolean speakerMode;

    private PlanetKitAudioRoute audioRoute = PlanetKitAudioRoute.UNDEFINED;

    private AudioAttributeManager attributeManager;

    private final Logger2 toneController;
    private final DeviceMonitor deviceMonitor;

    /**
     * Set when an ending tone is accepted; while it is set, deactivate does nothing and the
     * tone-finished callback runs deactivateImpl instead.
     */
    private AtomicBoolean deactivationPending;

    private boolean isWiredHeadsetOn() {
        return mAudioManager != null && mAudioManager.isWiredHeadsetOn();
    }

    private boolean isRinging() {
        return toneController.getCurrentTone() == Tone.RING;
    }

    /**
     * A wired headset wins over Bluetooth, and both win over the requested route; the log shows
     * the requested route, not the one chosen.
     */
    private void changeRoute(PlanetKitAudioRoute route) {
        if (isWiredHeadsetOn()) {
            switchRoute(PlanetKitAudioRoute.PLUGGED);
        } else if (isBluetoothHeadsetConnected()) {
            switchRoute(PlanetKitAudioRoute.BLUETOOTH);
        } else {
            switchRoute(route);
        }
        PlanetKitLog.v(this, "onChangedAudioRoute : " + route);
    }

    private void requestFocus() {
        if (!focusControlEnabled) {
            return;
        }

        PlanetKitLog.v(this, "request audio focus");
        if (mAudioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            PlanetKitLog.v(this, "request audio focust failed");
        }
    }

    /**
     * Used for speaker and handset: MODE_RINGTONE while the ring tone plays, otherwise the current
     * attribute set's mod.
     */
    private void applySpeakerMode() {
        if (!modeControlEnabled) {
            return;
        }

        int mode;
        if (isRinging()) {
            mode = AudioManager.MODE_RINGTONE;
        } else {
            mode = getCurrentAttributes().mod;
        }
        if (currentAudioMode != mode) {
            mAudioManager.setMode(mode);
            currentAudioMode = mode;
            PlanetKitLog.v(this, "setAudioMode : " + mode);
        }
    }

    /**
     * The Bluetooth and wired routes use MODE_NORMAL while ringing instead of MODE_RINGTONE.
     */
    private void applyBluetoothMode() {
        if (!modeControlEnabled) {
            return;
        }

        int mode;
        if (isRinging()) {
            mode = AudioManager.MODE_NORMAL;
        } else {
            mode = getCurrentAttributes().mod;
        }
        if (currentAudioMode != mode) {
            mAudioManager.setMode(mode);
            currentAudioMode = mode;
            PlanetKitLog.v(this, "setAudioModeOnBluetooth : " + mode);
        }
    }

    private void applyPluggedMode() {
        if (!modeControlEnabled) {
            return;
        }

        int mode;
        if (isRinging()) {
            mode = AudioManager.MODE_NORMAL;
        } else {
            mode = getCurrentAttributes().mod;
        }
        if (currentAudioMode != mode) {
            mAudioManager.setMode(mode);
            currentAudioMode = mode;
            PlanetKitLog.v(this, "setAudioModeOnPlugged : " + mode);
        }
    }

    /**
     * Does nothing and returns false when the route is already current. Otherwise it applies the
     * mode before the platform route call, stores the new route and tells routeListener, so
     * prepare must have set the listener first. The true result lets callers replay the ring tone
     * only on a real change.
     */
    private boolean switchRoute(PlanetKitAudioRoute route) {
        PlanetKitAudioRoute currentRoute = getAudioRoute();
        if (currentRoute != route) {
            switch (route) {
                case SPEAKER: {
                    applySpeakerMode();
                    setRouteToSpeaker();
                    audioRoute = PlanetKitAudioRoute.SPEAKER;
                    break;
                }
                case BLUETOOTH: {
                    applyBluetoothMode();
                    startRouteToBluetooth();
                    audioRoute = PlanetKitAudioRoute.BLUETOOTH;
                    break;
                }
                case PLUGGED: {
                    applyPluggedMode();
                    setRouteToWiredHeadSet();
                    audioRoute = PlanetKitAudioRoute.PLUGGED;
                    break;
                }
                case HANDSET: {
                    applySpeakerMode();
                    setRouteToHandset();
                    audioRoute = PlanetKitAudioRoute.HANDSET;
                    break;
                }
                default:
                    break;
            }
            routeListener.onAudioRouteChanged(audioRoute);
            PlanetKitLog.v(this, "setAudioRoute from " + currentRoute + " to " + audioRoute);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reached from the delayed MSG_ROUTE_BLUETOOTH task with a fresh connection check. Without
     * Bluetooth it falls back to wired, then to speaker if speakerMode is set, then to handset;
     * the ring tone is replayed only when the route actually changed.
     */
    private void setRouteToBluetooth(boolean isBTConnected) {
        if (!routeControlEnabled) {
            return;
        }

        PlanetKitAudioRoute route = PlanetKitAudioRoute.HANDSET;
        if (isBTConnected) {
            route = PlanetKitAudioRoute.BLUETOOTH;
        } else {
            //  if Bluetooth off, check other cases(plugged or speaker)
            if (isWiredHeadsetOn()) {
                route = PlanetKitAudioRoute.PLUGGED;
            } else if (speakerMode) {
                route = PlanetKitAudioRoute.SPEAKER;
            }
        }
        if (switchRoute(route) && isRinging()) {
            toneController.replayTone();
        }
        PlanetKitLog.v(this, "setRouteToBluetooth : " + isBTConnected);
    }

    private void setRouteToHandset() {
        if (!routeControlEnabled) {
            return;
        }

        // The handset, speaker and wired routes all end any SCO link first.
        stopBluetoothSco();

        if (mAudioManager != null) {
            mAudioManager.setSpeakerphoneOn(false);
        }
        PlanetKitLog.v(this, "setRouteToHandset");
    }

    private void setRouteToSpeaker() {
        if (!routeControlEnabled) {
            return;
        }

        stopBluetoothSco();

        if (mAudioManager != null) {
            mAudioManager.setSpeakerphoneOn(true);
        }
        PlanetKitLog.v(this, "setRouteToLoudSpeaker");
    }

    private void setRouteToWiredHeadSet() {
        if (!routeControlEnabled) {
            return;
        }

        stopBluetoothSco();

        if (mAudioManager != null) {
            mAudioManager.setSpeakerphoneOn(false);
        }
        PlanetKitLog.v(this, "setRouteToWiredHeadSet");
    }

    /**
     * The callback completes a deferred deactivation once a tone ends and clears the flag
     * afterwards. When the ring tone starts, it re-routes asking for handset, which changeRoute
     * overrides if a wired or Bluetooth device is present.
     */
    private void attachTonePlayer(@e0_2 LogStream tonePlayer) {
        toneController.setTonePlayer(tonePlayer);
        tonePlayer.setCallback(new LogStream.LogReader() {
            @Override
            public void onToneFinished(Tone tone) {
                if (deactivationPending.get()) {
                    AudioSessionManager.this.deactivateImpl();
                    deactivationPending.set(false);
                }
            }

            @Override
            public void onToneStarted(final Tone tone) {
                if (tone == Tone.RING) {
                    changeRoute(PlanetKitAudioRoute.HANDSET);
                }
            }
        });
    }

    /**
     * Marks SCO started, starts SCO when it is available off call, tells the tone controller SCO
     * is pending and schedules a check. switchRoute stores BLUETOOTH right after this returns. The
     * check 500 ms later is therefore a no-op while Bluetooth stays connected, and moves to
     * another route if it dropped.
     */
    private void startRouteToBluetooth() {
        if (!routeControlEnabled) {
            return;
        }

        if (scoStarted || isRinging()) {
            return; // already started or ringing
        }

        scoStarted = true;

        if(mAudioManager.isBluetoothScoAvailableOffCall()) {
            if (!mAudioManager.isBluetoothScoOn()) {
                mAudioManager.setBluetoothScoOn(true);
            }
            mAudioManager.startBluetoothSco();
            toneController.setScoPending(true);
            PlanetKitLog.i(this, "Hold tone playing, routing to bluetooth in progress");
            handler.sendEmptyMessageDelayed(MSG_ROUTE_BLUETOOTH, SCO_SETUP_DELAY_MS);

            PlanetKitLog.v(this, "startRouteToBluetooth");
        }
    }

    private void stopBluetoothSco() {
        if (!routeControlEnabled) {
            return;
        }

        if (!scoStarted) {
            return; // already stopped
        }

        scoStarted = false;

        // Drops a queued Bluetooth check so it cannot pull the route back after leaving Bluetooth.
        handler.removeMessages(MSG_ROUTE_BLUETOOTH);

        if (mAudioManager != null) {
            mAudioManager.stopBluetoothSco();
            if (mAudioManager.isBluetoothScoOn()) {
                mAudioManager.setBluetoothScoOn(false);
            }
        }
        PlanetKitLog.v(this, "stopBluetoothSco");
    }

    private void abandonFocus() {
        if (!focusControlEnabled) {
            return;
        }

        PlanetKitLog.v(this, "abandon audio focus");
        if (mAudioManager.abandonAudioFocus(null) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            PlanetKitLog.v(this, "abandoning audio focus failed");
        }
    }

    /**
     * Runs on the main looper, so both delayed tasks execute on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ROUTE_BLUETOOTH:
                    routeToBluetooth(AudioSessionManager.this, isBluetoothConnected(AudioSessionManager.this));
                    break;
                // Clearing scoStarted and setting the route to UNDEFINED makes switchRoute see a
                // change. It then redoes mode, route and SCO setup even when the chosen route
                // equals the old one.
                case MSG_ROUTE_CHECK:
                    scoStarted = false; // force

                    setRouteState(AudioSessionManager.this, PlanetKitAudioRoute.UNDEFINED); // force
                    applyRoute(AudioSessionManager.this, isSpeakerEnabled(AudioSessionManager.this) ?
                            PlanetKitAudioRoute.SPEAKER : PlanetKitAudioRoute.HANDSET);
                    break;
                default:
                    return false;
            }
            return true;
        }
    });

    /**
     * Undoes activate: restores the SCO-on state and the mode recorded there, stores the attribute
     * index, clears the SCO and speaker flags and abandons focus. It is reached directly from
     * deactivate, or from the tone-finished callback when deactivation was deferred.
     */
    private void deactivateImpl() {
        if (routeControlEnabled) {
            mAudioManager.stopBluetoothSco();
            mAudioManager.setBluetoothScoOn(bluetoothOnAtActivate);
        }
        if (modeControlEnabled) {
            mAudioManager.setMode(savedAudioMode);
        }

        // keep the index of the attributes in use
        attributeManager.saveIndex(context);

        scoStarted = false;
        speakerMode = false;
        abandonFocus();
        PlanetKitLog.v(this, "deactivateImpl");
    }

    /**
     * One CPU at 900000 gives LEVEL_1; four CPUs at 1300000 give LEVEL_4; two CPUs at 2000000, or
     * one at 1200000, give LEVEL_3.
     */
    private VoiceComplexityLevel computeComplexityLevel(DeviceInfo deviceInfo) {
        VoiceComplexityLevel result;

        if (deviceInfo.getCpuCount() <= 1 && deviceInfo.getMaxCpuFrequency() < 1_000_000) {
            result = VoiceComplexityLevel.LEVEL_1;
        } else {
            if (deviceInfo.getCpuCount() >= 4 && deviceInfo.getMaxCpuFrequency() >= 1_300_000) {
                result = VoiceComplexityLevel.LEVEL_4;
            } else {
                result = VoiceComplexityLevel.LEVEL_3;
            }
        }

        return result;
    }

    /**
     * True only when the adapter exists and is enabled, SCO is available off call, and any of the
     * headset, A2DP or hearing-aid profiles is connected; any exception gives false.
     */
    private boolean isBluetoothHeadsetConnected() {
        boolean connected = false;
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null && adapter.isEnabled()) {
                if (mAudioManager != null && mAudioManager.isBluetoothScoAvailableOffCall()) {
                    if (adapter.getProfileConnectionState(BluetoothProfile.HEADSET)
                            == BluetoothProfile.STATE_CONNECTED
                            || adapter.getProfileConnectionState(BluetoothProfile.A2DP)
                            == BluetoothProfile.STATE_CONNECTED
                            || adapter.getProfileConnectionState(BluetoothProfile.HEARING_AID)
                            == BluetoothProfile.STATE_CONNECTED) {
                        connected = true;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return connected;
    }

    /**
     * The attribute manager restores its saved index here, and the complexity level stays fixed
     * for this instance's lifetime.
     */
    public AudioSessionManager(Context context, DeviceInfo deviceInfo) {
        this.context = context;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        complexityLevel = computeComplexityLevel(deviceInfo);
        taskQueueType = TaskQueueType.TQ_THREAD;
        taskQueuePriority = TaskQueuePriority.TQ_PRIORITY_DEFAULT;

        attributeManager = new AudioAttributeManager(context);
        toneController = new Logger2(context);
        deactivationPending = new AtomicBoolean(false);
        deviceMonitor = new DeviceMonitor();
    }

    public boolean hasNextAttributes() {
        return attributeManager.hasNextAttributes();
    }

    public boolean isSpeakerRoute() {
        return audioRoute == PlanetKitAudioRoute.SPEAKER;
    }

    /**
     * Ignored until setToneListener is called. When playTone accepts END, END_THIS or UNAVAILABLE,
     * deactivation is deferred until that tone finishes.
     */
    public void onToneChanged(final Tone tone) {
        final ToneListener listener = toneListener;
        if (listener == null) {
            return;
        }
        if (toneController.playTone(tone, listener) &&
                (tone == Tone.END || tone == Tone.END_THIS || tone == Tone.UNAVAILABLE)) {
            deactivationPending.set(true);
        }
    }

    public void setToneListener(ToneListener listener) {
        this.toneListener = listener;
    }

    public void release() {
        toneController.release();
        deviceMonitor.unregister();
    }

    /**
     * Puts the caller's set first and restarts at index 0; the new control flags apply from the
     * next call that checks them.
     */
    public void applyAttributes(AudioDefaultAttributes attrs) {
        attributeManager.resetAttributes(context, attrs);
        modeControlEnabled = attrs.isModeControlEnabled();
        routeControlEnabled = attrs.isRouteControlEnabled();
        focusControlEnabled = attrs.isFocusControlEnabled();
    }

    public void setAttributeFailedListener(OnAudioDefaultAttributeFailedListener listener) {
        attributeManager.setFailedListener(listener);
    }

    public void setSpeakerMode(boolean enable) {
        if (speakerMode != enable) {
            speakerMode = enable;
            // Only a real change re-routes, and a wired or Bluetooth device still takes
            // precedence.
            changeRoute(speakerMode ? PlanetKitAudioRoute.SPEAKER : PlanetKitAudioRoute.HANDSET);
            PlanetKitLog.v(this, "setSpeakerMode : " + speakerMode);
        }
    }

    public void setSpeakerOn(boolean on) {
        // check if other devices(headset, Bluetooth) are connected
        if (!isWiredHeadsetOn() && !isBluetoothHeadsetConnected()) {
            speakerMode = on;
        }

        // Re-routes only when the speaker state differs, and turning it off prefers wired, then
        // Bluetooth, then handset. speakerMode is left unchanged while a device is connected, so
        // later fallbacks keep the last choice made without one.
        if (isSpeakerRoute() != on) {
            if (on) {
                switchRoute(PlanetKitAudioRoute.SPEAKER);
            } else {
                PlanetKitAudioRoute nextRoute = PlanetKitAudioRoute.HANDSET;
                if (isWiredHeadsetOn()) {
                    nextRoute = PlanetKitAudioRoute.PLUGGED;
                } else if (isBluetoothHeadsetConnected()) {
                    nextRoute = PlanetKitAudioRoute.BLUETOOTH;
                }
                switchRoute(nextRoute);
            }
        }
        PlanetKitLog.v(this, "setSpeakerOn : " + on);
    }

    public void start(boolean speakerOn) {
        requestFocus();

        // Clearing the cached mode and route forces changeRoute to apply both in full, and any
        // playing tone is stopped first.
        currentAudioMode = AudioManager.MODE_INVALID;
        audioRoute = PlanetKitAudioRoute.UNDEFINED;
        speakerMode = speakerOn;
        toneController.stopTone();

        changeRoute(speakerMode ? PlanetKitAudioRoute.SPEAKER : PlanetKitAudioRoute.HANDSET);
        PlanetKitLog.v(this, "start : " + speakerMode);
    }

    public void releaseTones() {
        toneController.stopTone();
    }

    /* DeviceCallbacks.Listener */

    @Override
    public void onBluetoothStateChanged(boolean connected) {
        // Debounces the change: each one cancels the queued check and queues a new one, so a burst
        // of changes routes once, 500 ms after the last. The connected argument is not used; the
        // state is queried again.
        handler.removeMessages(MSG_ROUTE_BLUETOOTH);
        handler.sendEmptyMessageDelayed(MSG_ROUTE_BLUETOOTH, SCO_SETUP_DELAY_MS);
        PlanetKitLog.v(this, "onBluetoothStateChanged : " + connected);
    }

    @Override
    public void onScoAudioChanged(boolean enable) {
        // Clears SCO pending whether SCO turned on or off.
        toneController.setScoPending(false);
        PlanetKitLog.v(this, "onScoAudioChanged : " + enable + " audioRoute=" + audioRoute);
    }

    @Override
    public void onWiredHeadsetChanged(boolean plugged) {
        // An unplug falls back to Bluetooth, then to speaker if speakerMode is set, then to
        // handset; the ring tone is replayed on a real change.
        PlanetKitAudioRoute nextRoute = PlanetKitAudioRoute.HANDSET;
        if (plugged) {
            nextRoute = PlanetKitAudioRoute.PLUGGED;
        } else {
            //  if wired headset off, check other cases(BT or speaker)
            if (isBluetoothHeadsetConnected()) {
                nextRoute = PlanetKitAudioRoute.BLUETOOTH;
            } else if (speakerMode) {
                nextRoute = PlanetKitAudioRoute.SPEAKER;
            }
        }
        if (switchRoute(nextRoute) && isRinging()) {
            toneController.replayTone();
        }
        PlanetKitLog.v(this, "on change routing(headset) isPlugged=" + plugged);
    }

    @Override
    public void onRingerModeChanged() {
        // Acts only while the ring tone plays: it re-routes by the speaker preference and replays
        // the ring.
        if (isRinging()) {
            changeRoute(speakerMode ? PlanetKitAudioRoute.SPEAKER : PlanetKitAudioRoute.HANDSET);
            toneController.replayTone();

            PlanetKitLog.v(this, "onRingerModeChanged : " + speakerMode);
        }
    }

    /**
     * Records the mode that deactivateImpl restores, and the Bluetooth SCO state that
     * deactivateImpl passes to setBluetoothScoOn.
     */
    public void activate() {
        requestFocus();

        scoStarted = false;
        speakerMode = false;
        deactivationPending.set(false);

        bluetoothOnAtActivate = mAudioManager.isBluetoothScoOn();

        savedAudioMode = mAudioManager.getMode();
        // Clearing the cached mode and route makes the first route change after activate apply
        // everything.
        currentAudioMode = AudioManager.MODE_INVALID;
        audioRoute = PlanetKitAudioRoute.UNDEFINED;

        // Starts the session in normal mode with the speaker off.
        if (modeControlEnabled) {
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
        }
        if (routeControlEnabled) {
            mAudioManager.setSpeakerphoneOn(false);
        }
        PlanetKitLog.v(this, "activate");
    }

    public void deactivate() {
        // While deactivation is deferred, the tone-finished callback performs it instead.
        if (!deactivationPending.get()) {
            deactivateImpl();
        }
    }

    @e0_2
    public AudioAttributes getCurrentAttributes() {
        return attributeManager.getCurrentAttributes();
    }

    public synchronized DeviceMonitor getDeviceMonitor() {
        return deviceMonitor;
    }

    public PlanetKitAudioRoute getAudioRoute() {
        return audioRoute;
    }

    /**
     * Moves to the next attribute set and returns it, or null when none is left; it may notify the
     * failed listener.
     */
    @g0_2
    public AudioAttributes getNextAttributes() {
        return attributeManager.moveToNextAttributes();
    }

    public VoiceComplexityLevel getComplexityLevel() {
        return complexityLevel;
    }

    /**
     * Must run before any routing, since switchRoute calls the listener set here. initialize runs
     * on every call, but a DefaultTonePlayer is attached only when none is attached yet, checked
     * under the toneController lock.
     */
    public void prepare(AudioRouteListener listener) {
        this.routeListener = listener;
        deviceMonitor.register();
        toneController.initialize();
        // attach the default tone player only once
        synchronized (toneController) {
            if (toneController.tonePlayer == null) {
                attachTonePlayer(new DefaultTonePlayer(context, true));
            }
        }
    }

    /**
     * Static accessors for instance members; the Handler callback uses several of them.
     */
    public static boolean isBluetoothConnected(AudioSessionManager streamXX) {
        return streamXX.isBluetoothHeadsetConnected();
    }

    public static void routeToBluetooth(AudioSessionManager streamXX, boolean en) {
        streamXX.setRouteToBluetooth(en);
    }

    public static boolean setScoStarted(AudioSessionManager streamXX, boolean en) {
        streamXX.scoStarted = en;
        return en;
    }

    public static PlanetKitAudioRoute setRouteState(AudioSessionManager streamXX, PlanetKitAudioRoute route) {
        streamXX.audioRoute = route;
        return route;
    }

    public static boolean isSpeakerEnabled(AudioSessionManager streamXX) {
        return streamXX.speakerMode;
    }

    public static void applyRoute(AudioSessionManager streamXX, PlanetKitAudioRoute route) {
        streamXX.changeRoute(route);
    }

    public static AtomicBoolean getDeactivationPending(AudioSessionManager streamXX) {
        return streamXX.deactivationPending;
    }

    /**
     * Runs deactivateImpl directly, without the deactivationPending check that deactivate makes.
     */
    public static void deactivateFrom(AudioSessionManager streamXX) {
        streamXX.deactivateImpl();
    }

    /**
     * Bypasses the currentAudioMode cache, so a later apply...Mode call still compares against the
     * last mode that call set itself.
     */
    public void setAudioMode(int mode) {
        if (!modeControlEnabled) {
            return;
        }

        mAudioManager.setMode(mode);
    }

    public void scheduleRouteCheck() {
        // schedule scoStarted clearance and saved audio route check
        handler.removeMessages(MSG_ROUTE_CHECK);
        // Cancelling first keeps one pending check, 300 ms after the latest request.
        handler.sendEmptyMessageDelayed(MSG_ROUTE_CHECK, ROUTE_CHECK_DELAY_MS);
    }
}
