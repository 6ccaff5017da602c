/*
 * Tests whether a descriptor can seek by asking for its current offset, and holds assetRoot, the
 * path prefix that marks file URIs as bundled assets.
 */
package com.navercorp.vtech.filemanager

import android.os.Build
import android.os.ParcelFileDescriptor
import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants
import java.io.File
import java.io.IOException

object AssetFileUtils {

    val assetRoot = File("/android_asset/")

    fun isSeekable(pfd: ParcelFileDescriptor): Boolean {
        try {
            // Moving 0 bytes from SEEK_CUR leaves the position unchanged; any errno other than
            // ESPIPE ends up as IOException with the ErrnoException as cause.
            return Os.lseek(pfd.fileDescriptor, 0, OsConstants.SEEK_CUR) >= 0
        } catch (e: ErrnoException) {
            // ESPIPE: the descriptor refers to a pipe or socket, which cannot seek
            if (e.errno == OsConstants.ESPIPE) {
                return false
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    throw e.rethrowAsIOException()
                } else {
                    throw IOException(e.message).apply { initCause(e) }
                }
            }
        }
    }
}
