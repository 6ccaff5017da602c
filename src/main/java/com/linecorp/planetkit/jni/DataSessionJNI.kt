/*
 * Declares the native functions for a data session that is tied to a Long session handle and an
 * Int stream ID. nCreate returns the instance. Sending or receiving is set up by the init calls,
 * and data goes out through one of two send functions: one for byte arrays and one for
 * ByteBuffers.
 */
package com.linecorp.planetkit.jni

import com.linecorp.planetkit.PlanetKitRequestCallback
import java.nio.ByteBuffer

internal object DataSessionJNI {
    /**
     * session is a Long handle made outside this object, and javaInstance is an untyped object
     * reference handed to native code.
     */
    external fun nCreate(session: Long, javaInstance: Any, streamID: Int): Long
    external fun nDestroy(instance: Long)
    external fun nInitSendDataSession(instance: Long, priority: Int, callback: PlanetKitRequestCallback): Boolean
    external fun nInitReceiveDataSession(instance: Long, callback: PlanetKitRequestCallback): Boolean
    /**
     * Both destination IDs are nullable, so either can be passed as null.
     */
    external fun nChangeDestination(
        instance: Long,
        destinationMediaID: String?,
        destinationServiceID: String?,
        callback: PlanetKitRequestCallback
    ): Boolean

    /**
     * startPos and size pick a range of data, and timestamp is a Long passed alongside it.
     */
    external fun nDataSessionSendArray(
        instance: Long, data: ByteArray,
        startPos: Int, size: Int,
        timestamp: Long
    ): Boolean

    /**
     * Uses the same argument layout as nDataSessionSendArray, with a ByteBuffer in place of the
     * ByteArray.
     */
    external fun nDataSessionSendBuffer(
        instance: Long, data: ByteBuffer,
        startPos: Int, size: Int,
        timestamp: Long
    ): Boolean
}
