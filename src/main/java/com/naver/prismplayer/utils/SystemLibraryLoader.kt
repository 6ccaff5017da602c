/*
 * Checks whether a native library can be loaded by calling System.loadLibrary on it, returning
 * true on success and false on any failure, and logs each step.
 */
package com.naver.prismplayer.utils

import android.content.Context
import com.naver.prismplayer.logger.Logger

/**
 * System.loadLibrary 을 통해 library를 로드합니다.
 */
internal class SystemLibraryLoader : CapabilityProbe {
    override fun getName(): String = TAG

    override fun isAvailable(context: Context, libraryName: String): Boolean {
        Logger.debug(TAG, "[load] called.`$libraryName`")
        // The catch takes Throwable because load failures such as UnsatisfiedLinkError are Errors,
        // not Exceptions.
        return try {
            System.loadLibrary(libraryName)
            Logger.info(TAG, "[load] success. `$libraryName`")
            true
        } catch (t: Throwable) {
            Logger.error(TAG, "[load] failure. `$libraryName` ${t.message}")
            false
        }
    }

    companion object {
        private const val TAG = "SystemLibraryLoader"
    }
}
