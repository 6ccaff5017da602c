/*
 * Sends data on one stream of a given session type. Construction registers the object with the
 * native layer, and init then starts the native send session with the type's native value. send
 * hands the readable bytes of a buffer to native code, by array for heap buffers and by buffer
 * otherwise, and on success moves the buffer's position and adds to a running byte count read by
 * getOffSet. changeDestination redirects the stream to one peer, and native queue warnings reach
 * the listener.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.internal.jni.DataSessionJNI
import com.linecorp.planetkit.internal.session.data.DataSessionInternalActivatedCallback
import com.linecorp.planetkit.internal.session.data.InternalDataSession
import com.linecorp.planetkit.internal.session.data.InternalDataSession.CallerClassType
import com.linecorp.planetkit.session.PlanetKitUser
import com.linecorp.planetkit.session.data.PlanetKitDataSessionType
import com.linecorp.planetkit.session.data.PlanetKitSendDataSession
import com.linecorp.planetkit.session.data.SendDataSessionListener
import java.nio.Buffer
import java.nio.ByteBuffer

internal class InternalSendDataSession(
        sessionAddress: Long,
        callerClassType: CallerClassType,
        streamId: Int,
        private val type: PlanetKitDataSessionType,
        private val listener: SendDataSessionListener
) : InternalDataSession(callerClassType, streamId), PlanetKitSendDataSession {
    override fun getListener(): SendDataSessionListener = listener

    override val nativeInstance: NativeInstance

    override fun getType(): PlanetKitDataSessionType {
        return type
    }

    /**
     * A null peer passes null user and service ids to the native call. The result only tells
     * whether the request was accepted, and is logged on failure.
     */
    override fun changeDestination(
            peer: PlanetKitUser?,
            callback: PlanetKitRequestCallback?): Boolean {
        val wrappedCallback = wrapRequestCallback(callback, "changeDestination") { param ->
            if (param.isSuccessful) {
                PlanetKitLogger.verboseInternal(TAG, this, "Successful")
            } else {
                PlanetKitLogger.errorInternal(TAG, this, "Failed")
            }
        }
        PlanetKitLogger.verboseInternal(TAG, this, "peer=(${peer}), callback=(${callback?.hashCode()})")
        val result = DataSessionJNI.nChangeDestination(nativeInstance.address,
                peer?.userId,
                peer?.serviceId,
                PlanetKitInternalRequestCallback(wrappedCallback, null))
        if (!result) {
            PlanetKitLogger.errorInternal(TAG, this, "PLANETKIT INTERNAL ERROR")
        }
        return result
    }

    /**
     * Needs PlanetKitService to be loaded, since the !! throws otherwise. Registers this object
     * under sessionAddress, the caller type's value and the stream id.
     */
    init {
        val stateSnapshot = PlanetKitService.instance.loaded!!.stateSnapshot
        nativeInstance = stateSnapshot.createNativeInstance(InternalSendDataSession::class.java, sessionAddress,
                callerClassType.value, this, streamId)
    }

    /**
     * Total bytes accepted by the native side across all sends. It only grows here.
     */
    private var _bytesSent = 0L
    override fun getOffSet(): Long = _bytesSent

    /**
     * callback may be null; EMPTY adds no extra handling beyond the wrapper's own.
     */
    fun init(callback: Callback?): Boolean {
        val wrappedCallback = wrapResponseCallback(callback, "Init", EMPTY)
        return DataSessionJNI.nInitSendDataSession(nativeInstance.address,
                type.nRepresentation,
                DataSessionInternalActivatedCallback(wrappedCallback, null))
    }

    /**
     * triggered is passed to the listener unchanged, so the listener learns both when the queue
     * warning starts and, with false, when it stops.
     */
    override fun nOnTooLongQueuedException(triggered: Boolean) {
        PlanetKitLogger.warnInternal(TAG, this, "onTooLongQueueData triggered=$triggered")
        listener.onTooLongQueueData(this, triggered)
    }

    /**
     * Sends with a sender timestamp of 0.
     */
    override fun send(data: ByteBuffer): Boolean = send(data, 0L)

    /**
     * Sends the bytes from position to limit. Heap buffers pass their backing array with
     * arrayOffset added; direct buffers pass the buffer itself. Example: position 10, limit 50
     * gives length 40; on success position becomes 50 and the byte count grows by 40. On failure
     * the position is left unchanged, so the same bytes can be sent again.
     */
    override fun send(data: ByteBuffer, senderTimestamp: Long): Boolean {
        PlanetKitLogger.verboseInternal(TAG, this, "timestamp: $senderTimestamp")
        val offset = data.position()
        val length = data.remaining()

        val ok = if (data.hasArray()) DataSessionJNI.nDataSessionSendArray(nativeInstance.address, data.array(), data.arrayOffset() + offset, length, senderTimestamp)
        else DataSessionJNI.nDataSessionSendBuffer(nativeInstance.address, data, offset, length, senderTimestamp)
        if (ok) {
            (data as Buffer).position(offset + length)
            _bytesSent += length
        } else {
            PlanetKitLogger.errorInternal(TAG, this, "PLANETKIT INTERNAL ERROR")
        }

        return ok
    }

    override fun onActivated(streamId: Long) =
            DataSessionJNI.nOnActivated(nativeInstance.address, streamId)

    /**
     * Receiving applies only to receive sessions, so this only logs an error.
     */
    override fun onDataReceived(data: ByteBuffer, length: Int, timestamp: Long, seq: Long,
                                peerId: String, peerServiceId: String) {
        PlanetKitLogger.errorInternal(TAG, this, "is not valid in PlanetKitSendDataSession")
    }

    companion object {
        private const val TAG = "InternalSendDataSession"
    }
}
