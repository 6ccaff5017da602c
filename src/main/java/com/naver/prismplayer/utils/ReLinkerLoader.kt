/*
 * A probe that loads the library through ReLinker with force and recursive loading, logging each
 * attempt and turning any failure into false.
 */
package com.naver.prismplayer.utils

import android.content.Context
import com.getkeepsafe.relinker.ReLinker
import com.naver.prismplayer.logger.Logger

internal class ReLinkerLoader : CapabilityProbe {

    override fun getName(): String = TAG

    override fun isAvailable(context: Context, libraryName: String): Boolean {
        Logger.error(TAG, "[load] called. `${libraryName}`")

        // Catching Throwable also covers UnsatisfiedLinkError, which is an Error rather than an
        // Exception.
        return try {
            ReLinker.log { message -> Logger.error(TAG, message) }
                .force()
                .recursively()
                .loadLibrary(context, libraryName)
            Logger.debug(TAG, "[load] success. `${libraryName}`")
            true
        } catch (t: Throwable) {
            Logger.warn(TAG, "[load] failure. `${libraryName}` ${t.message}")
            false
        }
    }

    private companion object {
        const val TAG = "ReLinkerLibraryLoader"
    }
}
