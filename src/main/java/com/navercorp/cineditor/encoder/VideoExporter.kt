/*
 * Runs one video export at a time through a Previewer2 kept in object state and turns the
 * previewer's encoding events into ExportCallback calls. startExport picks an output path: a temp
 * file from API 29 on, otherwise a file in the public Movies folder. It then builds a
 * PreviewerExportListener that shares duration and last-percent holders and starts the export. The
 * listener converts positions into whole percentages. When the export finishes, it copies the temp
 * file into MediaStore or media-scans the written file. Every final event releases and clears the
 * shared previewer, and the cancel and failure paths delete the partial output.
 */
package com.navercorp.cineditor.encoder

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import com.navercorp.vtech.vodsdk.editor.models.StoryboardModel
import com.navercorp.vtech.vodsdk.previewer.Previewer2

import java.io.File
import java.io.IOException

import kotlin.jvm.internal.Ref

internal object VideoExporter {
    /**
     * Holds only the most recent export's previewer; cancelExport and releasePreviewer act on
     * whichever one is stored.
     */
    private var previewer: Previewer2? = null
    /**
     * Reset by startExport and set by cancelExport; while set, position events report no progress.
     */
    private var cancelled = false

    /**
     * Every event has an empty default, so subclasses override only the events they need.
     */
    abstract class ExportCallback {

        open fun onStart() {}
        open fun onLoaded(loaded: Long, duration: Long) {}
        open fun onProgress(progress: Int) {}
        open fun onCanceled2() {}
        open fun onException2(exception: Exception?) {}
        open fun onComplete(outputUri: Uri) {}
    }

    /**
     * The Ref holders are created fresh for each export; durationRef is -1 until onLoaded supplies
     * the real duration.
     */
    class PreviewerExportListener(
        private val durationRef: Ref.LongRef,
        private val lastPercentRef: Ref.IntRef,
        private val exportCallback: ExportCallback,
        private val context: Context,
        private val outputVideoFileName: String,
        private val outputDirName: String,
        private val videoFilenameWithoutExtension: String
    ) : Previewer2.OnEncodingListener {

        /**
         * Releases whatever previewer the object currently holds, then clears the field.
         */
        private fun releasePreviewer() {
            previewer?.release()
            previewer = null
        }

        override fun onStart() {
            exportCallback.onStart()
        }

        override fun onLoaded(loaded: Long, duration: Long) {
            durationRef.element = duration
            exportCallback.onLoaded(loaded, duration)
        }

        override fun onPosition(position: Long) {
            if (cancelled) return
            // Example: position 4500 with duration 10000 gives 0.45 × 100 = 45. Because only
            // changed values are forwarded, many positions inside the same percent produce one
            // onProgress.
            val progress = (position / (durationRef.element.toFloat()) * 100).toInt()
            if (progress != lastPercentRef.element) {
                lastPercentRef.element = progress
                exportCallback.onProgress(progress)
            }
        }

        override fun onCanceled() {
            releasePreviewer()
            deleteFile(context, outputVideoFileName)
            exportCallback.onCanceled2()
        }

        override fun onException(e: Exception?) {
            releasePreviewer()
            deleteFile(context, outputVideoFileName)
            exportCallback.onException2(e)
        }

        override fun onFinished() {
            releasePreviewer()
            // A final 100 is always reported before the file is published or the failure is
            // reported.
            exportCallback.onProgress(100)
            // exportedVideoUri is non-null in the catch only when the copy succeeded and
            // onComplete itself threw; in that case the new MediaStore entry is deleted as well as
            // the temp file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                var exportedVideoUri: Uri? = null
                try {
                    exportedVideoUri = copyToMediaStore(
                        context,
                        outputVideoFileName,
                        outputDirName,
                        videoFilenameWithoutExtension
                    )
                    exportCallback.onComplete(exportedVideoUri)
                } catch (e: Exception) {
                    deleteFile(context, outputVideoFileName)
                    exportedVideoUri?.let { deleteExportedFile(context, it) }
                    exportCallback.onException2(e)
                }
            } else {
                // Before Q the file was written straight into public Movies; the scan registers
                // it, and completion carries the URI that the scanner returns.
                MediaScannerConnection.scanFile(
                    context,
                    arrayOf(outputVideoFileName),
                    arrayOf("video/mp4")
                ) { _, uri -> exportCallback.onComplete(uri) }
            }
        }
    }

    fun startExport(
        context: Context,
        storyBoardModel: StoryboardModel,
        outputDirName: String,
        exportCallback: ExportCallback
    ) {
        // Cleared so that a cancel from an earlier export does not suppress progress for this one.
        cancelled = false
        val videoFilenameWithoutExtension = "video_${System.currentTimeMillis()}"
        // createTempFile places a random part between the prefix and the suffix in the default
        // temp directory.
        val outputVideoFileName = if (Build.VERSION.SDK_INT >= 29) {
            File.createTempFile(videoFilenameWithoutExtension, "mp4").absolutePath
        } else {
            // Example: outputDirName "Clips" gives <public Movies>/Clips/video_<millis>.mp4; a
            // blank name puts the file directly in Movies.
            buildOutputDir(outputDirName, true) + "/" + videoFilenameWithoutExtension + ".mp4"
        }
        File(outputVideoFileName).parentFile?.mkdirs()
        // -1 marks the duration as unknown until onLoaded arrives.
        val durationRef = Ref.LongRef().apply { element = -1L }
        val lastPercentRef = Ref.IntRef()
        val listener = PreviewerExportListener(
            durationRef = durationRef,
            lastPercentRef = lastPercentRef,
            exportCallback = exportCallback,
            context = context,
            outputVideoFileName = outputVideoFileName,
            outputDirName = outputDirName,
            videoFilenameWithoutExtension = videoFilenameWithoutExtension
        )
        previewer = Previewer2.Builder().build().apply {
            export(
                storyBoardModel,
                listener,
                Uri.parse("file:$outputVideoFileName"),
                true
            )
        }
    }

    /**
     * The flag is set first so that progress stops at once; cleanup happens later in the
     * listener's onCanceled. With no previewer stored, only the flag changes.
     */
    fun cancelExport() {
        cancelled = true
        previewer?.exportCancel()
    }

    /**
     * true gives the absolute public Movies path for direct file writes; false gives the relative
     * Movies name used as a MediaStore RELATIVE_PATH. For example, "Clips" with false becomes
     * "Movies/Clips".
     */
    private fun buildOutputDir(dirName: String, isFileScheme: Boolean): String {
        return (if (isFileScheme) {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).absolutePath
        } else {
            Environment.DIRECTORY_MOVIES
        }) + (if (dirName.isNotBlank()) "/$dirName" else "")
    }

    // Deletes a local file and, when scan is set, rescans its path.
    fun deleteFile(context: Context, filename: String, scan: Boolean = Build.VERSION.SDK_INT < 29): Result<Unit> =
        runCatching {
            // A missing file is left alone and still yields success; runCatching turns any error
            // into a failed Result, which callers here ignore.
            File(filename).apply {
                if (exists()) {
                    delete()
                    if (scan) {
                        MediaScannerConnection.scanFile(
                            context,
                            arrayOf(filename),
                            arrayOf("video/mp4")
                        ) { _, _ -> }
                    }
                }
            }
        }

    // Delete the failed previously created media stored media file.
    private fun deleteExportedFile(context: Context, uri: Uri) =
        runCatching {
            // From 29 on the URI is a MediaStore content URI removed through the resolver;
            // earlier, its path is deleted as a file. Errors are caught by runCatching.
            if (Build.VERSION.SDK_INT >= 29) context.contentResolver.delete(uri, null, null)
            else uri.path?.let { deleteFile(context, it) }
        }

    @Throws(IOException::class)
    private fun copyToMediaStore(
        context: Context,
        tempFilePath: String,
        outputDirName: String,
        videoFileName: String,
    ): Uri {
        val sourceFile = File(tempFilePath)
        // require throws IllegalArgumentException, which onFinished catches as a failure.
        require(sourceFile.exists()) { "Source file does not exist." }

        val values = ContentValues().apply {
            // The entry is placed under Movies or Movies/<dir>, with the name without extension
            // and an MP4 MIME type.
            put(MediaStore.MediaColumns.RELATIVE_PATH, buildOutputDir(outputDirName, false))
            put(MediaStore.Video.VideoColumns.DISPLAY_NAME, videoFileName)
            put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4")
        }

        val contentResolver = context.contentResolver
        // A null insert result is turned into an IOException so the caller's failure path runs.
        val finalUri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw IOException("Failed to create new MediaStore entry.")

        try {
            // On any copy failure the half-written entry is removed before the exception is
            // rethrown, so the caller only has to delete the temp file.
            contentResolver.openOutputStream(finalUri).use { outputStream ->
                sourceFile.inputStream().use { inputStream ->
                    inputStream.copyTo(outputStream!!)
                }
            }
        } catch (e: Exception) {
            deleteExportedFile(context, finalUri)
            throw e
        }

        // The temp file is removed only after a complete copy.
        sourceFile.delete()

        return finalUri
    }
}
