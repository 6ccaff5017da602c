/*
 * Wraps an EGL fence sync so work on one thread or context can wait for GL commands issued before
 * the fence was created. create inserts the fence on the default display and flushes. waitSync
 * makes the GL server wait, while clientWaitSync blocks the calling thread. Every member is
 * synchronized, and release destroys the native sync at most once.
 */
package com.navercorp.vtech.opengl

import android.opengl.EGL14
import android.opengl.EGL14Ext
import android.opengl.EGLDisplay
import android.opengl.EGLSyncKHR
import android.opengl.GLES20

class EglSync internal constructor(private val display: EGLDisplay, private val sync: EGLSyncKHR) : GLObject {

    /**
     * Set by release; once true, both wait calls throw IllegalStateException.
     */
    @Volatile
    private var released: Boolean = false
    /**
     * Cleared by the first wait or by release, so isValid reports whether the fence is still
     * unused.
     */
    @Volatile
    private var valid: Boolean = true

    @Synchronized
    override fun getHandle(): Int = sync.nativeHandle.toInt()

    @Synchronized
    fun release() {
        if (!released) {
            EGL14Ext.eglDestroySyncKHR(display, sync)
        }
        // A second release call destroys nothing again; it only sets the flags once more.
        valid = false
        released = true
    }

    @Synchronized
    fun waitSync() {
        check(!released)
        valid = false
        EGL14Ext.eglWaitSyncKHR(display, sync, 0)
    }

    /**
     * Blocks until the sync is signaled; -1 (EGL_FOREVER_KHR) waits without timeout.
     * Returns false when the timeout expired.
     */
    @Synchronized
    @JvmOverloads
    fun clientWaitSync(timeoutNs: Long = -1L): Boolean {
        // Any other return value, including an error, becomes a RuntimeException that carries the
        // raw code.
        check(!released)
        valid = false
        // flags 1: EGL_SYNC_FLUSH_COMMANDS_BIT_KHR
        return when (val ret = EGL14Ext.eglClientWaitSyncKHR(display, sync, 1, timeoutNs)) {
            // EGL_CONDITION_SATISFIED_KHR
            12534 -> true
            // EGL_TIMEOUT_EXPIRED_KHR
            12533 -> false
            else -> throw RuntimeException("eglClientWaitSyncKHR: $ret")
        }
    }

    @Synchronized
    fun isValid(): Boolean = valid

    companion object {
        @JvmStatic
        fun create(): EglSync {
            val eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
            // require throws IllegalArgumentException when no display is available.
            require(eglDisplay != EGL14.EGL_NO_DISPLAY) { "No current display" }
            // 12537: EGL_SYNC_FENCE_KHR
            val eglSync = EGL14Ext.eglCreateSyncKHR(eglDisplay, 12537, intArrayOf(EGL14.EGL_NONE), 0)
            // The flush submits the fence, so a wait on it from another context can complete
            // instead of waiting on commands that were never sent.
            GLES20.glFlush()
            return EglSync(eglDisplay, eglSync)
        }
    }
}
