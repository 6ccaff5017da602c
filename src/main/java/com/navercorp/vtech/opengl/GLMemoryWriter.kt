package com.navercorp.vtech.opengl

import android.os.Handler
import android.view.Surface
import com.navercorp.vtech.opengl.utils.FullFrameTextureRenderer
import java.util.concurrent.atomic.AtomicInteger

class GLMemoryWriter private constructor(surface: Surface) : AutoCloseable {
    companion object {
        private val instanceCounter = AtomicInteger()

        @JvmStatic
        fun newInstance(surface: Surface): GLMemoryWriter = GLMemoryWriter(surface)
    }

    /**
     * The surface is passed so the EGL thread renders into it.
     */
    internal val handlerThread = EglHandlerThread("GLMemoryWriter#${instanceCounter.getAndIncrement()}", surface).also { it.start() }
    internal lateinit var texture: GLTexture
    internal lateinit var textureRenderer: FullFrameTextureRenderer
    private var released = false
    private val lock = Any()
    /**
     * This must follow the start of handlerThread, because looper waits for the running thread.
     */
    private val handler = Handler(handlerThread.looper)

    /**
     * Available once the thread has run. Creating the handler already waited for that.
     */
    internal val eglSurface: EglSurface
        get() = handlerThread.eglSurface

    init {
        // Setup runs on the looper and the constructor waits for it, so a setup failure is thrown
        // from here.
        withHandler(handler, GLMemoryWriterSetup(this))
    }

    override fun close() {
        synchronized(lock) {
            if (!released) {
                withHandler(handler, GLMemoryWriterRelease(this))
                released = true
            }
        }
    }

    fun queueInputGLMemory(glMemory: GLMemory) {
        synchronized(lock) {
            if (released) error("This object has been released")
            // Blocks until the frame has been rendered on the writer thread. It runs under the
            // lock, so close cannot release the writer between the check and the render.
            withHandler(handler, RenderFrameAction(glMemory, this))
        }
    }
}
