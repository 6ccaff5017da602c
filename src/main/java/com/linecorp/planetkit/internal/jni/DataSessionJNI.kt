/*
 * Declares the native entry points for a data session. nCreate takes an existing session Long, an
 * Int caller type, any Java object and a stream id, and returns a Long that the remaining methods
 * take as instance. Data is sent either from a ByteBuffer or from a ByteArray, each with a start
 * position, a size and a Long timestamp.
 */
package com.linecorp.planetkit.internal.jni

import com.linecorp.planetkit.PlanetKitInternalRequestCallback
import com.linecorp.planetkit.internal.session.data.DataSessionInternalActivatedCallback

import java.nio.ByteBuffer

/**
 * Native bindings for a data session instance.
 */
internal object DataSessionJNI {
    external fun nCreate(
        sessionInstance: Long,
        callerClassType: Int,
        javaInstance: Any,
        streamId: Int
    ): Long

    external fun nDestroy(instance: Long)

    external fun nOnActivated(
        instance: Long,
        sessionAddress: Long
    ): Boolean

    external fun nDataSessionSendBuffer(
        instance: Long,
        buffer: ByteBuffer,
        startPosition: Int,
        dataSize: Int,
        timestamp: Long
    ): Boolean

    external fun nDataSessionSendArray(
        instance: Long,
        bytes: ByteArray,
        startPosition: Int,
        dataSize: Int,
        timestamp: Long
    ): Boolean

    external fun nInitSendDataSession(
        instance: Long,
        type: Int,
        callback: DataSessionInternalActivatedCallback
    ): Boolean

    external fun nInitReceiveDataSession(
        instance: Long,
        callback: DataSessionInternalActivatedCallback
    ): Boolean

    /**
     * Both peer strings are nullable here, unlike the conference peer requests.
     */
    external fun nChangeDestination(
        instance: Long,
        peerId: String?,
        peerServiceId: String?,
        callback: PlanetKitInternalRequestCallback
    ): Boolean
}
