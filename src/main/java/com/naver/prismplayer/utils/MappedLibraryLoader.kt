/*
 * A CapabilityProbe that reports a native library as available only by finding and loading its
 * file. It builds candidate folders, maps the library name to a file name, and loads the first
 * matching file that exists.
 */
package com.naver.prismplayer.utils

import android.content.Context
import android.os.Build
import com.naver.prismplayer.logger.Logger
import java.io.File

class MappedLibraryLoader : CapabilityProbe {
    override fun getName(): String = TAG

    override fun isAvailable(context: Context, libraryName: String): Boolean {
        Logger.error(TAG, "[load] called. `$libraryName`")

        try {
            val appInfo = context.applicationInfo
            if (appInfo == null) {
                Logger.warn(TAG, "[load] `ApplicationInfo` must not be null. `$libraryName`")
                return false
            }

            // Search order: nativeLibraryDir, then dataDir/lib, dataDir/libs, then
            // dataDir/libs/<abi> for each ABI in Build.SUPPORTED_ABIS order.
            val paths = mutableListOf<String>()
            val nativeLibraryDir = appInfo.nativeLibraryDir
            val dataDir = appInfo.dataDir
            paths.add(nativeLibraryDir)
            paths.add("$dataDir/lib")
            paths.add("$dataDir/libs")
            Build.SUPPORTED_ABIS.forEach { abi ->
                paths.add("$dataDir/libs/$abi")
            }

            // Falls back when the mapped name is empty: "foo" becomes "libfoo.so".
            val libName = System.mapLibraryName(libraryName)?.takeIf { it.isNotEmpty() }
                    ?: "lib$libraryName.so"

            paths.forEach { path ->
                try {
                    // Per-path errors, such as a failed System.load, are swallowed so the next
                    // path is tried. The first successful load returns true.
                    val file = File(path, libName)
                    if (file.exists()) {
                        System.load(file.absolutePath)
                        Logger.info(TAG, "[load] success. `${file.absolutePath}`")
                        return true
                    }
                } catch (e: Throwable) {
                }
            }
        } catch (e: Throwable) {
            // Failures outside the per-path loop, such as reading ApplicationInfo, end the probe
            // with false.
            Logger.warn(TAG, "[load] failure. `$libraryName` ${e.message}")
            return false
        }
        Logger.warn(TAG, "[load] failure. `$libraryName`")
        return false
    }

    companion object {
        private const val TAG = "MappedLibraryLoader"
    }
}
