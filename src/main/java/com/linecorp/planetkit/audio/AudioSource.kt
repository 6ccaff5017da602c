/*
 * Links a subclassable audio source to a native instance and gates the subclass hooks with the
 * same five-state lifecycle. start, stop and release move the state and call onPrepare, onStart,
 * onStop and onRelease only when the change is allowed. postAudioData pushes caller frames into
 * native code. Audio that native code reports as sent comes back through nOnSentAudioListener and
 * is delivered on a HandlerThread that exists only while listeners are registered.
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
import com.linecorp.planetkit.session.OnSentAudioListener
import com.linecorp.planetkit.audio.AudioFrame
import java.nio.ByteBuffer

abstract class AudioSource : NativeInstanceProvider {

    /**
     * Deprecated at ERROR level, so any use of it fails to compile. sampleCount is the byte size
     * divided by bytes per sample, for example 1920 bytes of a 4-byte format give 480.
     */
    @Deprecated(message = "As of 3.5, Replace AudioSource.FrameData with AudioFrame", replaceWith = ReplaceWith("AudioFrame", "com.linecorp.planetkit.audio"), level = DeprecationLevel.ERROR)
    @Keep
    interface FrameData {
        val buffer: ByteBuffer
        val format: PlanetKitAudioSampleFormat
        val samplingRate: Int
        val size: Long
        val sampleCount: Int
            get() = (size / format.size).toInt()
        val timestamp: Long

        fun release()
    }

    /**
     * Uses the default deprecation level, so using it only produces a warning. size is the number
     * of bytes per sample.
     */
    @Deprecated(message = "As of 3.5, Replace AudioSource.SourceFormat with PlanetKitAudioSampleFormat", replaceWith = ReplaceWith("PlanetKitAudioSampleFormat"))
    @Keep
    enum class SourceFormat {
        L16,
        FLOAT;

        val size: Int
            get() = when (this) {
                L16 -> 2
                FLOAT -> 4
            }
    }

    enum class State {
        IDLED,
        PREPARED,
        STARTED,
        STOPPED,
        RELEASED
    }

    companion object {
        private const val TAG = "AudioSource"

        @JvmStatic external fun nCreate(): Long
        @JvmStatic external fun nDestroy(nInstance: Long)
    }

    /**
     * The setter logs every change without validating it; the lifecycle methods decide which
     * transitions are legal.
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
     * Stays null until the first listener is added, and the null-safe post drops callbacks that
     * arrive before that.
     */
    private var handler: Handler? = null
    internal var thread: HandlerThread? = null

    /**
     * Native instance backing this source.
     */
    override val nativeInstance: NativeInstance =
        PlanetKitService.instance.loaded!!.stateSnapshot.createNativeInstance(this::class.java)

    /**
     * Changes are made under a lock on the list, and dispatch iterates over a copy taken under the
     * same lock.
     */
    internal val listeners = ArrayList<OnSentAudioListener>()

    protected abstract fun onStart()
    protected abstract fun onStop()

    private fun reportInvalidStateChange(state: AudioSource.State) {
        PlanetKitLogger.warnInternal(
            TAG,
            this,
            "invalid action to change state from ${this.state} " +
                "to $state"
        )
    }


    @Keep
    fun nOnSentAudioListener(array: ByteArray, nFormat: Int, samplingRate: Int, timestamp: Long) {
        handler?.post {
            val frame = PcmAudioFrame(array, nFormat, samplingRate, timestamp)
            for (listener in synchronized(listeners) { listeners.toList() }) {
                listener.onSentAudio(frame)
            }
        }
    }

    open fun onPrepare() {}
    open fun onRelease() {}

    /**
     * Starts the source, preparing it first if it is idle.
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
     * stop source.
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
     * release source.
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
     * The first listener creates and starts the thread and its handler before native callbacks are
     * turned on, so the first callback has somewhere to post.
     */
    internal fun addListener(listener: OnSentAudioListener) {
        synchronized(listeners) { this.listeners.add(listener) }
        if (this.listeners.size == 1) {
            this.thread = HandlerThread("AudioSourceThread")
            this.thread!!.start()
            this.handler = Handler(this.thread!!.looper)
            nEnableListener(this.nativeInstance.address, true)
        }
    }

    /**
     * Removing the last listener turns native callbacks off and then quits the thread's looper.
     */
    internal fun removeListener(listener: OnSentAudioListener) {
        synchronized(listeners) { this.listeners.remove(listener) }
        if (this.listeners.isEmpty()) {
            nEnableListener(this.nativeInstance.address, false)
            this.thread?.quit()
        }
    }

    /**
     * Turns callbacks off and quits the thread even if the list was already empty.
     */
    internal fun removeAllListeners() {
        synchronized(listeners) { this.listeners.clear() }
        nEnableListener(this.nativeInstance.address, false)
        this.thread?.quit()
    }

    /**
     * Passes the backing array when hasArray is true; otherwise, as for direct or read-only
     * buffers, it passes the ByteBuffer itself. size is sent as the frame's byte count.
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
     * Each native call takes this source's native instance address first.
     */
    private external fun nEnableListener(nInstance: Long, isEnable: Boolean)
    private external fun nPostArrayData(nInstance: Long, buffer: ByteArray, nFormat: Int, size: Long, samplingRate: Int, timestamp: Long) : Boolean
    private external fun nPostDirectData(nInstance: Long, buffer: ByteBuffer, nFormat: Int, size: Long, samplingRate: Int, timestamp: Long) : Boolean
}
