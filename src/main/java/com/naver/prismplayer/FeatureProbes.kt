package com.naver.prismplayer

import android.media.MediaCodecList
import android.opengl.EGL14
import androidx.media3.common.MimeTypes

// What this device and build offer, for Feature.isSupported. Each probe is read once.

/**
 * The player's native library (`libprismplayer.so`) loads.
 */
internal val isNative: Boolean by lazy {
    runCatching { System.loadLibrary("prismplayer") }.isSuccess
}

/**
 * The default EGL display initialises and offers an OpenGL ES 2.0 config (360 rendering draws
 * with GLES 2.0).
 */
internal val isGLESSupported: Boolean by lazy {
    runCatching {
        val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        val version = IntArray(2)
        if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            return@runCatching false
        }
        val configs = arrayOfNulls<android.opengl.EGLConfig>(1)
        val count = IntArray(1)
        val attributes = intArrayOf(EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE)
        val found = EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) && count[0] > 0
        EGL14.eglTerminate(display)
        found
    }.getOrDefault(false)
}

/**
 * A decoder for Dolby Atmos audio (E-AC-3 JOC) is present.
 */
internal val isDolbyAA: Boolean by lazy { hasDecoder(MimeTypes.AUDIO_E_AC3_JOC) }

/**
 * A decoder for Dolby Vision video is present.
 */
internal val isDolbyVA: Boolean by lazy { hasDecoder(MimeTypes.VIDEO_DOLBY_VISION) }

/**
 * The Cronet network stack is on the class path.
 */
internal val isCronetSupported: Boolean by lazy {
    runCatching { Class.forName("org.chromium.net.CronetEngine") }.isSuccess
}

private fun hasDecoder(mimeType: String): Boolean = runCatching {
    MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.any { info ->
        !info.isEncoder && info.supportedTypes.any { it.equals(mimeType, ignoreCase = true) }
    }
}.getOrDefault(false)
