/*
 * Switches Android audio output between loudspeaker, non-speaker output and Bluetooth SCO through
 * a lazily obtained AudioManager, and answers route and device queries. Every speaker toggle first
 * tears SCO down via stopBluetoothSco, which cancels the replay that isWiredHeadsetOn2 schedules
 * on the same session holder. setSpeakerOn only records a flag, and deactivate later writes that
 * flag back as the SCO state, so it must run before deactivate to have any effect.
 */
package com.linecorp.planetkit

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import com.linecorp.planetkit.audio.PlanetKitAudioRoute
import androidx.core.content.ContextCompat

open class AudioRouteControlImpl(sessionControl: AudioSessionManager.AudioRouteControlSession) : AudioRouteControl {
    /**
     * The AudioManager is produced by the supplier on first access and cached for every later
     * call.
     */
    private val audioManagerLazy: Lazy<AudioManager> = lazy(ClientSessionSupplier(this))
    val audioManager: AudioManager
        get() = audioManagerLazy.value
    private val sessionControl: AudioSessionManager.AudioRouteControlSession = sessionControl

    /**
     * Despite its name, this drops SCO and forces the loudspeaker on; it always returns true.
     */
    override fun isSpeakerOn() : Boolean{
        PlanetKitLogger.verboseInternal(TAG, this, "setRouteToLoudSpeaker")
        this.stopBluetoothSco()
        audioManager.isSpeakerphoneOn = true
        return true
    }

    /**
     * Drops SCO and turns the loudspeaker off, always returning true; isAvailable does the same
     * steps.
     */
    override fun isBluetoothOn() : Boolean{
        PlanetKitLogger.verboseInternal(TAG, this, "setRouteToWiredHeadSet")
        this.stopBluetoothSco()
        audioManager.isSpeakerphoneOn = false

        return true
    }

    /**
     * Starts SCO only when the platform reports it usable off-call; the flag is set before
     * startBluetoothSco so the audio path is already marked as SCO.
     */
    override fun isWiredHeadsetOn2() : Boolean{
        if (this.audioManager.isBluetoothScoAvailableOffCall) {
            PlanetKitLogger.verboseInternal(TAG, this, "startRouteToBluetooth")
            if (!this.audioManager.isBluetoothScoOn) {
                this.audioManager.isBluetoothScoOn = true
            }

            this.audioManager.startBluetoothSco()
            // The replay scheduled here stays pending until stopBluetoothSco cancels it.
            this.sessionControlHolder.scheduleReplay()
            return true
        } else {
            PlanetKitLogger.errorInternal(TAG, this, "isBluetoothScoAvailableOffCall is false")
            return false
        }
    }

    /**
     * True only if an adapter exists and is enabled, SCO is usable off-call, BLUETOOTH permission
     * is granted, and the HEADSET profile is connected; any failed check leaves false.
     */
    override fun isEarpieceOn():Boolean{
        var ret = false
        try {

            val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled) {
                if (this.audioManager.isBluetoothScoAvailableOffCall) {
                    if (ContextCompat.checkSelfPermission(PlanetKit.applicationContext, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED) {
                        if (mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED) {
                            ret = true
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure while querying the adapter counts as not connected.
        }
        return ret
    }

    /**
     * Restores the SCO flag to whatever setSpeakerOn last stored, which is false if it was never
     * called.
     */
    override fun deactivate() {
        this.audioManager.stopBluetoothSco()
        this.audioManager.isBluetoothScoOn = this.previousBluetoothScoOn
    }

    /**
     * Reports the wired-headset state, not whether this control is in use.
     */
    override fun isActive(): Boolean {
        return audioManager.isWiredHeadsetOn
    }

    override fun isAvailable(): Boolean {
        PlanetKitLogger.verboseInternal(TAG, this, "setRouteToHandset")
        this.stopBluetoothSco()
        audioManager.isSpeakerphoneOn = false
        return true
    }

    /**
     * Every schedule and cancel of replay goes through this getter, so a subclass can redirect
     * them by overriding it.
     */
    open val sessionControlHolder: AudioSessionManager.AudioRouteControlSession
        get() = sessionControl

    fun stopBluetoothSco() {
        PlanetKitLogger.verboseInternal(TAG, this, "stopBluetoothSco")
        // Cancelling first keeps a pending replay from acting after SCO has been stopped.
        this.sessionControlHolder.cancelReplay()
        this.audioManager.stopBluetoothSco()
        if (this.audioManager.isBluetoothScoOn) {
            this.audioManager.isBluetoothScoOn = false
        }
    }

    /**
     * Stores the value that deactivate applies to isBluetoothScoOn; nothing else reads it here.
     */
    override fun setSpeakerOn(on: Boolean) {
        previousBluetoothScoOn = on
    }
    @JvmField
    var previousBluetoothScoOn = false

    /**
     * Bluetooth outranks a plugged headset: (true, true) gives BLUETOOTH, (true, false) PLUGGED,
     * (false, true) BLUETOOTH, (false, false) UNDEFINED.
     */
    override fun selectAudioRoute(context: Context, isHeadsetPlugged: Boolean, isBluetoothScoAvailableOffCall: Boolean): PlanetKitAudioRoute {
        var route = PlanetKitAudioRoute.UNDEFINED
        if (isHeadsetPlugged && isBluetoothScoAvailableOffCall) {
            route = PlanetKitAudioRoute.BLUETOOTH
        } else if (isHeadsetPlugged) {
            route = PlanetKitAudioRoute.PLUGGED
        } else if (isBluetoothScoAvailableOffCall) {
            route = PlanetKitAudioRoute.BLUETOOTH
        }
        PlanetKitLogger.verboseInternal(TAG, this, "getDefaultRouteWhenOnActivate $route")
        return route
    }

    override fun hasBluetoothDevice(context : Context): Boolean {
        // Answers from the telephony system feature, not from any Bluetooth query.
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
    }

    companion object {
        private const val TAG = "AudioRouteControlImpl"
    }
}
