/*
 * Mirrors the microphone source for speaker playback. It owns a daemon handler thread at maximum
 * priority, and the callback turns queued messages into native open and close calls on that
 * thread. The order of use is prepare, which builds the handler and snapshots the attributes; then
 * start and stop; then optionally reopen with fresh attributes; then release, which closes the
 * device and stops the thread. The companion keeps one live sink and swaps it out once it is
 * released.
 */
package com.linecorp.planetkit.audio

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.linecorp.planetkit.NativeInstance
import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.PlanetKitLogger
import com.linecorp.planetkit.internal.audio.AudioAttributes

internal class DefaultSpeakerAudioSink : AudioSink() {

    private var audioAttributes: AudioAttributes? = null
    private val messageOpen = 1000
    private val messageReopen = 1001
    private val messageClose = 1002
    private val messageRelease = 1003
    private var handler: Handler? = null
    private val lock = Any()

    /**
     * Messages are handled one by one on the sink's thread, so a reopen can never interleave with
     * a close.
     */
    private val callback: Handler.Callback = Handler.Callback { msg ->
        when (msg.what) {
            messageOpen -> {
                PlanetKitLogger.verboseInternal(
                    "AudioSink",
                    this,
                    "MESSAGE_AUDIO_OPEN : $audioAttributes"
                )
                // This throws if the attributes were never set, which happens when start runs
                // before prepare.
                nAudioOpen(nativeInstance.address, audioAttributes!!)
            }
            messageClose -> {
                nAudioClose(nativeInstance.address)
                PlanetKitLogger.verboseInternal("AudioSink", this, "MESSAGE_AUDIO_CLOSE")
            }
            messageReopen -> {
                // The current output is closed first, and then it is opened again with the
                // attributes stored by reopen.
                nAudioClose(nativeInstance.address)
                nAudioOpen(nativeInstance.address, audioAttributes!!)
                PlanetKitLogger.verboseInternal(
                    "AudioSink",
                    this,
                    "MESSAGE_AUDIO_REOPEN : $audioAttributes"
                )
            }
            messageRelease -> {
                nAudioClose(nativeInstance.address)
                // Ending the looper here lets the thread finish, and later posts to this handler
                // are ignored.
                Looper.myLooper()?.quit()
                PlanetKitLogger.verboseInternal("AudioSink", this, "MESSAGE_AUDIO_RELEASE")
            }
        }
        true
    }

    override val nativeInstance: NativeInstance
        get() = super.nativeInstance

    override fun onPrepare() {
        synchronized(lock) {
            // This creates a fresh thread and handler on every call, and any earlier handler
            // reference is overwritten.
            HandlerThread("AudioDeviceHandler").run {
                isDaemon = true
                priority = Thread.MAX_PRIORITY
                start()
                handler = Handler(this.looper, callback)
            }

            audioAttributes = PlanetKit.audioAttributeManager.currentAttributes
        }
    }

    override fun onStart() {
        synchronized(lock) {
            handler!!.sendEmptyMessage(messageOpen)
        }
    }

    override fun onStop() {
        synchronized(lock) {
            handler!!.run {
                // Removing pending opens ensures that a queued open cannot follow this close and
                // leave playback running.
                removeMessages(messageOpen)
                removeMessages(messageReopen)
                sendEmptyMessage(messageClose)
            }
        }
    }

    fun reopen() {
        synchronized(lock) {
            // Refreshing the attributes inside the lock keeps them consistent with the reopen
            // message the callback will handle.
            audioAttributes = PlanetKit.audioAttributeManager.currentAttributes
            handler!!.sendEmptyMessage(messageReopen)
        }
    }

    override fun onRelease() {
        synchronized(lock) {
            handler!!.run {
                // This purges every queued operation, so the device is closed only once, as part
                // of release.
                removeMessages(messageOpen)
                removeMessages(messageReopen)
                removeMessages(messageClose)
                sendEmptyMessage(messageRelease)
            }
        }
    }

    companion object {

        private var instance : DefaultSpeakerAudioSink? = null

        @JvmStatic
        fun getOrCreate() = instance.let { cur ->
            if(cur == null || cur.state == State.RELEASED) {
                DefaultSpeakerAudioSink().also {
                    instance = it
                }
            } else {
                cur
            }
        }

        @JvmStatic
        fun createNativeInstance(): Long = nCreate()

        @JvmStatic
        fun destroyNativeInstance(nativeInstance: Long) = nDestroy(nativeInstance)

        @JvmStatic
        external fun nCreate(): Long

        @JvmStatic
        external fun nDestroy(nativeInstance: Long)
    }

    private external fun nAudioOpen(
        nativeInstance: Long,
        audioAttributes: AudioAttributes
    )

    private external fun nAudioClose(
        nativeInstance: Long
    )
}
