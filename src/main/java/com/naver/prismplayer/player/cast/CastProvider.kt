/*
 * Defines a cast provider's device map and default lifecycle. Its default methods change a
 * device's scanning or connected state and report each change to the single eventListener as a
 * CastEvent. The active device is derived from the map rather than stored, so changing any
 * device's scanning value can change which device is active. stop() releases the provider, clears
 * the active device's scanning flag and empties the map.
 */
package com.naver.prismplayer.player.cast

import com.naver.prismplayer.player.Player
import com.naver.prismplayer.utils.Observable
import java.util.concurrent.atomic.AtomicBoolean

interface CastProvider {
    // The active device is the first known device that is marked as scanning.
    val activeDevice: CastDevice?
        get() {
            for (current in devices.values) {
                if (current.scanning.value) {
                    return current
                }
            }
            return null
        }

    var eventListener: CastEventListener?
    fun start() {
        onStart()
    }

    fun stop() {
        release()
        if (activeDevice != null) {
            setActiveDevice(null)
        }
        // The map is emptied without sending DeviceRemoved events.
        devices.clear()
    }

    val type: String
    fun onStart()
    fun release()
    val scanning: AtomicBoolean
    val devices: MutableMap<String, CastDevice>
    val session: Any?
    val playerState: Player.PlayerFactory?
    fun setActiveDevice(device: CastDevice?) {
        if (device == null) {
            // Clearing works by turning off the scanning flag that makes the current device
            // active.
            this.activeDevice?.scanning?.value = false
        }
    }

    fun addDevice(device: CastDevice) {
        // A device with an existing id replaces the stored entry, and DeviceAdded is still sent.
        this.devices[device.id] = device
        this.notifyListener(CastEvent.DeviceAdded(device))
    }

    fun connectDevice(device: CastDevice) {
        // Connect, disconnect, scan start and scan stop notify only when the value actually
        // changes, so repeated calls send one event.
        if (!device.connected.value) {
            device.connected.value = true
            this.notifyListener(CastEvent.DeviceConnected(device))
        }
    }

    fun removeDevice(device: CastDevice) {
        // The copy keeps only id and type, because a data class copies just its constructor
        // properties. Its name, session, scanning and connected observables come out as defaults
        // in the event.
        val copyOfDevice = device.copy()
        val key = device.id
        this.notifyListener(CastEvent.DeviceRemoved(copyOfDevice))
        // Activity is checked before removal, because once the entry is gone activeDevice can no
        // longer return it.
        val wasActive = key == this.activeDevice?.id
        this.devices.remove(key)
        if (wasActive) {
            this.notifyListener(CastEvent.DeviceDisconnected(copyOfDevice))
        }
    }

    fun disconnectDevice(device: CastDevice) {
        if (device.connected.value) {
            device.connected.value = false
            this.notifyListener(CastEvent.DeviceDisconnected(device))
        }
    }

    fun startDeviceScan(device: CastDevice) {
        if (!device.scanning.value) {
            device.scanning.value = true
            this.notifyListener(CastEvent.ScanStarted(device))
        }
    }

    fun stopDeviceScan(device: CastDevice) {
        // The device is disconnected before its scanning state is cleared.
        disconnectDevice(device)
        if (device.scanning.value) {
            device.scanning.value = false
            this.notifyListener(CastEvent.ScanStopped(device))
        }
    }

    private fun notifyListener(event: CastEvent) = this.eventListener?.onCastEvent(event)

    interface CastEventListener {
        fun onCastEvent(event: CastEvent)
    }

    fun interface CastProviderFactory {
        fun create(): CastProvider
    }

    /**
     * Equality and hashing use only id and type; the mutable fields declared in the body do not
     * take part.
     */
    data class CastDevice(val id: String, val type: String) {
        var name: String? = null
        var expiresAt = Long.MAX_VALUE
            get() = field
            set(value) {
                field = value
            }
        var displayName: String? = null
            get() = field
            set(value) {
                field = value
            }
        var address: String? = null
            get() = field
            set(value) {
                field = value
            }
        var extra: Any? = null
            get() = field
            set(value) {
                field = value
            }
        var playerState: Player.PlayerFactory? = null

        val scanning = Observable(false)

        val connected = Observable(false)

        var session: Any? = null
            get() = field
            set(value) {
                field = value
            }
    }
}
