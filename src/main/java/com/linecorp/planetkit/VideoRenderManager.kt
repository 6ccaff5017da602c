/*
 * Connects a native video render manager to Java-side renderers through one tx target, one default
 * rx target and one rx target per user id, which is created on demand. A target, once started,
 * creates a frame renderer and registers that renderer's producer handle in the matching native
 * slot. Views are then attached by adding their filter handle and texture controller to that
 * renderer. setStream points the native manager at a stream's native instance, or at 0. release
 * stops every target and clears the stream; after that, targets cannot restart, and the per-user
 * attach and detach calls do nothing.
 */
package com.linecorp.planetkit

import android.text.TextUtils
import com.linecorp.planetkit.internal.jni.VideoRenderManagerJNI
import com.linecorp.planetkit.ui.VideoRenderView

internal class VideoRenderManager : NativeInstanceProvider {

    override val nativeInstance: NativeInstance
    val txTarget: RenderTarget2
    val rxTarget: RenderTarget2
    /**
     * This flag is set once by release. Afterwards setStream, attachRx and detachRx leave both the
     * native state and the map untouched.
     */
    var released = false
    /**
     * Per-user rx targets are keyed by user id. Every access is guarded by the map's own monitor,
     * which is separate from the lock on this.
     */
    val userRenderers = HashMap<String, RenderTarget2>()

    init {
        // The !! throws if the service is not loaded yet, so the manager must be created only
        // after loading.
        val service = PlanetKitService.instance.loaded!!
        nativeInstance = service.state.createNativeInstance(VideoRenderManager::class.java)

        txTarget = RenderTarget2(true)
        rxTarget = RenderTarget2(false)

        txTarget.start()
    }

    fun release() {
        // release all
        released = true
        txTarget.stop()
        rxTarget.stop()
        // Each user target is stopped before the map is emptied, which resets its native per-user
        // slot to 0.
        synchronized(userRenderers) {
            userRenderers.values.iterator().forEach { it.stop() }
            userRenderers.clear()
        }
        synchronized(this) {
            // This runs under the same lock as setStream, so a setStream that runs after this
            // point sees released and leaves the slot at 0.
            VideoRenderManagerJNI.nSetStream(nativeInstance.address, 0);
        }
    }

    fun setStream(stream: VideoStream?) {
        synchronized(this) {
            if (!released) {
                if (stream != null) {
                    VideoRenderManagerJNI.nSetStream(nativeInstance.address, stream.nativeInstance.address)
                } else {
                    VideoRenderManagerJNI.nSetStream(nativeInstance.address, 0);
                }
            }
        }
    }

    fun attachTx(holder: VideoRenderView) {
        // start does nothing if the target has already started. After release it also does
        // nothing, because stop marks the target stopped; addHolder then does nothing, because
        // there is no engine.
        txTarget.start()
        txTarget.addHolder(holder)
    }

    fun attachRx(holder: VideoRenderView, id: String) {
        // The target is fetched or created under the map lock but started outside it. Native
        // registration therefore never holds the map monitor, and start is instead synchronized on
        // the target itself.
        val t = synchronized(userRenderers) {
            if (released)
                null
            else
                userRenderers[id] ?: let {
                    val t = RenderTarget2(id)
                    userRenderers[id] = t
                    t
                }
        }

        t?.start()
        t?.addHolder(holder)
    }

    fun removeRx(id: String) {
        val t = synchronized(userRenderers) {
            // A removed target is stopped for good. A later attachRx for the same id creates a
            // fresh target.
            userRenderers.remove(id)
        }
        t?.stop()
    }

    fun detachTx(holder: VideoRenderView) {
        txTarget.removeHolder(holder)
    }

    fun detachRx(holder: VideoRenderView, id: String) {
        val t = synchronized(userRenderers) {
            if (released)
                null
            else
                userRenderers[id] ?: let {
                    val t = RenderTarget2(id)
                    userRenderers[id] = t
                    t
                }
        }

        // If the id had no target, the one just stored was never started and has no engine, so
        // this removal does nothing.
        t?.removeHolder(holder)
    }

    /**
     * An abstract pair of a filter handle and an optional texture controller. These are the same
     * two members that addHolder and removeHolder read from each view.
     */
    abstract class RenderHolder {
        abstract val surface: FilterHandle

        abstract val surfaceListener: TextureController?
    }

    /**
     * isTx selects the tx slot. Otherwise a null or empty userId selects the default rx slot, and
     * any other id selects a per-user slot.
     */
    inner class RenderTarget2(val isTx: Boolean, val userId: String? = null) {

        constructor(userId: String?) : this(false, userId)

        private var started = false;
        private var stopped = false
        private val holders = HashSet<FilterHandle>()
        private var engine: VideoRenderer? = null

        @Synchronized
        fun start() {
            // Once stopped is set, the target can never start again. If createI420Frame returns
            // null, started stays false, so a later start can retry.
            if (!stopped && !started) {
                val engine = NativeBridgeHolder.createI420Frame()
                this.engine = engine
                if (engine != null) {
                    started = true
                    val nativeHandle = engine.producerHandle

                    if (isTx) {
                        VideoRenderManagerJNI.nSetTxRenderEngine(nativeInstance.address, nativeHandle)
                    } else {
                        if (TextUtils.isEmpty(userId)) {
                            VideoRenderManagerJNI.nSetRxRenderEngine(nativeInstance.address, nativeHandle)
                        } else {
                            VideoRenderManagerJNI.nSetRxUserRenderEngine(nativeInstance.address, nativeHandle, userId!!)
                        }
                    }

                    // The renderer is resumed only after its producer handle has been registered
                    // in the native slot.
                    engine.resume()
                }
            }
        }

        @Synchronized
        fun addHolder(holder: VideoRenderView) {
            engine?.also { renderer ->

                val listener = holder.surfaceListener
                val filter = holder.surface

                // The filter is registered with both the listener and the renderer, and then the
                // listener is added as a consumer. removeHolder undoes these steps in reverse
                // order.
                listener?.addFilter(filter)
                renderer.addFilter(filter)

                holders.add(filter)

                renderer.addConsumer(listener)
            }
        }

        @Synchronized
        fun removeHolder(holder: VideoRenderView) {
            engine?.also { renderer ->

                val listener = holder.surfaceListener
                val filter = holder.surface

                renderer.removeConsumer(listener)
                renderer.removeFilter(filter)
                listener?.removeFilter(filter)

                holders.remove(filter)
            }
        }

        @Synchronized
        fun stop() {
            // Only a started target has registered a native slot, so a target that never started
            // skips resetting the slot to 0.
            if (started) {
                if (isTx) {
                    VideoRenderManagerJNI.nSetTxRenderEngine(nativeInstance.address, 0)
                } else {
                    if (TextUtils.isEmpty(userId)) {
                        VideoRenderManagerJNI.nSetRxRenderEngine(nativeInstance.address, 0)
                    } else {
                        VideoRenderManagerJNI.nSetRxUserRenderEngine(nativeInstance.address, 0, userId!!)
                    }
                }
            }

            // release filters
            holders.clear()

            // This flag is set even when the target never started, which blocks any later start.
            stopped = true
            started = false

            engine?.release()
            engine = null
        }
    }
}
