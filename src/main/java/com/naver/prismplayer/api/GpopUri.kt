/*
 * Turns one of two native key strings, each loaded lazily, into a trimmed Uri.
 */
package com.naver.prismplayer.api

import android.net.Uri

import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.utils.parseTrimmedUri

object GpopUri {
    /**
     * Read once, on first access; a null from native code becomes an empty string.
     */
    private val DEV: String by lazy {
        NativeSupport.getKey(getContext(), 70) ?: ""
    }

    private val REAL: String by lazy {
        NativeSupport.getKey(getContext(), 71) ?: ""
    }

    fun uriOf(isReal: Boolean): Uri {
        return (if (isReal) REAL else DEV).parseTrimmedUri()
    }
}
