package com.naver.prismplayer.utils

import android.content.Context
import com.naver.prismplayer.logger.Logger

internal class ReLinkerLoader : CapabilityProbe {

    override fun getName(): String = TAG

    override fun isAvailable(context: Context, libraryName: String): Boolean {
        Logger.error(TAG, "[load] called. `${libraryName}`")

        // Any Throwable, including linkage errors, is reported as unavailable so Linker moves on
        // to its next loader.
        return try {
            p8.d_2.f { message -> Logger.error(TAG, message) }
                .c()
                .n()
                .f(context, libraryName)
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
