/*
 * Provides helpers that run blocks on a Handler's thread, either blocking until the result arrives
 * or posting with callbacks, and a conversion from an acquired memory to a texture image.
 * withHandler stores the block's result or error in atomic references and counts down a latch that
 * the caller awaits, then returns the result or rethrows the error. postWithCallbacks routes the
 * outcome to callbacks on the handler thread, and withHandlerAsync discards it.
 */
@file:JvmName("GLMemoryUtil")

package com.navercorp.vtech.opengl

import android.opengl.GLES20
import android.os.Handler
import androidx.annotation.VisibleForTesting
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

/**
 * Runs [block] on the thread of [handler] and waits for it; an exception thrown by [block] is rethrown here.
 */
@VisibleForTesting
fun <T> withHandler(handler: Handler, block: () -> T): T {
    // Must not be called from the handler's own thread, because the posted block would queue
    // behind this wait and the latch would never count down.
    val latch = CountDownLatch(1)
    val res = AtomicReference<Any?>(null)
    val err = AtomicReference<Throwable?>(null)
    handler.post {
        runBlockAndStore(block, res, err, latch)
    }
    latch.await()
    // A stored error takes precedence over any result.
    err.get()?.let { throw it }
    @Suppress("UNCHECKED_CAST")
    return res.get() as T
}

internal fun withHandlerAsync(handler: Handler, block: () -> Any?) {
    postWithCallbacks(handler, block, {}, {})
}

fun postWithCallbacks(
    handler: Handler,
    block: () -> Any?,
    onSuccess: (Any?) -> Unit,
    onError: (Throwable) -> Unit
) {
    handler.post { runWithCallbacks(block, onSuccess, onError) }
}

private fun runBlockAndStore(
    block: () -> Any?,
    res: AtomicReference<Any?>,
    err: AtomicReference<Throwable?>,
    latch: CountDownLatch
) {
    // runCatching catches every Throwable, so the latch is counted down on success and on failure
    // alike.
    runCatching { block() }
        .onSuccess { res.set(it) }
        .onFailure { err.set(it) }
    latch.countDown()
}

private fun runWithCallbacks(
    block: () -> Any?,
    onSuccess: (Any?) -> Unit,
    onError: (Throwable) -> Unit
) {
    // Only failures of block reach onError; an exception thrown by onSuccess or onError propagates
    // on the handler thread.
    runCatching { block() }
        .fold(
            onSuccess = { onSuccess(it) },
            onFailure = { onError(it) }
        )
}

/**
 * Any memory that is not a GLMemoryBase fails this cast with ClassCastException.
 */
private fun bindEglImageToTexture(memory: GLMemory, texture: GLTexture) {
    (memory as GLMemoryBase).eglImageTexture2d.bindToTargetTexture(texture.target)
}

fun GLMemory.toTextureImage2d(): GLTextureImage2D {
    // Fails with IllegalStateException for foreign memories; a GLMemoryBase that is not an
    // AcquiredGLMemory fails the cast on the next line instead.
    if (this !is GLMemoryBase) error("This glMemory was not produced by this GLMemoryReader")
    val f = this as AcquiredGLMemory
    check(f.isValid) { "This glMemory is already closed" }
    // A GL-side wait: later commands on this thread's context wait for the producer's work. It
    // throws if the fence was already released.
    f.eglSync.waitSync()

    val texture = GLTexture.createTexture2D()
    texture.bind {
        bindEglImageToTexture(this@toTextureImage2d, texture)
    }
    // The new texture is reported as RGBA with the source size, and the caller owns it.
    return GLTextureImage2D(texture, f.texture2d.width, f.texture2d.height, GLES20.GL_RGBA)
}
