/*
 * Abstract base for data sessions. Subclasses supply the activation, queue-overflow and
 * data-receipt handlers, and @Keep stops code shrinking from removing or renaming them. The stream
 * id is fixed at construction.
 */
package com.linecorp.planetkit.internal.session.data

import androidx.annotation.Keep
import com.linecorp.planetkit.session.data.PlanetKitDataSession

import java.nio.ByteBuffer

/**
 * getStreamId reports the stream id given here, not callerClassType.
 */
internal abstract class InternalDataSession(callerClassType: CallerClassType, private val streamId: Int) : PlanetKitDataSession {
    @Keep abstract fun onActivated(sessionAddress: Long) : Boolean
    @Keep abstract fun nOnTooLongQueuedException(triggered: Boolean)
    @Keep abstract fun onDataReceived(data: ByteBuffer, dataSize: Int, timestamp: Long, offSet: Long, peerId: String, peerServiceId: String)

    override fun getStreamId(): Int { return streamId }
    /**
     * Each caller kind carries a numeric value, and INVALID is -1.
     */
    enum class CallerClassType(val value: Int) {
        CLASS_TYPE_CALL(0),
        CLASS_TYPE_SUBGROUP(1),
        INVALID(-1)
    }
}
