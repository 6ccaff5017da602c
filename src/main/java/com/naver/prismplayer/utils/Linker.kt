/*
 * Loads a native library by asking each probe in turn (ReLinker, system, mapped) and stops at the
 * first that reports success.
 */
package com.naver.prismplayer.utils

import android.content.Context
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer

internal object Linker {
    private const val TAG = "Linker"

    /**
     * Built on first use, and its names are logged once at that point.
     */
    private val loaders by lazy {
        listOf(
                ReLinkerLoader(),
                SystemLibraryLoader(),
                MappedLibraryLoader()
        ).also {
            Logger.error(TAG, "loaders: ${it.joinToString(prefix = "[", postfix = "]", transform = { it.name })}")
        }
    }

    /**
     * @return library (.so) 파일들을 load했을 때 성공적응로 로드되었는지 여부.
     */
    @JvmStatic
    fun loadLibrary(libraryName: String) = loadLibraryWithContext(libraryName)

    /**
     * @return library (.so) 파일들을 load했을 때 성공적응로 로드되었는지 여부.
     */
    @JvmStatic
    fun loadLibraryWithContext(libraryName: String, context: Context? = null): Boolean {
        // Without a caller context, the application context from the PrismPlayer config is used.
        val appContext = context ?: PrismPlayer.requireConfig().application.applicationContext
        // The list order decides priority, and later probes run only when earlier ones fail. The
        // result is false when none succeeds.
        loaders.forEach {
            if (it.isAvailable(appContext, libraryName)) {
                return true
            }
        }
        return false
    }
}
