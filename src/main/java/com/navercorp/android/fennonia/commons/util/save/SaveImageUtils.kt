/*
 * Creates and removes save targets for images. On API 29 and up, createImageItem inserts a
 * MediaStore row and wraps its Uri. Below that, it builds a path under external storage and wraps
 * that path. deleteImageItem picks the removal by item type and logs failures instead of throwing
 * them. The name helpers give timestamped JPEG or GIF file names to pass in as name.
 */
package com.navercorp.android.fennonia.commons.util.save

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import com.navercorp.android.fennonia.commons.logging.SELog
import java.io.File
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SaveImageUtils {
    private const val timestampPattern = "yyyyMMdd_HHmmss"
    private const val jpegPrefix = "se_one_"
    private const val jpegSuffix = "_a.jpg"
    private const val gifPrefix = "se_one_ani_"
    private const val gifSuffix = "_a.gif"

    /* api가 29 미만에서 사용할 path를 만든다 */
    private fun buildFilePath(
        relativePath: String,
        name: String,
    ): String {
        // For example, relativePath "Pictures/App" and name "a.jpg" give
        // external-storage-root/Pictures/App/a.jpg.
        val path =
            Environment.getExternalStorageDirectory().toString() +
                File.separator +
                relativePath +
                File.separator +
                name
        val parentPath = File(path)
        // Directories are made only when a parent exists in the path and is missing, and the
        // result of mkdirs is ignored.
        if (parentPath.parentFile?.exists() == false) {
            parentPath.parentFile?.mkdirs()
        }
        return path
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun insertImageUri(
        context: Context,
        relativePath: String,
        name: String,
        mimeType: String,
    ): Uri {
        val mediaStoreUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        val values =
            ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, name)
                put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                put(MediaStore.Images.Media.RELATIVE_PATH, relativePath)
            }
        val contentResolver = context.contentResolver
        // A null from insert becomes FileNotFoundException, which propagates out of
        // createImageItem to its caller.
        return contentResolver.insert(mediaStoreUri, values) ?: throw FileNotFoundException()
    }

    /* 경로의 파일이 있으면 삭제한다. */
    private fun deleteFile(path: String) {
        val targetFile = File(path)
        // A missing file is simply skipped, and the result of delete is ignored.
        if (targetFile.exists()) {
            targetFile.delete()
        }
    }

    suspend fun createImageItem(
        context: Context,
        relativePath: String,
        name: String,
        mimeType: String = "image/jpeg",
    ): SaveImageItem<*> {
        // The provider insert and the directory creation both touch storage, so they run on the IO
        // dispatcher.
        return withContext(Dispatchers.IO) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val uri = insertImageUri(context, relativePath, name, mimeType)
                SaveImageItem.UriBase(uri)
            } else {
                val path = buildFilePath(relativePath, name)
                SaveImageItem.PathBased(path)
            }
        }
    }

    private fun deleteUri(
        context: Context,
        uri: Uri,
    ) {
        // With no selection, only the row at this Uri is targeted.
        context.contentResolver.delete(uri, null, null)
    }

    fun deleteImageItem(
        context: Context,
        item: SaveImageItem<*>,
    ) {
        // Catching Throwable means every failure, including a missing provider row or a denied
        // permission, is logged and swallowed.
        try {
            when (item) {
                is SaveImageItem.PathBased -> {
                    deleteFile(item.value)
                }
                is SaveImageItem.UriBase -> {
                    deleteUri(context, item.value)
                }
            }
        } catch (e: Throwable) {
            SELog.e("SaveImageUtils.deleteImageItem", e.message, e, true)
        }
    }

    fun getNewGifImageNameForSaving(): String {
        // The name is the prefix, an 8-digit date, an underscore, a 6-digit time, then the suffix.
        // Since the timestamp resolves only to the second, two calls within one second give the
        // same name.
        val timestamp = SimpleDateFormat(timestampPattern, Locale.getDefault()).format(Date())
        return "$gifPrefix$timestamp$gifSuffix"
    }

    fun getNewJpegImageNameForSaving(): String {
        val timestamp = SimpleDateFormat(timestampPattern, Locale.getDefault()).format(Date())
        return "$jpegPrefix$timestamp$jpegSuffix"
    }
}
