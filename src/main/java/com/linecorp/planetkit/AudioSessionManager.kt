/*
 * Runs audio session work (audio focus, audio mode, output route and tone playback) on one
 * background handler thread. Public methods mostly post numbered messages to deviceHandler, and
 * handleDeviceMessage processes them under this object's lock. Route changes go through the
 * RouteMapper, which turns a state key into a route; setAudioRoute then applies the audio mode,
 * records the route and notifies the AudioRouteListener. Tone playback is handed to
 * TonePlayManager, whose fields are read and written under the toneManager lock from both threads.
 * A mapper must be set before any route change takes effect, and setRouteListener installs the
 * tone player.
 */
package com.linecorp.planetkit

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.SystemClock
import com.linecorp.planetkit.AudioRouteControl.AudioRouteControlFactory
import com.linecorp.planetkit.audio.PlanetKitAudioRoute

class AudioSessionManager(val context: Context, cpuInfo: DeviceSpec) : AudioStateReceiver.AudioListener, MediaManager.StatusListener {

    private val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Audio mode this class last passed to setMode. It is reset to MODE_INVALID on activation so
     * the next applyAudioMode always calls setMode.
     */
    private var currentAudioMode: Int

    /**
     * Mode read from AudioManager on activation (message 1000) and restored by deactivate; it
     * stays 0 until the first activation.
     */
    private var savedAudioMode: Int = 0

    val attributesStore: AudioAttributesStore

    @JvmField
    val toneManager: TonePlayManager

    private var toneSet: FourSlotHolder? = null

    private var routeMapper: AudioSessionManager.RouteMapper? = null

    private var routeListener: AudioRouteListener? = null

    val cpuLevel: Int

    /**
     * Set once an END, END_THIS or UNAVAILABLE tone has been played. Message 1013 then
     * deactivates, and message 1002 deactivates only while it is still false.
     */
    private var toneEnded: Boolean

    @JvmField
    var speakerMode: Boolean = false

    @JvmField
    var audioRoute: PlanetKitAudioRoute = PlanetKitAudioRoute.UNDEFINED

    var modeControlEnabled: Boolean = true

    var routeControlEnabled: Boolean = true

    var focusControlEnabled: Boolean = true

    /**
     * Set on activation so that the next headset-plug message (1011) is dropped once instead of
     * changing the route.
     */
    private var skipPlugEvent: Boolean = false

    var audioSession: AudioRouteControlImpl

    @JvmField
    val deviceHandler: Handler

    init {
        // All queued messages are handled on this thread's looper, so handler work never blocks
        // the caller.
        val thread = HandlerThread("AudioSessionManager")
        thread.start()
        this.currentAudioMode = AudioManager.MODE_INVALID
        this.cpuLevel = computeCpuLevel(cpuInfo)
        this.attributesStore = PlanetKit.audioAttributeManager
        this.toneManager = TonePlayManager(this.context)
        this.toneEnded = false
        this.deviceHandler = Handler(thread.getLooper()) { msg ->
            handleDeviceMessage(this, msg)
        }
        // Session callbacks: scheduleReplay posts message 1009 after 500 ms, and cancelReplay
        // removes any pending 1009 messages.
        audioSession = AudioRouteControlFactory.createAudioRouteControl(object : AudioRouteControlSession {
            override fun scheduleReplay() {
                deviceHandler.sendEmptyMessageDelayed(1009, 500L)
            }

            override fun getAudioManager(): AudioManager {
                return audioManager
            }

            override fun cancelReplay() {
                deviceHandler.removeMessages(1009)
            }
        })
    }

    /**
     * Does nothing when modeControlEnabled is false. For SPEAKER, HANDSET and UNDEFINED, the mode
     * is MODE_RINGTONE while a ringing tone is active and otherwise the mode from the current
     * attributes. For BLUETOOTH and PLUGGED, it is always the mode from the current attributes.
     * setMode is called only when the mode differs from currentAudioMode. The `!!` throws if no
     * current attributes are set.
     */
    fun applyAudioMode(route: PlanetKitAudioRoute) {
        var mod: Int
        when (route) {
            PlanetKitAudioRoute.SPEAKER, PlanetKitAudioRoute.HANDSET, PlanetKitAudioRoute.UNDEFINED -> {
                mod = AudioManager.MODE_RINGTONE
                if (modeControlEnabled) {
                    if (!isRingingTone) {
                        mod = attributesStore.currentAttributes!!.mod
                    }
                    if (currentAudioMode != mod) {
                        PlanetKitLogger.verboseInternal(TAG, this, "setAudioMode : " + currentAudioMode + " -> " + mod)
                        audioManager.setMode(mod)
                        currentAudioMode = mod
                    }
                }
            }
            PlanetKitAudioRoute.BLUETOOTH -> {
                if (modeControlEnabled) {
                    mod = attributesStore.currentAttributes!!.mod
                    if (currentAudioMode != mod) {
                        PlanetKitLogger.verboseInternal(TAG, this, "setAudioModeOnBluetooth : " + currentAudioMode + " -> " + mod)
                        audioManager.setMode(mod)
                        currentAudioMode = mod
                    }
                }
            }
            PlanetKitAudioRoute.PLUGGED -> {
                if (modeControlEnabled) {
                    mod = attributesStore.currentAttributes!!.mod
                    if (currentAudioMode != mod) {
                        PlanetKitLogger.verboseInternal(TAG, this, "setAudioModeOnPlugged : " + currentAudioMode + " -> " + mod)
                        audioManager.setMode(mod)
                        currentAudioMode = mod
                    }
                }
            }
            else -> {}
        }
    }

    fun setRouteMapper(listener: RouteMapper) {
        routeMapper = listener
    }

    /**
     * Besides storing the listener, this starts the tone thread and, if no player exists, installs
     * a ContextTonePlayer with this object as its status listener, which is how onConnected and
     * onDisconnected get called.
     */
    fun setRouteListener(listener: AudioRouteListener?) {
        routeListener = listener
        this.toneManager.startThread()
        synchronized(this.toneManager) {
            if (this.toneManager.manager == null) {
                val player: MediaManager = ContextTonePlayer(this@AudioSessionManager.context)
                val manager = this@AudioSessionManager.toneManager
                synchronized(manager) {
                    if (manager.manager !== player) {
                        manager.manager = player
                    }
                }
                player.listener = this
            }
        }
    }

    fun setToneSet(toneSet: FourSlotHolder?) {
        this.toneSet = toneSet
    }

    /**
     * The flag reaches message 1001 on the handler thread, where it becomes speakerMode before the
     * route for state key 1 is chosen.
     */
    fun startSession(stereoMode: Boolean) {
        val message = deviceHandler.obtainMessage(1001)
        message.obj = stereoMode
        deviceHandler.sendMessage(message)
    }

    fun stopTone() {
        deviceHandler.sendEmptyMessage(1005)
    }

    /**
     * Runs on the calling thread. It restores the saved mode, saves the attribute index and resets
     * speaker and route state, then clears every pending handler message, including a scheduled
     * replay.
     */
    fun deactivate() {
        if (this.routeControlEnabled) {
            this.audioSession.deactivate()
        }
        if (this.modeControlEnabled) {
            this.audioManager.setMode(this.savedAudioMode)
        }
        this.attributesStore.saveIndex(this.context)
        this.speakerMode = false
        this.audioRoute = PlanetKitAudioRoute.UNDEFINED
        if (this.focusControlEnabled) {
            PlanetKitLogger.verboseInternal(TAG, this, "abandon audio focus")
            if (this.audioManager.abandonAudioFocus(null as AudioManager.OnAudioFocusChangeListener?) != 1) {
                PlanetKitLogger.verboseInternal(TAG, this, "abandoning audio focus failed")
            }
        }
        this.deviceHandler.removeCallbacksAndMessages(null as Any?)
    }

    fun setSpeakerMode(enabled: Boolean) {
        val message = this.deviceHandler.obtainMessage(1007)
        message.obj = enabled
        this.deviceHandler.sendMessage(message)
    }

    /**
     * Synchronized on this object, the same lock handleDeviceMessage holds, so it cannot
     * interleave with queued work.
     */
    @Synchronized fun selectRoute(route: PlanetKitAudioRoute): Boolean {
        return this.setAudioRoute(route)
    }

    /**
     * Returns false without changing anything when no RouteMapper has been set.
     */
    fun selectRouteForState(state: Int): Boolean {
        return if (this.routeMapper == null) false else this.setAudioRoute(this.routeMapper!!.mapRoute(state))
    }

    /**
     * The mode is applied even when the route is unchanged. The return value is true whenever the
     * requested route differs from the current one, even if the matching audioSession check fails
     * and audioRoute keeps its old value. Example: the current route is HANDSET, SPEAKER is
     * requested and isSpeakerOn is false, so audioRoute stays HANDSET, true is returned and the
     * listener receives HANDSET.
     */
    fun setAudioRoute(audioRoute: PlanetKitAudioRoute): Boolean {
        if (!this.routeControlEnabled) {
            PlanetKitLogger.verboseInternal(TAG, this, "This Attribute is not valid for audio control. Plz check your configure of AudioAttributes in Settings")
            return false
        } else {
            val oldAudioRoute = this.audioRoute
            var updated = false
            this.applyAudioMode(audioRoute)
            if (oldAudioRoute != audioRoute) {
                updated = true
                when (audioRoute) {
                    PlanetKitAudioRoute.SPEAKER -> {
                        if (this.audioSession.isSpeakerOn()) {
                            this.audioRoute = PlanetKitAudioRoute.SPEAKER
                        }
                    }
                    PlanetKitAudioRoute.BLUETOOTH -> {
                        if (this.audioSession.isWiredHeadsetOn2()) {
                            // Records the hold start time and the holding flag together under the
                            // toneManager lock, so the tone thread sees both at once.
                            synchronized(this.toneManager) {
                                this.toneManager.holdStartTime = SystemClock.elapsedRealtime()
                                this.toneManager.holding = true
                            }
                            this.audioRoute = PlanetKitAudioRoute.BLUETOOTH
                        }
                    }
                    PlanetKitAudioRoute.PLUGGED -> {
                        if (this.audioSession.isBluetoothOn()) {
                            this.audioRoute = PlanetKitAudioRoute.PLUGGED
                        }
                    }
                    PlanetKitAudioRoute.HANDSET -> {
                        if (this.audioSession.isAvailable()) {
                            this.audioRoute = PlanetKitAudioRoute.HANDSET
                        }
                    }
                    else -> this.audioRoute = PlanetKitAudioRoute.UNDEFINED
                }

                PlanetKitLogger.infoInternal(TAG, this, "setAudioRoute from $oldAudioRoute to ${this.audioRoute}")
                // The listener always receives the route actually stored, not necessarily the one
                // requested.
                val audioRouteListener: AudioRouteListener? = this.routeListener
                if (audioRouteListener != null) {
                    audioRouteListener.onAudioRouteChanged(this.audioRoute)
                }
            }

            return updated
        }
    }

    fun onSpeakerOnChanged(on: Boolean) {
        val message = this.deviceHandler.obtainMessage(1008)
        message.obj = on
        this.deviceHandler.sendMessage(message)
    }

    override fun onDisconnected(tone: CallState) {
        if (tone == CallState.RING) {
            this.deviceHandler.sendEmptyMessage(1006)
        }
    }

    override fun onConnected(tone: CallState) {
        deviceHandler.sendEmptyMessage(1013)
    }

    fun onHeadsetPlugChanged(isPlugged: Boolean) {
        val message = this.deviceHandler.obtainMessage(1011)
        message.obj = isPlugged
        this.deviceHandler.sendMessage(message)
    }

    /**
     * Read under the toneManager lock. This is true only while a tone session is set and its media
     * state is RING.
     */
    val isRingingTone: Boolean
        get() {
            val state: CallState?
            synchronized(this.toneManager) {
                state = if (this.toneManager.session != null) this.toneManager.mediaState else null
            }

            return state != null && state === CallState.RING
        }

    /**
     * Always false without the Bluetooth connect permission; otherwise it reports
     * audioSession.isEarpieceOn.
     */
    val isSpeakerRouteAvailable: Boolean
        get() {
            return if (PermissionChecker.hasBluetoothConnectPermission()) {
                audioSession.isEarpieceOn()
            } else {
                false
            }
        }

    /**
     * Filtered here and again in message 1012, because the route can change before the queued
     * message runs.
     */
    fun onScoAudioChanged(on: Boolean) {
        if (audioRoute == PlanetKitAudioRoute.BLUETOOTH) {
            PlanetKitLogger.verboseInternal(TAG, this, "onScoAudioChanged : " + on + " audioRoute=" + audioRoute)
            val message = deviceHandler.obtainMessage(1012)
            message.obj = on
            deviceHandler.sendMessage(message)
        }
    }

    fun playTone(mediaState: CallState?) {
        val message = deviceHandler.obtainMessage(1004)
        message.obj = mediaState
        deviceHandler.sendMessage(message)
    }

    interface RouteMapper {
        fun mapRoute(state: Int): PlanetKitAudioRoute
    }

    interface AudioRouteControlSession {
        fun scheduleReplay()

        fun getAudioManager(): AudioManager

        fun cancelReplay()
    }

    companion object {
        private const val TAG = "AudioSessionManager"

        /**
         * Example: 8 cores at 1,500,000 gives 5, and 1 core at 900,000 gives 2. Both 2 cores at
         * 2,000,000 and 1 core at 1,500,000 fall through to 4.
         */
        fun computeCpuLevel(cpuInfo: DeviceSpec): Int {
            val cores = cpuInfo.cpuCoreCount
            val mips = cpuInfo.cpuMaxMips
            if(cores<=1 && mips<1000000) {
                return 2
            }
            if(cores>=4 && mips>=1300000) {
                return 5
            }
            return 4
        }

        // Runs on the device handler thread for every queued session message.
        private fun handleDeviceMessage(self: AudioSessionManager, msg: Message): Boolean {
            synchronized(self) {
                when (msg.what) {
                    // Activation: requests transient voice-call focus, saves the current mode and
                    // resets session state. It then sets mode 0, turns the speakerphone off, sets
                    // the session's speaker flag from isSpeakerRouteAvailable and maps state key
                    // 0.
                    1000 -> {
                        PlanetKitLogger.verboseInternal(TAG, self, "activate")
                        if (self.focusControlEnabled) {
                            PlanetKitLogger.verboseInternal(TAG, self, "request audio focus")
                            val focusResult: Int
                            focusResult = self.audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                            if (focusResult != 1) {
                                PlanetKitLogger.verboseInternal(TAG, self, "request audio focus failed")
                            }
                        }

                        self.speakerMode = false
                        self.skipPlugEvent = true
                        self.toneEnded = false
                        // Read before setMode below, so that deactivate restores the mode that was
                        // in effect before activation.
                        self.savedAudioMode = self.audioManager.getMode()
                        self.currentAudioMode = AudioManager.MODE_INVALID
                        self.audioRoute = PlanetKitAudioRoute.UNDEFINED
                        if (self.modeControlEnabled) {
                            self.audioManager.setMode(0x0)
                        }
                        if (self.routeControlEnabled) {
                            self.audioManager.setSpeakerphoneOn(false)
                            val speakerAvailable = self.isSpeakerRouteAvailable
                            self.audioSession.setSpeakerOn(speakerAvailable)
                        }
                        self.selectRouteForState(0x0)
                    }
                    1001 -> {
                        val startFlag = msg.obj as Boolean
                        PlanetKitLogger.verboseInternal(TAG, self, "startImpl with speakerMode($startFlag)")
                        if (self.focusControlEnabled) {
                            PlanetKitLogger.verboseInternal(TAG, self, "request audio focus")
                            val focusResult: Int
                            focusResult = self.audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                            if (focusResult != 1) {
                                PlanetKitLogger.verboseInternal(TAG, self, "request audio focus failed")
                            }
                        }

                        self.speakerMode = startFlag
                        // Clears any tone state before the start route is chosen from state key 1.
                        self.toneManager.reset()
                        self.selectRouteForState(0x1)
                    }
                    1002 -> {
                        if (!self.toneEnded) {
                            self.deactivate()
                        }
                    }
                    1003 -> {
                        // Stops the tone thread and drops all pending messages, including a replay
                        // that is still scheduled.
                        self.toneManager.stopThread()
                        self.deviceHandler.removeCallbacksAndMessages(null)
                    }
                    1004 -> {
                        val startFlag = msg.obj as CallState
                        val toneSet = self.toneSet
                        if (toneSet != null) {
                            var played = false
                            synchronized(self.toneManager) {
                                // Each slot of the tone set serves the tone at a fixed position of its enum.
                                val selectedUri: UriDataSource? = when (startFlag.ordinal) {
                                    2 -> toneSet.first
                                    3 -> toneSet.second
                                    4 -> toneSet.third
                                    6 -> toneSet.fourth
                                    else -> null
                                }
                                // A tone is posted only when the chosen slot and its uri are both
                                // non-null. played becomes true even if the tone handler is null
                                // and nothing is sent.
                                if (selectedUri != null && selectedUri.uri != null) {
                                    self.toneManager.mediaState = startFlag
                                    self.toneManager.session = selectedUri
                                    val toneHandler = self.toneManager.handler
                                    toneHandler?.sendEmptyMessage(0)
                                    played = true
                                }
                            }
                            // Only a played END, END_THIS or UNAVAILABLE tone marks the session as
                            // ended, which message 1013 then acts on.
                            if (played && (startFlag == CallState.END || startFlag == CallState.END_THIS || startFlag == CallState.UNAVAILABLE)) {
                                self.toneEnded = true
                            }
                        }
                    }
                    1005 -> self.toneManager.reset()
                    1006 -> self.selectRouteForState(0x3)
                    1007 -> {
                        // Only turning the speaker on selects a route (state key 4). Turning it
                        // off just stores the flag.
                        self.speakerMode = msg.obj as Boolean
                        if (self.speakerMode) {
                            self.selectRouteForState(0x4)
                        }
                    }
                    1008 -> {
                        val speakerOn = msg.obj as Boolean
                        self.selectRouteForState(if (speakerOn) 0xa else 0xb)
                    }
                    1009 -> {
                        // Replay after the 500 ms delay: the state key is 8 when the earpiece is
                        // on and 9 otherwise. The tone is requested again only if the route
                        // changed and a ringing tone is active.
                        val routeKey = if (self.audioSession.isEarpieceOn()) 0x8 else 0x9
                        if (self.selectRouteForState(routeKey) && self.isRingingTone) {
                            PlanetKitLogger.verboseInternal(TAG, self, "tonePlayerManager.replay")
                            self.toneManager.requestTone()
                        }
                    }
                    1010 -> {
                        self.audioRoute = PlanetKitAudioRoute.UNDEFINED
                        self.selectRouteForState(0x5)
                    }
                    1011 -> {
                        val headsetPlugged = msg.obj as Boolean
                        // The first plug event after activation only clears the flag. Later events
                        // map to key 6 when plugged and 7 when unplugged.
                        if (self.skipPlugEvent) {
                            self.skipPlugEvent = false
                        } else {
                            val routeState = if (headsetPlugged) 0x6 else 0x7
                            if (self.selectRouteForState(routeState) && self.isRingingTone) {
                                self.toneManager.requestTone()
                            }
                        }
                    }
                    1012 -> {
                        val scoOn = msg.obj as Boolean
                        PlanetKitLogger.verboseInternal(TAG, self, "onScoAudioChangeImpl : $scoOn audioRoute=${self.audioRoute}")
                        if (self.audioRoute === PlanetKitAudioRoute.BLUETOOTH) {
                            if (self.isRingingTone) {
                                self.toneManager.requestTone()
                            }
                            // The SCO state is handled only while the route is still BLUETOOTH.
                            // SCO on forces the speakerphone off, and SCO off asks the mapper for
                            // state key 12.
                            if (scoOn) {
                                self.audioManager.setSpeakerphoneOn(false)
                            } else {
                                self.selectRouteForState(0xc)
                            }
                        }
                    }
                    1013 -> {
                        // Deactivates only after an end tone was played, then clears the flag so a
                        // later 1013 does nothing.
                        if (self.toneEnded) {
                            self.deactivate()
                            self.toneEnded = false
                        }
                    }
                    // Re-applies the mode for the current route without changing the route itself.
                    1014 -> self.applyAudioMode(self.audioRoute)
                    else -> {}
                }
            }
            return true
        }
    }
}
