/*
 * Declares native calls shared by sessions, covering shared contents, receive data session
 * support, video pause state and mic mute state. This object has no nCreate or nDestroy, so
 * instance must be a handle obtained elsewhere.
 */
package com.linecorp.planetkit.jni

import com.linecorp.planetkit.PlanetKitRequestCallback

internal object SessionJNI {
    external fun nUnSupportReceiveDataSession(instance: Long, streamID: Int): Boolean
    /**
     * The set calls take a ByteArray payload and a callback. Each has an unset counterpart that
     * takes only the callback.
     */
    external fun nSetSharedContents(instance: Long, data: ByteArray, callback: PlanetKitRequestCallback): Boolean
    external fun nUnsetSharedContents(instance: Long, callback: PlanetKitRequestCallback): Boolean
    external fun nSetExclusivelySharedContents(instance: Long, data: ByteArray, callback: PlanetKitRequestCallback): Boolean
    external fun nUnsetExclusivelySharedContents(instance: Long, callback: PlanetKitRequestCallback): Boolean
    /**
     * The two getters take only the instance and return a Boolean directly.
     */
    external fun nIsVideoPaused(instance: Long): Boolean
    external fun nGetMicMute(instance: Long): Boolean
}
