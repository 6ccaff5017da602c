/*
 * Captures frames into a bounded pool of GL texture pairs on a private EGL thread and hands them
 * out as closeable GL memories. Every state change and every GL call runs on that thread's looper
 * through withHandler, which blocks the caller until the action finishes. Prepared frames, each a
 * texture pair with a timestamp and a matrix, wait in arrival order. Acquiring one wraps it with a
 * fresh fence and records it as handed out. Releasing it returns the pair to the pool and destroys
 * the fence. close tears everything down once, under a lock.
 */
package com.navercorp.vtech.opengl

import android.graphics.SurfaceTexture
import android.opengl.Matrix
import android.os.Handler
import android.os.Looper
import android.view.Surface
import androidx.annotation.VisibleForTesting
import com.navercorp.vtech.opengl.utils.FullFrameTextureRenderer
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

class GLMemoryReader private constructor(
    val width: Int,
    val height: Int,
    val maxMemories: Int
) : AutoCloseable {

    companion object {
        /**
         * Shared by every reader, so each thread name gets a distinct suffix counting from 0.
         */
        private val instanceCounter = AtomicInteger()

        @JvmStatic
        fun newInstance(width: Int, height: Int, maxMemories: Int): GLMemoryReader =
            GLMemoryReader(width, height, maxMemories)
    }

    init {
        // This block runs before the thread field below is initialized, so bad arguments throw
        // IllegalArgumentException before any thread starts.
        require(width > 0 && height > 0)
        require(maxMemories > 0)
    }

    internal val handlerThread = EglHandlerThread("GLMemoryReader#${instanceCounter.getAndIncrement()}").also { it.start() }
    /**
     * HandlerThread.getLooper blocks until the started thread has prepared its looper.
     */
    internal val handler: Handler = Handler(handlerThread.looper)

    internal lateinit var surface: Surface
    internal lateinit var surfaceTexture: SurfaceTexture
    internal lateinit var texExt: GLTexture
    internal lateinit var fullFrameRenderer: FullFrameTextureRenderer
    internal lateinit var frameBuffer: GLFramebuffer
    internal var onMemoryAvailableListener: ((GLMemoryReader) -> Unit)? = null
    internal var listenerHandler: Handler? = null

    /**
     * Holds at most maxMemories idle texture pairs, and put blocks while the queue is full.
     */
    internal val texturePool: ArrayBlockingQueue<Pair<GLTextureImage2D, GLEglImageTexture2D>> =
        ArrayBlockingQueue(maxMemories)

    internal val matrix = FloatArray(16)
    /**
     * Written from any thread; setTransformMatrix stores a clone, so later edits to the caller's
     * array do not reach it.
     */
    internal val transformMatrixRef = AtomicReference<FloatArray?>(null)
    internal val identityMatrix = FloatArray(16).apply {
        Matrix.setIdentityM(this, 0)
    }

    /**
     * Each entry holds a texture pair, its timestamp and its transform matrix, oldest first.
     */
    internal val preparedTextures = ArrayList<Triple<Pair<GLTextureImage2D, GLEglImageTexture2D>, Long, FloatArray>>()
    /**
     * Lets releaseGLMemory reject memories this reader did not hand out or already took back.
     */
    internal val acquiredMemories = ArrayList<AcquiredGLMemory>()

    internal var released = false
    /**
     * Guards released. close holds it while waiting for the release action, so checkNotReleased on
     * other threads waits until teardown ends.
     */
    internal val lock = Any()

    /**
     * This comes after all fields, so the setup action sees them initialized. Setup runs on the
     * looper and the constructor waits for it, so a setup failure is thrown from here.
     */
    init {
        // this escapes the constructor here, which is why every field above must already be set.
        @Suppress("LeakingThis")
        withHandler(handler, GLMemoryReaderSetup(this))
    }

    private fun checkNotReleased() {
        synchronized(lock) {
            if (released) throw IllegalStateException("This object has been released")
        }
    }

    internal fun <T> MutableList<T>.removeFirstOrNull(): T? = if (isNotEmpty()) removeAt(0) else null

    /**
     * Returns null when nothing is prepared. Otherwise the oldest entry gets a fence that marks
     * the GL work issued so far on the calling thread's current context.
     */
    internal fun nextGLMemoryOrNull(): GLMemory? {
        val (textures, timestamp, transformMatrix) = preparedTextures.removeFirstOrNull() ?: return null
        val glMemory = AcquiredGLMemory(this, textures.first, textures.second, EglSync.create(), timestamp, transformMatrix)
        acquiredMemories.add(glMemory)
        return glMemory
    }

    // Hands the textures of an acquired memory back to the pool
    internal fun releaseGLMemory(glMemory: GLMemory) {
        // A memory that is already invalid is skipped, so releasing it twice does nothing.
        if (glMemory !is AcquiredGLMemory) {
            throw IllegalArgumentException("This glMemory was not produced by a GLMemoryReader")
        }
        if (glMemory.isValid) {
            require(glMemory.reader == this) { "This glMemory was not produced by this GLMemoryReader" }
            require(acquiredMemories.contains(glMemory)) { "This glMemory was not produced by this GLMemoryReader" }
            glMemory.isValid = false
            acquiredMemories.remove(glMemory)
            // The pair goes back to the pool before the fence is destroyed.
            texturePool.put(glMemory.texture2d to glMemory.eglImageTexture2d)
            glMemory.eglSync.release()
        }
    }

    // Recreates the texture pair when its size differs from the requested one
    internal fun resizeImage(
        textures: Pair<GLTextureImage2D, GLEglImageTexture2D>,
        width: Int,
        height: Int
    ): Pair<GLTextureImage2D, GLEglImageTexture2D> {
        // A pooled 640x480 pair requested at 1280x720 is released and recreated. A pair of the
        // same size is returned unchanged. The EGL image texture is released first because it is
        // built from the plain texture's handle.
        if (textures.first.width != width || textures.first.height != height) {
            textures.second.release()
            textures.first.release()
            val textureImage = GLTextureImage2D.create(width, height)
            return textureImage to GLEglImageTexture2D.create(textureImage.getHandle())
        }
        return textures
    }

    internal fun setOnGLMemoryAvailableListenerInternal(listener: ((GLMemoryReader) -> Unit)?, handler: Handler?) {
        onMemoryAvailableListener = listener
        // Callbacks go to a new Handler on the given handler's looper, or on the main looper when
        // none is given. A null listener clears both.
        listenerHandler = if (listener != null) {
            if (handler != null) Handler(handler.looper) else Handler(Looper.getMainLooper())
        } else {
            null
        }
    }

    @VisibleForTesting
    val totalMemories: Int
        get() {
            checkNotReleased()
            return withHandler(handler, CountGLMemoriesAction(this))
        }

    /**
     * Each public call checks the released flag, then runs its action on the reader thread and
     * rethrows any failure.
     */
    fun getSurface(): Surface {
        checkNotReleased()
        return withHandler(handler, ReaderSurfaceProvider(this))
    }

    fun getSurfaceTexture(): SurfaceTexture {
        checkNotReleased()
        return withHandler(handler, ReaderSurfaceTextureProvider(this))
    }

    fun acquireNextGLMemory(): GLMemory? {
        checkNotReleased()
        return withHandler(handler, AcquireGLMemoryOrNullAction(this))
    }

    fun acquireLatestGLMemory(): GLMemory? {
        checkNotReleased()
        return withHandler(handler, AcquireLatestGLMemoryAction(this))
    }

    fun setTransformMatrix(matrix: FloatArray?) {
        checkNotReleased()
        transformMatrixRef.set(matrix?.clone())
    }

    fun setOnGLMemoryAvailableListener(listener: ((GLMemoryReader) -> Unit)?) {
        checkNotReleased()
        withHandler(handler, SetGLMemoryListenerAction(listener, this))
    }

    fun setOnGLMemoryAvailableListener(listener: ((GLMemoryReader) -> Unit)?, handler: Handler?) {
        checkNotReleased()
        // The action runs on the reader's own handler; the handler parameter only chooses where
        // listener callbacks are delivered.
        withHandler(this.handler, SetGLMemoryListenerWithHandlerAction(this, listener, handler))
    }

    override fun close() {
        synchronized(lock) {
            if (!released) {
                withHandler(handler, ReleaseReaderResourcesAction(this))
                // The flag is set only after the release action succeeds, so a failed close can be
                // retried.
                released = true
            }
        }
    }
}
