/*
 * Models cast notifications as a closed set of subclasses, each tagged with an integer type code
 * and carrying its subject as payload, so listeners can branch on either the subclass or the type
 * value.
 */
package com.naver.prismplayer.player.cast

sealed class CastEvent(
    val type: Int = TYPE_IDLE,
    val payload: Any? = null
) {
    /**
     * Idle keeps the defaults: type TYPE_IDLE and a null payload.
     */
    object Idle : CastEvent()

    class DeviceAdded(val castDevice: CastProvider.CastDevice) : CastEvent(TYPE_ADDED, castDevice)
    class DeviceRemoved(val castDevice: CastProvider.CastDevice) : CastEvent(TYPE_REMOVED, castDevice)
    class ScanStarted(val castDevice: CastProvider.CastDevice) : CastEvent(TYPE_SCAN_STARTED, castDevice)
    class ScanStopped(val castDevice: CastProvider.CastDevice) : CastEvent(TYPE_SCAN_STOPPED, castDevice)
    class DeviceConnected(val castDevice: CastProvider.CastDevice) : CastEvent(TYPE_CONNECTED, castDevice)
    class DeviceDisconnected(val castDevice: CastProvider.CastDevice) : CastEvent(TYPE_DISCONNECTED, castDevice)
    /**
     * Error carries the throwable itself as its payload.
     */
    class Error(val throwable: Throwable) : CastEvent(TYPE_ERROR, throwable)

    companion object {
        const val TYPE_IDLE = 0
        const val TYPE_ADDED = 2
        const val TYPE_REMOVED = 4
        const val TYPE_SCAN_STARTED = 6
        const val TYPE_SCAN_STOPPED = 8
        const val TYPE_CONNECTED = 10
        const val TYPE_DISCONNECTED = 12
        const val TYPE_ERROR = 14
    }
}
