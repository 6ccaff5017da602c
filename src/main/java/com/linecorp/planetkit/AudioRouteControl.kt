package com.linecorp.planetkit

import android.content.Context
import android.os.Build

import com.linecorp.planetkit.audio.PlanetKitAudioRoute

interface AudioRouteControl {
    fun selectAudioRoute(context: Context, speaker: Boolean, bluetooth: Boolean): PlanetKitAudioRoute
    fun setSpeakerOn(speakerOn: Boolean)
    fun hasBluetoothDevice(context: Context): Boolean
    val isSpeakerOn: Boolean
    val isEarpieceOn: Boolean
    val isWiredHeadsetOn2: Boolean
    val isBluetoothOn: Boolean
    val isAvailable: Boolean
    val isActive: Boolean
    fun deactivate()

    object AudioRouteControlFactory {
        // The parameter named audioManager is the SessionControlHolder handed to whichever
        // implementation is chosen.
        fun createAudioRouteControl(audioManager: SessionControlHolder): AudioRouteControlImpl {
            // API 31 (S) and above gets the V31 implementation; anything older gets V24.
            val manager = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PlanetKitLogger.verboseInternal("AudioRouteControl", this,"createAudioRouteControl :V31")
                AudioRouteControlImplV31(audioManager)
            } else {
                PlanetKitLogger.verboseInternal("AudioRouteControl", this,"createAudioRouteControl :V24")
                AudioRouteControlImplV24(audioManager)
            }
            return manager
        }
    }
}
