/*
 * Moves call, video and network events onto one dedicated background HandlerThread and hands them
 * to per-call CallEventListener objects. Producers call onAudioRouteChanged,
 * onAccessNetworkChanged or a post method, each of which wraps the payload in a Message tagged
 * with an event code. EventHandler.handleMessage later switches on that code on the worker thread.
 * Per-call events reach only the listener whose key matches an Int carried in the event, while
 * audio-route and access-network changes go to every registered listener. start() must run before
 * any event is posted, because handler stays null until then.
 */
package com.linecorp.planetkit

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.linecorp.planetkit.audio.PlanetKitAudioRoute
import com.linecorp.planetkit.internal.device.AccessNetwork
import java.util.concurrent.ConcurrentHashMap

@Suppress("FunctionName")
class BlackholeEventDispatcher : AudioRouteListener {
    /**
     * Null until start() runs; every sender uses a safe call on it, so events raised earlier are
     * dropped rather than queued.
     */
    var handler: EventHandler? = null
        private set
    private val workingThread: HandlerThread
    var eventCallbacks: ConcurrentHashMap<Int, CallEventListener> = ConcurrentHashMap()

    init {
        workingThread = HandlerThread("BlackholeThread")
        // Set before the thread starts; Java thread priorities run from 1 to 10, so 8 is above the
        // default of 5.
        workingThread.priority = 8
    }


    override fun onAudioRouteChanged(audioRoute: PlanetKitAudioRoute) {
        // Message.obtain accepts a null handler, so this line does not fail before start(), but
        // the message is then never sent.
        val msg = Message.obtain(handler)
        msg.what = EVENT_AUDIO_ROUTE
        msg.obj = audioRoute

        handler?.sendMessage(msg)
    }

    override fun onAccessNetworkChanged(accessNetwork: AccessNetwork) {
        val msg = Message.obtain(handler)
        msg.what = EVENT_ACCESS_NETWORK
        msg.obj = accessNetwork

        handler?.sendMessage(msg)
    }

    fun registerCallback(callId: Int, eventCallback: CallEventListener) {
        // Registering again with the same callId replaces the earlier listener; this class has no
        // method that removes entries.
        eventCallbacks[callId] = eventCallback
    }

    fun postPeerEvent(event: NativeEvent) {
        val msg = Message.obtain(handler)
        msg.what = EVENT_PEER_EVENT
        msg.obj = event

        handler?.sendMessage(msg)
    }

    fun postVideoSourceEvent(event: VideoEvent) {
        val msg = Message.obtain(handler)
        msg.what = EVENT_VIDEO_SOURCE
        msg.obj = event

        handler?.sendMessage(msg)
    }

    fun postVideoFrameEvent(event: PlatformEvent) {
        val msg = Message.obtain(handler)
        msg.what = EVENT_VIDEO_FRAME
        msg.obj = event

        handler?.sendMessage(msg)
    }

    /**
     * Calling this twice makes HandlerThread.start throw IllegalThreadStateException; getLooper
     * waits until the new thread's looper is ready.
     */
    fun start() {
        workingThread.start()
        handler = EventHandler(workingThread.looper)
    }

    inner class EventHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            val what = msg.what
            val objEvent = msg.obj

            try {
                when (what) {
                    EVENT_PEER_EVENT -> {
                        val nativeCallEvent = objEvent as? NativeEvent ?: return
                        // Uses the event's type as the map key, so only a listener registered
                        // under that same Int receives it; with no match the event is ignored.
                        eventCallbacks[nativeCallEvent.type]?.onPeerEvent(nativeCallEvent.source, nativeCallEvent.event)
                    }
                    EVENT_VIDEO_SOURCE -> {
                        val videoSourceEvent = objEvent as? VideoEvent ?: return
                        eventCallbacks[videoSourceEvent.type]?.onVideoEvent(
                            videoSourceEvent.subgroupEvent,
                            videoSourceEvent.callEvent)
                    }
                    EVENT_VIDEO_FRAME -> {
                        val videoFrameEvent = objEvent as? PlatformEvent ?: return
                        eventCallbacks[videoFrameEvent.code]?.onCallStateChanged(videoFrameEvent.eventType,
                                                                                 videoFrameEvent.payload)
                    }
                    EVENT_AUDIO_ROUTE -> {
                        val audioRoute = objEvent as? PlanetKitAudioRoute ?: return
                        // ConcurrentHashMap iteration does not throw if another thread registers a
                        // listener during the loop.
                        eventCallbacks.values.forEach { m ->
                            m.onAudioRouteChanged(audioRoute)
                        }
                    }
                    EVENT_ACCESS_NETWORK -> {
                        val network = objEvent as? AccessNetwork ?: return
                        eventCallbacks.values.forEach { m ->
                            m.onAccessNetworkChanged(network)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception from a listener is logged and swallowed so the looper keeps
                // running; listeners later in a forEach miss that event.
                PlanetKitLogger.infoInternal("BlackHole", this, e.message ?: "msg: null")
            }
        }
    }

    companion object {
        private const val EVENT_PEER_EVENT: Int = 0
        private const val EVENT_AUDIO_ROUTE: Int = 1
        private const val EVENT_ACCESS_NETWORK: Int = 2

        private const val EVENT_VIDEO_SOURCE: Int = 4
        private const val EVENT_VIDEO_FRAME: Int = 5
    }
}
