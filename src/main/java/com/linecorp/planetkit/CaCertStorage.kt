/*
 * Provides the app's storage directory and places the bundled cacert.pem asset in internal
 * storage. ensureCaCertFile drives the flow: it removes any earlier copy and checks the asset list
 * for cacert.pem. It then streams the asset into the internal "planet" directory and returns the
 * path, turning a missing asset or a failed copy into a PlanetKitException. getStorageDirectory
 * stands apart from this flow and prefers external app storage over internal storage.
 */
package com.linecorp.planetkit

import android.content.Context
import android.os.Environment
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object CaCertStorage {

    @Throws(IOException::class)
    private fun copyAssetTo(context: Context, filename: String): Boolean {
        val assetManager = context.assets
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null

        try {
            inputStream = assetManager.open("cacert.pem")
            val caCertFilename = File(filename)
            caCertFilename.createNewFile()

            outputStream = FileOutputStream(filename)

            // Copies in 1024-byte chunks until read returns -1 at end of stream, and writes only
            // the bytes actually read, so a short final chunk is not padded.
            val buffer = ByteArray(1024)
            var read = inputStream.read(buffer)
            while (read != -1) {
                outputStream.write(buffer, 0, read)
                read = inputStream.read(buffer)
            }
            inputStream.close()
            outputStream.flush()
            outputStream.close()
            return true
        } catch (e: Exception) {
            Log.e("tag", "copyAssets" + e.message)
        } finally {
            inputStream?.close()
            outputStream?.flush()
            outputStream?.close()
        }
        return false
    }

    /**
     * Returns a path ending in "/". This is the "planet" folder under the app's external files
     * directory when external storage is mounted and that folder exists or can be made. Otherwise
     * it is the internal directory from getInternalDirectory.
     */
    fun getStorageDirectory(context: Context): String {
        var ret: String?
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                val externalStorageDir = File(context.getExternalFilesDir(null), "planet")
                // Create our subdirectory
                if (!externalStorageDir.exists() && !externalStorageDir.mkdir()) {
                    ret = null
                } else {
                    ret = externalStorageDir.absolutePath + "/"
                }
                // Fall back to the internal storage directory
                if (ret == null) {
                    ret = getInternalDirectory(context)
                }
            } else {
                // We can't write to this directory
                // Save to the internal storage directory instead
                ret = getInternalDirectory(context)
            }
        return ret
    }

    private fun getInternalDirectory(context: Context): String {
        val internalStorageDir = File(context.filesDir, "planet")
        // Returns the "planet" subdirectory with a trailing "/"; if it cannot be created, returns
        // filesDir itself, also with a trailing "/".
        return if (!internalStorageDir.exists() && !internalStorageDir.mkdir()) {
            context.filesDir.absolutePath + "/"
        } else {
            internalStorageDir.absolutePath + "/"
        }
    }

    private fun hasAssetFile(context: Context): Boolean {
        try {
            // Lists only the top level of the assets, so a cacert.pem inside an asset subfolder is
            // not found. A null listing or an IOException counts as absent.
            val ls: Array<String>? = context.resources.assets.list("")
            return ls?.contains("cacert.pem") ?: false
        } catch (e: IOException) {
            PlanetKitLogger.errorInternal("PlanetStorage", this, "fileExistInAssets" + e.message)
        }
        return false
    }

    @Throws(IOException::class)
    fun ensureCaCertFile(context: Context): String {
        // Example: with filesDir at <files>, this is <files>/planet/cacert.pem, or
        // <files>/cacert.pem if the planet folder cannot be created.
        val filename = getInternalDirectory(context) + "cacert.pem"
        val file = File(filename)
        // Deleting any earlier copy means every call writes a fresh copy from the asset.
        if (file.exists()) {
            file.delete()
        }

        if (!hasAssetFile(context)) {
            throw PlanetKitException(
                PlanetKitError.STORAGE_FAIL_REASON_FILE_NOT_FOUND,
                "Cannot find cacert.pem"
            )
        }

        val copied = copyAssetTo(context, filename)
        if (!copied) {
            throw PlanetKitException(
                PlanetKitError.STORAGE_FAIL_REASON_COPY_FAILED,
                "Cannot copy cacert.pem to internal storage"
            )
        } else {
            PlanetKitLogger.infoInternal("PlanetStorage", this, "PlanetKit CA copied to internal directory")
        }
        return filename
    }
}
