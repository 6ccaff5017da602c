/*
 * Switches call audio on Android 12 and later by choosing a communication device from
 * audioManager's list, not from flags. Each route maps to device types. SPEAKER maps to the
 * built-in speaker, PLUGGED to USB or wired headsets and headphones, BLUETOOTH to SCO, and any
 * other route to the earpiece. Earpiece and speaker devices are cached once found, so later
 * lookups for them skip the scan, while other types are searched again on each call. Each override
 * either checks that a device of some route's type is listed or asks the system to switch to it.
 */
package com.linecorp.planetkit

import android.content.Context
import android.media.AudioDeviceInfo
import android.annotation.TargetApi
import com.linecorp.planetkit.audio.PlanetKitAudioRoute

@TargetApi(android.os.Build.VERSION_CODES.S)
class AudioRouteControlImplV31(private val sessionControl: AudioSessionManager.AudioRouteControlSession) : AudioRouteControlImplV24(sessionControl) {
    override val sessionControlHolder: AudioSessionManager.AudioRouteControlSession
        get() = sessionControl

    private fun findDeviceForRoute(route: PlanetKitAudioRoute): AudioDeviceInfo? {
        return when (route) {
            PlanetKitAudioRoute.SPEAKER -> findDeviceByType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER)
            PlanetKitAudioRoute.PLUGGED -> findDeviceByType(*wiredDeviceTypes)
            PlanetKitAudioRoute.BLUETOOTH -> findDeviceByType(
                    AudioDeviceInfo.TYPE_BLUETOOTH_SCO)
            else -> findDeviceByType(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE)
        }
    }

    /**
     * Set by findDeviceByType on the first match and not cleared in this class. Later lookups for
     * the same type return this object without scanning.
     */
    private var earpieceDevice: AudioDeviceInfo? = null
    private var speakerDevice: AudioDeviceInfo? = null

    /**
     * types must hold at least one value, since types[0] fails otherwise. Only the first type
     * picks a cache slot, so a wired lookup, which starts with USB headset, always scans.
     */
    private fun findDeviceByType(vararg types: Int): AudioDeviceInfo? {
        val primaryType = types[0]
        val cachedDevice = when (primaryType) {
            AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> earpieceDevice
            AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> speakerDevice
            else -> null
        }
        if (cachedDevice != null) return cachedDevice

        // scans the whole list, so a later matching device replaces an earlier one
        var foundDevice: AudioDeviceInfo? = null
        for (deviceInfo in audioManager.availableCommunicationDevices) {
            val deviceType = deviceInfo.type
            for (type in types) {
                if (deviceType == type) {
                    when (type) {
                        AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> earpieceDevice = deviceInfo
                        AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> speakerDevice = deviceInfo
                    }
                    foundDevice = deviceInfo
                    // Leaves only the inner loop over types; the scan of the device list goes on.
                    break
                }
            }
        }
        return foundDevice
    }

    /**
     * Returns false in two cases, each logged: no device of the route's type is listed, or
     * setCommunicationDevice refuses the switch.
     */
    private fun setRoute(route: PlanetKitAudioRoute): Boolean {
        val deviceInfo = findDeviceForRoute(route)
        if (deviceInfo == null) {
            PlanetKitLogger.errorInternal(TAG, this, "Not found AudioDeviceInfo for $route")
            return false
        }
        val routeSet = audioManager.setCommunicationDevice(deviceInfo)
        if (!routeSet) {
            PlanetKitLogger.errorInternal(TAG, this, "Failed setCommunicationDevice($route)")
        }
        return routeSet
    }

    /**
     * True when any USB or wired headset or headphones device is listed.
     */
    override fun isActive(): Boolean {
        return findDeviceForRoute(PlanetKitAudioRoute.PLUGGED) != null
    }

    /**
     * HANDSET reaches the earpiece through findDeviceForRoute's else branch, so this switches
     * output to the earpiece.
     */
    override fun isAvailable(): Boolean {
        PlanetKitLogger.verboseInternal(TAG, this, "setRouteToHandset")
        return setRoute(PlanetKitAudioRoute.HANDSET)
    }

    /**
     * True when a Bluetooth SCO device is listed.
     */
    override fun isEarpieceOn(): Boolean {
        return findDeviceForRoute(PlanetKitAudioRoute.BLUETOOTH) != null
    }

    override fun isSpeakerOn(): Boolean {
        PlanetKitLogger.verboseInternal(TAG, this, "setRouteToLoudSpeaker")
        return setRoute(PlanetKitAudioRoute.SPEAKER)
    }

    /**
     * Switches output to the Bluetooth SCO device found by the scan.
     */
    override fun isWiredHeadsetOn2(): Boolean {
        PlanetKitLogger.verboseInternal(TAG, this, "startRouteToBluetooth")
        return setRoute(PlanetKitAudioRoute.BLUETOOTH)
    }

    override fun deactivate() {
        audioManager.clearCommunicationDevice()
    }

    /**
     * Switches to the last wired device in the list, whichever of the three wired types it has.
     */
    override fun isBluetoothOn(): Boolean {
        PlanetKitLogger.verboseInternal(TAG, this, "setRouteToWiredHeadSet")
        return setRoute(PlanetKitAudioRoute.PLUGGED)
    }

    override fun hasBluetoothDevice(context: Context): Boolean {
        // HANDSET looks up the earpiece, so this is true when an earpiece is listed. The context
        // parameter is not used.
        return findDeviceForRoute(PlanetKitAudioRoute.HANDSET) != null
    }

    override fun setSpeakerOn(enable: Boolean) {/* do nothing */
    }

    companion object {
        private const val TAG = "AudioRouteControlImplV31"

        private val wiredDeviceTypes = intArrayOf(
                AudioDeviceInfo.TYPE_USB_HEADSET,
                AudioDeviceInfo.TYPE_WIRED_HEADSET,
                AudioDeviceInfo.TYPE_WIRED_HEADPHONES)
    }
}
