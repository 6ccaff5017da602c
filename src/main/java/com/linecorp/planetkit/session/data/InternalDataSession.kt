/*
 * Abstract base for a data session tied to one stream id, which it reports; subclasses handle
 * native exception codes and received data buffers.
 */
package com.linecorp.planetkit.session.data

import androidx.annotation.Keep

import java.nio.ByteBuffer

abstract class InternalDataSession(sessionNInstance: Long,
                                   private val streamId: Int): PlanetKitDataSession {

    @Keep
    abstract fun nOnException(nException: Int, triggered: Boolean)

    @Keep
    abstract fun onDataReceived(data: ByteBuffer, dataSize: Int, timestamp: Long, offSet: Long, peerId: String, peerServiceId: String)

    override fun getStreamId(): Int {
        return streamId
    }
}
