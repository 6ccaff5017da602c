/*
 * Declares the operations a call uses to control audio routing: choosing a route from speaker and
 * Bluetooth preferences, toggling the speaker, querying the active output, and deactivating. It
 * also provides a factory that wraps the given AudioRouteControlSession in an implementation
 * chosen by Android version and logs which one it picked.
 */
package com.linecorp.planetkit

import android.content.Context
import android.os.Build

import com.linecorp.planetkit.audio.PlanetKitAudioRoute

interface AudioRouteControl {
    fun selectAudioRoute(context: Context, speaker: Boolean, bluetooth: Boolean): PlanetKitAudioRoute
    fun setSpeakerOn(speakerOn: Boolean)
    fun hasBluetoothDevice(context: Context): Boolean
    fun isSpeakerOn(): Boolean
    fun isEarpieceOn(): Boolean
    fun isWiredHeadsetOn2(): Boolean
    fun isBluetoothOn(): Boolean
    fun isAvailable(): Boolean
    fun isActive(): Boolean
    fun deactivate()

    object AudioRouteControlFactory {
        fun createAudioRouteControl(audioManager: AudioSessionManager.AudioRouteControlSession): AudioRouteControlImpl {
            // Build.VERSION_CODES.S is API 31, so Android 12 and later get the V31 implementation
            // and anything older gets V24.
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
