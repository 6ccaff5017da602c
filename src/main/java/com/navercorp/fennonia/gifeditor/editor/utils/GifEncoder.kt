/*
 * Encodes a list of bitmaps into a GIF stored as a MediaStore image and reports progress as a flow
 * of GifCreatorProgress. createGifFrom first inserts a media row through createMediaUri, then
 * streams every frame through GifEncoder2 into that row's file descriptor. It then calls
 * finishPendingPath, which clears the pending flag and reads back the stored file path. On failure
 * or cancellation, deleteMedia removes the row and any file. The whole flow runs on the IO
 * dispatcher.
 */
package com.navercorp.fennonia.gifeditor.editor.utils

import gifencoder.GifEncoder2
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.util.save.SaveCameraUtils
import com.navercorp.fennonia.gifeditor.config.SEGifEditorRules
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class GifEncoder(rules: SEGifEditorRules) {
    /**
     * Used as RELATIVE_PATH on Android Q and later, and as part of the absolute DATA path below Q.
     */
    val relativePath: String =
        Environment.DIRECTORY_PICTURES +
                File.separator +
                rules.generatedGifRelativePath

    fun createGifFrom(
        context: Context,
        frames: List<Bitmap>,
        delay: Int,
        quality: Int
    ): Flow<GifCreatorProgress> =
        flow {
            val gifEncoder = GifEncoder2()
            val contentResolver = context.contentResolver

            // If the row cannot be inserted, nothing exists to clean up, so the flow only emits a
            // final 100 with a null path and ends.
            val uri = try {
                createMediaUri(contentResolver, SaveCameraUtils.newGifFileName())
            } catch (t: Throwable) {
                emit(GifCreatorProgress(100, null))
                return@flow
            }

            var success = false

            // Stays null when openFileDescriptor returns null; success then remains false and the
            // row is deleted below.
            val outputPath: String? = try {
                contentResolver.openFileDescriptor(uri, "w", null)?.use { fd ->
                    FileOutputStream(fd.fileDescriptor).use { out ->
                        gifEncoder.start(out)
                        gifEncoder.setRepeat(0)
                        gifEncoder.setDelay(delay)
                        gifEncoder.setQuality(quality)
                        gifEncoder.setPaletteSize(7)

                        // Progress is shifted down by one so frame emissions stay under 100. For
                        // example, with 4 frames the scale is 25 and the emitted values are 24,
                        // 49, 74 and 99. Only the final emission reaches 100.
                        val scale = 100f / frames.size.toFloat()
                        frames.forEachIndexed { index, frame ->
                            gifEncoder.addFrame(frame)
                            val progress = (index + 1) * scale
                            emit(GifCreatorProgress((progress - 1).toInt(), null))
                        }
                        // The encoder's own result decides success. finishPendingPath runs only
                        // after the output stream has been closed.
                        success = gifEncoder.finish()
                    }
                    finishPendingPath(contentResolver, uri)
                }
            } catch (t: Throwable) {
                // On cancellation the row is removed and the exception is rethrown, so no final
                // 100 is emitted.
                if (t is CancellationException) {
                    deleteMedia(contentResolver, uri, null)
                    throw t
                }
                success = false
                null
            }

            // The path is passed along so that, where it is known, the file on disk is also
            // removed.
            if (!success) deleteMedia(contentResolver, uri, outputPath)

            emit(GifCreatorProgress(100, if (success) outputPath else null))
        }.flowOn(SeDispatchers.ioDispatcher)

    /**
     * On Q and later, the row is inserted with IS_PENDING set to 1 until finishPendingPath resets
     * it. Older versions instead get an absolute DATA path, and its parent directories are created
     * first. Throws FileNotFoundException when insert returns null.
     */
    private fun createMediaUri(contentResolver: ContentResolver, fileName: String): Uri {
        val mediaUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            android.provider.MediaStore.Images.Media.getContentUri("external_primary")
        } else {
            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }

        val values = ContentValues().apply {
            put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(android.provider.MediaStore.MediaColumns.MIME_TYPE, "image/gif")

            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                    put(android.provider.MediaStore.MediaColumns.IS_PENDING, 1)
                    put(
                        android.provider.MediaStore.MediaColumns.RELATIVE_PATH,
                        relativePath
                    )
                }

                else -> {
                    val filePath =
                        Environment.getExternalStorageDirectory().toString() +
                                File.separator +
                                relativePath +
                                File.separator +
                                fileName
                    val parent = java.io.File(filePath).parentFile
                    if (parent != null && !parent.exists()) parent.mkdirs()
                    put(android.provider.MediaStore.MediaColumns.DATA, filePath)
                }
            }
        }

        return contentResolver.insert(mediaUri, values) ?: throw FileNotFoundException()
    }

    private fun deleteMedia(contentResolver: ContentResolver, uri: Uri, path: String?) {
        runCatching {
            contentResolver.delete(uri, null, null)
        }
        runCatching {
            path ?: return
            val f = java.io.File(path)
            if (f.exists()) f.delete()
        }
    }

    /**
     * Returns the row's DATA column. Throws FileNotFoundException when the query yields no cursor
     * or the value is null.
     */
    private fun finishPendingPath(contentResolver: ContentResolver, uri: Uri): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentResolver.update(
                uri,
                ContentValues().apply {
                    put(android.provider.MediaStore.MediaColumns.IS_PENDING, 0)
                },
                null,
                null
            )
        }

        contentResolver.query(
            uri,
            arrayOf(android.provider.MediaStore.MediaColumns.DATA),
            null,
            null,
            null
        )?.use { cursor ->
            cursor.moveToFirst()
            cursor.getString(
                cursor.getColumnIndexOrThrow(android.provider.MediaStore.MediaColumns.DATA)
            )?.let { return it }
        }

        throw FileNotFoundException()
    }
}
