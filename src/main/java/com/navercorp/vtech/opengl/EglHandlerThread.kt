/*
 * Runs a looper thread that owns an EGL context and a surface made current on it, so every message
 * posted to its handler runs with that context current. The context and surface are built at the
 * start of run, before the looper starts, and are torn down after the looper quits. If setup
 * fails, whatever was created is released and the error ends the thread.
 */
package com.navercorp.vtech.opengl

import android.os.HandlerThread
import android.view.Surface
import androidx.annotation.VisibleForTesting

@VisibleForTesting
class EglHandlerThread : HandlerThread {

    private val surface: Surface?

    constructor(id: String, surface: Surface? = null) : super(id) {
        this.surface = surface
    }

    constructor(id: String, priority: Int, surface: Surface? = null) : super(id, priority) {
        this.surface = surface
    }

    private lateinit var _eglCtx: EglCtx
    private lateinit var _eglSurface: EglSurface

    /**
     * Read only after run has assigned the backing field; an earlier read throws
     * UninitializedPropertyAccessException.
     */
    val eglCtx: EglCtx
        get() = _eglCtx
    val eglSurface: EglSurface
        get() = _eglSurface

    override fun run() {
        _eglCtx = EglCtx.Builder().build()
        try {
            // Without a target surface the context is made current on a dummy offscreen surface
            _eglSurface = if (surface != null) {
                EglSurface.createWindowSurface(_eglCtx, surface)
            } else {
                EglSurface.createDummyOffscreenSurface(_eglCtx)
            }

            _eglSurface.makeCurrent()
        } catch (e: Throwable) {
            // Surface creation may have thrown before assignment, so only an assigned surface is
            // released.
            if (this::_eglSurface.isInitialized) _eglSurface.release()
            _eglCtx.release()
            throw e
        }

        try {
            super.run()
        } finally {
            // The context is unbound first, so the surface and context are no longer current when
            // they are destroyed.
            _eglCtx.makeNothingCurrent()
            _eglSurface.release()
            _eglCtx.release()
        }
    }
}
