/*
 * Drives a native microphone capture instance from its own high-priority handler thread. The
 * lifecycle hooks only post open, close, reopen and release messages, and the callback makes the
 * native calls one at a time, in arrival order, on that thread. onPrepare must run first, because
 * it creates the handler that every other hook dereferences with !!. Attributes are captured at
 * prepare time and refreshed by reopen, and the callback reads them when opening. A companion
 * object hands out one shared instance and replaces it once it is released.
 */
package com.linecorp.planetkit.audio

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.linecorp.planetkit.NativeInstance
import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.PlanetKitLogger
import com.linecorp.planetkit.internal.audio.AudioAttributes

internal class DefaultMicAudioSource private constructor() : AudioSource() {

    private var audioAttributes: AudioAttributes? = null
    /**
     * These codes are only sent to and read by this class's own handler, so they just need to be
     * distinct.
     */
    private val messageOpen = 1000
    private val messageReopen = 1001
    private val messageClose = 1002
    private val messageRelease = 1003
    private var handler: Handler? = null
    private val lock = Any()

    /**
     * This runs on the handler thread, so native open and close never overlap. Returning true
     * marks each message as handled.
     */
    private val callback: Handler.Callback = Handler.Callback { msg ->
        when (msg.what) {
            messageOpen -> {
                PlanetKitLogger.verboseInternal(
                    "AudioSource",
                    this,
                    "MESSAGE_AUDIO_OPEN : $audioAttributes"
                )
                // This reads the attributes stored by onPrepare or the latest reopen, and !!
                // throws if neither has set them.
                nAudioOpen(nativeInstance.address, audioAttributes!!)
            }
            messageClose -> {
                nAudioClose(nativeInstance.address)
                PlanetKitLogger.verboseInternal("AudioSource", this, "MESSAGE_AUDIO_CLOSE")
            }
            messageReopen -> {
                // Closing before opening makes the native side start again with the refreshed
                // attributes.
                nAudioClose(nativeInstance.address)
                nAudioOpen(nativeInstance.address, audioAttributes!!)
                PlanetKitLogger.verboseInternal(
                    "AudioSource",
                    this,
                    "MESSAGE_AUDIO_REOPEN : $audioAttributes"
                )
            }
            messageRelease -> {
                nAudioClose(nativeInstance.address)
                // This quits the handler thread's looper and ends the thread, so any message
                // posted after release is never processed.
                Looper.myLooper()?.quit()
                PlanetKitLogger.verboseInternal("AudioSource", this, "MESSAGE_AUDIO_RELEASE")
            }
        }
        true
    }

    override val nativeInstance: NativeInstance
        get() = super.nativeInstance

    override fun onPrepare() {
        synchronized(lock) {
            // Each call starts a new thread and replaces the handler, so prepare is expected once
            // per instance.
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
                // This drops queued opens and reopens that have not run yet, so none of them can
                // reopen the device after this close.
                removeMessages(messageOpen)
                removeMessages(messageReopen)
                sendEmptyMessage(messageClose)
            }
        }
    }

    fun reopen() {
        synchronized(lock) {
            // The attributes are updated under the lock before posting, so the callback sees the
            // new value when it handles the reopen.
            audioAttributes = PlanetKit.audioAttributeManager.currentAttributes
            handler!!.sendEmptyMessage(messageReopen)
        }
    }

    override fun onRelease() {
        synchronized(lock) {
            handler!!.run {
                // This clears every pending message, so the close inside release is the last
                // native call.
                removeMessages(messageOpen)
                removeMessages(messageReopen)
                removeMessages(messageClose)
                sendEmptyMessage(messageRelease)
            }
        }
    }

    companion object {

        private var instance : DefaultMicAudioSource? = null

        @JvmStatic
        fun getOrCreate() = instance.let { cur ->
            if(cur == null || cur.state == State.RELEASED) {
                DefaultMicAudioSource().also {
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
