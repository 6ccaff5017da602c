/*
 * Links a subclassable audio sink to a native instance and gates the subclass hooks with a
 * five-state lifecycle. start, stop and release move the state, and they call onPrepare, onStart,
 * onStop and onRelease only when the change is allowed. pullAudioData has native code fill a
 * direct buffer that both sides share and returns it as a SinkFrame, while postAudioData pushes a
 * frame into native code. Received audio comes back through the native callback
 * nOnReceiveAudioListener and goes out on a HandlerThread. That thread exists only while at least
 * one listener is registered.
 */
package com.linecorp.planetkit.audio

import android.os.Handler
import android.os.HandlerThread
import androidx.annotation.Keep
import com.linecorp.planetkit.NativeInstance
import com.linecorp.planetkit.NativeInstanceProvider
import com.linecorp.planetkit.PcmAudioFrame
import com.linecorp.planetkit.PlanetKitLogger
import com.linecorp.planetkit.PlanetKitService
import com.linecorp.planetkit.StateHolder
import com.linecorp.planetkit.session.OnReceiveAudioListener
import com.linecorp.planetkit.audio.AudioFrame
import java.nio.ByteBuffer
import java.nio.ByteOrder

abstract class AudioSink : NativeInstanceProvider {
    companion object {
        private const val TAG = "AudioSink"

        @JvmStatic external fun nCreate(): Long
        @JvmStatic external fun nDestroy(nInstance: Long)
    }

    enum class State {
        IDLED,
        PREPARED,
        STARTED,
        STOPPED,
        RELEASED
    }
    /**
     * The setter logs every change but never validates it; only start, stop and release check
     * which transitions are legal.
     */
    var state = State.IDLED
        set(state) {
            PlanetKitLogger.infoInternal(
                TAG,
                this,
                "state changing from $field to $state"
            )
            field = state
        }

    /**
     * Stays null until the first addListener, so a native callback that arrives earlier is dropped
     * by the null-safe post.
     */
    private var handler: Handler? = null
    internal var thread: HandlerThread? = null

    /**
     * Native instance backing this sink.
     */
    override val nativeInstance: NativeInstance =
        PlanetKitService.instance.loaded!!.stateSnapshot.createNativeInstance(this::class.java)

    /**
     * A direct buffer whose address is registered with native code through nCacheByteBuffer; it is
     * rebuilt only when the requested byte size changes.
     */
    private var buffer: ByteBuffer? =  null
    /**
     * Eight little-endian bytes registered with native code next to the data buffer; each
     * SinkFrame reads one Long timestamp from them.
     */
    private val timestampBuffer = ByteBuffer.allocateDirect(8).order(ByteOrder.LITTLE_ENDIAN)

    /**
     * Every access in this class locks the list itself, and dispatch iterates over a copy.
     */
    internal val listeners = ArrayList<OnReceiveAudioListener>()

    protected abstract fun onStart()
    protected abstract fun onStop()

    private fun reportInvalidStateChange(state: AudioSink.State) {
        PlanetKitLogger.warnInternal(
            TAG,
            this,
            "invalid action to change state from ${this.state} " +
                    "to $state"
        )
    }


    @Keep
    fun nOnReceiveAudioListener(array: ByteArray, nFormat: Int, samplingRate: Int, timestamp: Long) {
        handler?.post {
            val frame = PcmAudioFrame(array, nFormat, samplingRate, timestamp)
            for (listener in synchronized(listeners) { listeners.toList() }) {
                listener.onReceiveAudio(frame)
            }
        }
    }

    open fun onPrepare() {}
    open fun onRelease() {}

    /**
     * Starts the sink, preparing it first if it is idle.
     */
    fun start(): Boolean {
        PlanetKitLogger.verboseInternal(TAG, this, "start")
        if (state == State.STARTED || state == State.RELEASED) {
            reportInvalidStateChange(State.STARTED)
        } else {
            if (state == State.IDLED) {
                PlanetKitLogger.verboseInternal(TAG, this, "prepare")
                if (state != State.IDLED) {
                    reportInvalidStateChange(State.PREPARED)
                } else {
                    state = State.PREPARED
                    onPrepare()
                }
            }
            state = State.STARTED
            onStart()
            return true
        }
        return false
    }

    /**
     * stop sink.
     */
    fun stop(): Boolean {
        PlanetKitLogger.verboseInternal(TAG, this, "stop")
        if (state != State.STARTED) {
            reportInvalidStateChange(State.STOPPED)
            return false
        }
        state = State.STOPPED
        onStop()
        return false
    }

    /**
     * release sink.
     */
    fun release() {
        PlanetKitLogger.verboseInternal(TAG, this, "release")
        if (state == State.RELEASED || state == State.IDLED) {
            reportInvalidStateChange(State.RELEASED)
        } else {
            if (state == State.STARTED) {
                stop()
            }
            state = State.RELEASED
            onRelease()
        }
    }

    /**
     * The byte size is sampleCount times bytes per sample, for example 480 samples of a 2-byte
     * format give 960 bytes. Pulls of the same size reuse one buffer, so each returned frame
     * shares memory with the next pull. The frame is limited to the sample count that native code
     * reports, not the count requested.
     */
    fun pullAudioData(sampleRate: Int, format: PlanetKitAudioSampleFormat, sampleCount: Int): AudioFrame {
        val byteBufferSize = sampleCount * format.size
        if (this.buffer == null || this.buffer!!.capacity() != byteBufferSize) {
            this.buffer = ByteBuffer.allocateDirect(byteBufferSize)
            nCacheByteBuffer(this.nativeInstance.address, this.buffer!!, this.timestampBuffer)
        }
        // The buffer must already be registered before this call, which is why the reallocation
        // step above comes first.
        val pulledSampleCount = nPullAudioData(this.nativeInstance.address, sampleRate, format.nRep, sampleCount)
        return SinkFrame(this.buffer!!, format, pulledSampleCount, sampleRate, this.timestampBuffer)
    }

    /**
     * The first listener starts the dispatch thread and only then turns on native callbacks, so
     * the handler exists before any callback can post.
     */
    internal fun addListener(listener: OnReceiveAudioListener) {
        synchronized(this.listeners) { this.listeners.add(listener) }
        if (this.listeners.size == 1) {
            this.thread = HandlerThread("AudioSinkThread")
            this.thread!!.start()
            this.handler = Handler(this.thread!!.looper)
            nEnableListener(this.nativeInstance.address, true)
        }
    }

    /**
     * Once the list is empty, native callbacks are turned off before the thread's looper is quit.
     */
    internal fun removeListener(listener: OnReceiveAudioListener) {
        synchronized(this.listeners) { this.listeners.remove(listener) }
        if (this.listeners.isEmpty()) {
            nEnableListener(this.nativeInstance.address, false)
            this.thread?.quit()
        }
    }

    /**
     * Turns callbacks off and quits the thread even when no listener was registered.
     */
    internal fun removeAllListeners() {
        synchronized(this.listeners) { this.listeners.clear() }
        nEnableListener(this.nativeInstance.address, false)
        this.thread?.quit()
    }

    internal fun getBuffer2(): ByteBuffer? {
        return this.buffer
    }

    internal fun setBuffer(buffer: ByteBuffer?) {
        this.buffer = buffer
    }

    /**
     * A buffer with an accessible backing array passes that array. Any other buffer, such as a
     * direct one or a read-only heap buffer, for which hasArray is false, is passed as a
     * ByteBuffer. In both cases size is the frame's byte count.
     */
    fun postAudioData(data: AudioFrame): Boolean {
        if (data.buffer.hasArray()) {
            return nPostArrayData(
                this.nativeInstance.address,
                data.buffer.array(),
                data.format.nRep,
                data.size,
                data.samplingRate,
                data.timestamp
            )
        } else { // direct byte buffer
            return nPostDirectData(
                this.nativeInstance.address,
                data.buffer,
                data.format.nRep,
                data.size,
                data.samplingRate,
                data.timestamp
            )
        }
    }

    /**
     * Wraps the sink's shared buffer without copying it, which is why release does nothing. With a
     * 2-byte format and 480 pulled samples, the init block sets position 0 and limit 960.
     */
    class SinkFrame(
        private val mBuffer: ByteBuffer,
        private val mFormat: PlanetKitAudioSampleFormat,
        private val frameSampleCount: Int,
        override val samplingRate: Int,
        mTimestampBuffer: ByteBuffer
    ) : AudioFrame {
        init {
            this.mBuffer.rewind()
            this.mBuffer.limit(this.mFormat.size * this.frameSampleCount)
            mTimestampBuffer.rewind()
        }
        override val buffer: ByteBuffer
            get() = this.mBuffer
        override val format: PlanetKitAudioSampleFormat
            get() = this.mFormat
        override val size: Long
            get() = (this.mFormat.size * this.frameSampleCount).toLong()
        /**
         * Kotlin runs initializers in declaration order, so the rewind in the init block above
         * happens before these eight bytes are read.
         */
        override val timestamp: Long = mTimestampBuffer.long

        override fun release() {
        }
    }

    /**
     * Every native entry point takes the address of this sink's native instance as its first
     * argument.
     */
    private external fun nEnableListener(nInstance: Long, isEnable: Boolean)
    private external fun nPullAudioData(nInstance: Long, sampleRate: Int, format: Int, sampleCount: Int): Int
    private external fun nPostArrayData(nInstance: Long, buffer: ByteArray, nFormat: Int, size: Long, samplingRate: Int, timestamp: Long) : Boolean
    private external fun nPostDirectData(nInstance: Long, buffer: ByteBuffer, nFormat: Int, size: Long, samplingRate: Int, timestamp: Long) : Boolean
    private external fun nCacheByteBuffer(nInstance: Long, dataBuffer: ByteBuffer, timestampBuffer: ByteBuffer) : Boolean
}
