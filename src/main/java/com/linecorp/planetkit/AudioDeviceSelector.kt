package com.linecorp.planetkit

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager

import androidx.annotation.RequiresApi

/**
 * AudioManager.getDevices needs API 23.
 */
@RequiresApi(23)
open class AudioDeviceSelector(
    private val sessionControl: AudioSessionManager.AudioRouteControlSession
) : AudioRouteControlImpl(sessionControl) {

    /**
     * Hands back the constructor's session control as the session host.
     */
    override val sessionControlHolder: AudioSessionManager.AudioRouteControlSession
        get() = sessionControl

    /**
     * One matching output is enough; devices are queried anew on every call.
     */
    override fun hasBluetoothDevice(context: Context): Boolean {
        // Looks for a built-in earpiece among the output devices.
        return audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any {
            it.type == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE
        }
    }

    /**
     * Only this check swallows query errors; the other two let them propagate.
     */
    override fun isEarpieceOn(): Boolean {
        // Looks for a Bluetooth SCO output; failures to query devices count as absent.
        return try {
            audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any {
                it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
            }
        } catch (e: Exception) {
            false
        }
    }

    override fun isActive(): Boolean {
        // True when a wired or USB headset/headphones output is connected.
        return audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any {
            it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET ||
                it.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
                it.type == AudioDeviceInfo.TYPE_USB_HEADSET
        }
    }
}
