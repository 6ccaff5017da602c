/*
 * Receives data for one stream and hands each chunk to the listener. Construction registers this
 * object with the native layer, and init then starts the native receive session with the caller's
 * callback wrapped to log success or failure. Native calls arrive at onActivated, which passes the
 * stream id back to native code, and at onDataReceived. The queue-overflow callback applies only
 * to sending, so here it only logs an error.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.internal.jni.DataSessionJNI
import com.linecorp.planetkit.internal.session.data.DataSessionInternalActivatedCallback
import com.linecorp.planetkit.internal.session.data.InternalDataSession
import com.linecorp.planetkit.internal.session.data.InternalDataSession.CallerClassType
import com.linecorp.planetkit.session.PlanetKitUser
import com.linecorp.planetkit.session.data.PlanetKitReceiveDataSession
import com.linecorp.planetkit.session.data.ReceiveDataSessionListener
import java.nio.Buffer
import java.nio.ByteBuffer

internal class InternalReceiveDataSession(
        sessionAddress: Long,
        callerClassType: CallerClassType,
        streamId: Int,
        private val listener: ReceiveDataSessionListener
) : InternalDataSession(callerClassType, streamId), PlanetKitReceiveDataSession {
    override fun getListener(): ReceiveDataSessionListener = listener

    override val nativeInstance: NativeInstance

    /**
     * Needs PlanetKitService to be loaded, since the !! throws otherwise. Registers this object
     * under sessionAddress, the caller type's value and the stream id.
     */
    init {
        val stateSnapshot = PlanetKitService.instance.loaded!!.stateSnapshot
        nativeInstance = stateSnapshot.createNativeInstance(InternalReceiveDataSession::class.java, sessionAddress,
                callerClassType.value, this, this.streamId)
    }

    fun init(callback: Callback): Boolean {
        val wrappedCallback = wrapResponseCallback(callback, "init") { param: DataSessionResponseParam ->
            if (param.successful) {
                PlanetKitLogger.verboseInternal(TAG, this, "Successful")
            } else {
                PlanetKitLogger.errorInternal(TAG, this, "Failed")
            }
        }
        var result = DataSessionJNI.nInitReceiveDataSession(nativeInstance.address,
                DataSessionInternalActivatedCallback(wrappedCallback, 2))
        // true when the native side accepted the start request; the outcome itself arrives later
        // through the callback.
        return result
    }

    override fun nOnTooLongQueuedException(triggered: Boolean) {
        PlanetKitLogger.errorInternal(TAG, this, "is not valid in PlanetKitReceiveDataSession")
    }

    override fun onActivated(streamId: Long) =
            DataSessionJNI.nOnActivated(nativeInstance.address, streamId)

    /**
     * Limits the buffer to length so the listener reads only the delivered bytes. For example, a
     * 4096-byte buffer at position 0 with length 120 exposes 120 bytes. The sender is built from
     * peerId and peerServiceId.
     */
    override fun onDataReceived(
            data: ByteBuffer, length: Int, timestamp: Long, sequence: Long,
            peerId: String, peerServiceId: String) {
        (data as Buffer).limit(length)
        listener.onDataReceived(this, PlanetKitUser(peerId, peerServiceId), data, timestamp, sequence)
    }

    companion object {
        private const val TAG = "InternalReceiveDataSession"
    }
}
