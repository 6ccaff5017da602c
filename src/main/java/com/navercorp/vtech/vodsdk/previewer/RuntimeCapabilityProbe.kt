/*
 * Reports GL runtime capabilities, here only the maximum texture size, computed once on first
 * access. When the calling thread has no current EGL context, the query runs on a temporary single
 * thread with its own EGL context and a 1x1 offscreen surface, which are torn down afterwards.
 */
package com.navercorp.vtech.vodsdk.previewer

import android.opengl.EGL14
import android.opengl.GLES20
import com.navercorp.vtech.filtergraph.RuntimeCapabilities
import com.navercorp.vtech.vodsdk.gles.EglCore
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking

object RuntimeCapabilityProbe {

    private fun maxTextureSize(): Int {
        val values = IntArray(1)
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, values, 0)
        return values[0]
    }

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads compute the value only
     * once.
     */
    private val capabilities: Lazy<RuntimeCapabilities> = lazy(::createCapabilities)

    val RuntimeCapabilities: RuntimeCapabilities get() = capabilities.value

    /**
     * Public and uncached: each direct call queries GL again, unlike the RuntimeCapabilities
     * property.
     */
    fun createCapabilities(): RuntimeCapabilities {
        val maxSize = if (EGL14.eglGetCurrentContext() == EGL14.EGL_NO_CONTEXT) {
            runOnEglThread {
                maxTextureSize()
            }
        } else {
            maxTextureSize()
        }
        return RuntimeCapabilitiesImpl(
                maxTextureSize = maxSize
        )
    }

    private fun <T> runOnEglThread(block: (EglCore) -> T): T {
        val executor = Executors.newSingleThreadExecutor()
        // use closes the dispatcher, which shuts down the executor, after runBlocking returns.
        return executor.asCoroutineDispatcher().use { dispatcher ->
            runBlocking(dispatcher) {
                // Create EGLContext. RuntimeCapabilities computation requires GL context.
                val eglCore = EglCore()
                // The surface exists only so that the context can be made current.
                val surface = eglCore.createOffscreenSurface(1, 1)

                // Make current on the thread.
                eglCore.makeCurrent(surface)

                // finally releases the EGL objects even if block throws.
                try {
                    block(eglCore)
                } finally {
                    // Release the EGL resources.
                    eglCore.makeNothingCurrent()
                    eglCore.releaseSurface(surface)
                    eglCore.release()
                }
            }
        }
    }
}
