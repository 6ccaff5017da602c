/*
 * Wipes the cache directory when the stored cache version is 0. Then, whenever the stored version
 * is below VERSION, it raises the stored version so later calls skip the check.
 */
package com.naver.exoplayer.preloader

import com.naver.prismplayer.player.PrismPlayer
import java.io.File

object CacheMigration {

    fun migrate(cacheDir: File) {
        val currVersion = PrismPlayer.requireConfig().preference.cacheVersion

        if (currVersion < VERSION) {
            clearCacheDir(currVersion, cacheDir)
            PrismPlayer.requireConfig().preference.setCacheVersion(VERSION)
        }
    }

    private fun clearCacheDir(currVersion: Int, cacheDir: File) {
        // clear
        if (currVersion == 0) {
            // Only a stored version of 0 deletes the directory. Other older versions just have
            // their stored number raised.
            cacheDir.deleteRecursively()
        }
    }

    private const val VERSION = 1
}
