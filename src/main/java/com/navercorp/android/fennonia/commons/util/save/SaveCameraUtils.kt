/*
 * Saves camera captures in two steps: a timestamped file name is placed in the app cache
 * directory, then createUriFromCached copies that file into a folder under external storage,
 * deletes the cached copy and has the media scanner index the result. SaveCameraItem carries both
 * paths between these steps. The cached file must be written before createUriFromCached is called.
 */
package com.navercorp.android.fennonia.commons.util.save

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import androidx.compose.runtime.internal.StabilityInferred
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

@StabilityInferred(parameters = 1)
object SaveCameraUtils {
    /**
     * Timestamps have one-second resolution, so two names of the same kind made within one second
     * are identical.
     */
    private const val DATE_PATTERN = "yyyyMMdd_HHmmss"
    private const val VOD_PREFIX = "se_one_vod_"
    private const val VOD_SUFFIX = "_a.mp4"
    private const val IMAGE_PREFIX = "se_one_"
    private const val IMAGE_SUFFIX = "_a.jpg"
    private const val ANI_PREFIX = "se_one_ani_"
    private const val ANI_SUFFIX = "_a.gif"

    /**
     * Yields <external storage>/<folder>/<fileName>. Missing parent directories are created as a
     * side effect, and the result of mkdirs is ignored.
     */
    fun buildStoragePath(folder: String, fileName: String): String {
        val file = Environment.getExternalStorageDirectory().toString() +
                File.separator + folder + File.separator +
                fileName
        File(file).parentFile?.takeIf { !it.exists() }?.mkdirs()
        return file
    }

    /**
     * Only computes a path in cacheDir and does not create the file, so the item is always
     * returned here.
     */
    suspend fun createSaveCameraItem(
        context: Context,
        relativePath: String,
        fileName: String,
    ): SaveCameraItem? = withContext(SeDispatchers.ioDispatcher) {
        val file = File(context.cacheDir, fileName)
        SaveCameraItem(file.path, relativePath)
    }

    suspend fun createUriFromCached(
        context: Context,
        saveCameraItem: SaveCameraItem
    ): Uri? {
        return withContext(SeDispatchers.ioDispatcher) {
            // Suspends until the scan callback fires. Any failure in the copy step resumes the
            // caller with null instead of throwing.
            suspendCancellableCoroutine<Uri?> { continuation ->
                val savedPath = runCatching {
                    val cachedFile = File(saveCameraItem.getCachedPathValue())
                    val internalFile =
                        File(buildStoragePath(saveCameraItem.getRelativePathValue(), cachedFile.name))

                    // The copy completes before the cache is deleted, so if the copy throws, the
                    // cached file is kept.
                    FileOutputStream(internalFile).use { outputStream ->
                        FileInputStream(cachedFile).use { inputStream ->
                            inputStream.copyTo(outputStream)
                        }
                    }
                    deleteCachedFile(saveCameraItem)
                    internalFile
                }.getOrNull()?.path

                if (savedPath == null) {
                    continuation.resume(null)
                } else {
                    // The scanner reports the content URI of the saved file, which is null if the
                    // scan fails.
                    MediaScannerConnection.scanFile(
                        context,
                        arrayOf(savedPath),
                        null
                    ) { _, uri ->
                        continuation.resume(uri)
                    }
                }
            }
        }
    }

    /**
     * A missing file is a no-op, and errors are logged rather than rethrown.
     */
    fun deleteCachedFile(saveCameraItem: SaveCameraItem) {
        runCatching {
            File(saveCameraItem.getCachedPathValue()).takeIf(File::exists)?.delete()
        }.onFailure {
            SEOneLogger.errorThrowable("SaveImageUtils.deleteCache", it, true)
        }
    }

    fun newGifFileName(): String {
        return "$ANI_PREFIX${getTimestamp()}$ANI_SUFFIX"
    }

    fun newJpgFileName(): String {
        return "$IMAGE_PREFIX${getTimestamp()}$IMAGE_SUFFIX"
    }

    fun newMp4FileName(): String {
        return "$VOD_PREFIX${getTimestamp()}$VOD_SUFFIX"
    }

    private fun getTimestamp(): String {
        val simpleDateFormat = SimpleDateFormat(DATE_PATTERN, Locale.getDefault())
        return simpleDateFormat.format(Date())
    }

    /**
     * Matches only names from newJpgFileName. For example, "se_one_vod_…_a.mp4" starts with
     * "se_one_" but fails the suffix check, so it returns false.
     */
    fun isSaveImageName(name: String?): Boolean {
        name ?: return false
        return name.startsWith(IMAGE_PREFIX) && name.endsWith(IMAGE_SUFFIX)
    }
}
