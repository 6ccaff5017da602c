/*
 * Renders a still frame of a local video into a bitmap and saves it as a JPEG in the app cache
 * directory, returning the file path and pixel size. createVideoThumbnailInfo runs on the IO
 * dispatcher and picks the creation path by SDK version. On API 29 and up it asks ThumbnailUtils
 * for a frame sized to the available width at 16:9. Older versions take a mini-kind thumbnail and
 * letterbox it into a 320x180 black frame when it is landscape. Each call writes to a new
 * UUID-named file.
 */
package com.navercorp.android.fennonia.editor.utils.componentfactories

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.ThumbnailUtils
import android.os.Build
import android.provider.MediaStore
import android.util.Size
import androidx.annotation.RequiresApi
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.extfunc.getAvailableWidth
import com.navercorp.android.fennonia.commons.util.getCacheDirPath
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlin.math.roundToInt
import kotlinx.coroutines.withContext

internal object SEVideoComponentThumbnailExtractor {
    /**
     * size is the saved bitmap's pixel size, not the video's resolution.
     */
    data class SEVideoComponentThumbnailInfo(val path: String, val size: Size)

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun createThumbnailApi29(context: Context, videoLocalPath: String): Bitmap {
        /**
         * The requested size is the available width by 16:9; e.g. a width of 1080 asks for
         * 1080x608, since 607.5 rounds up.
         */
        return ThumbnailUtils.createVideoThumbnail(
            File(videoLocalPath),
            context.getAvailableWidth()
                .let { videoThumbnailWidth ->
                    Size(videoThumbnailWidth, (videoThumbnailWidth / 16F * 9).roundToInt())
                },
            /* CancellationSignal= */ null
        )
    }

    @Suppress("DEPRECATION")
    private fun createThumbnailLegacy(videoLocalPath: String): Bitmap {
        var thumbnail = ThumbnailUtils.createVideoThumbnail(
            videoLocalPath,
            MediaStore.Images.Thumbnails.MINI_KIND
        ).let {
            // A bitmap with a zero dimension is treated like null, so the check below rejects it.
            if (it?.run { width == 0 || height == 0 } == true) null else it
        }

        // Throws IllegalStateException when no usable frame was produced, which callers treat as a
        // failed extraction.
        check(thumbnail != null) { "Create Video Thumbnail failed cause thumbanilUtils." }
        // Landscape video is scaled to a height of 180 and centered on a black 320x180 frame.
        if (thumbnail.width > thumbnail.height) {
            val frameWidth = 320F
            val frameHeight = 180F
            // Scaling by the height ratio keeps the aspect; e.g. 640x360 gives ratio 0.5 and a
            // 320x180 image that fills the frame, while 1920x800 gives 432x180 drawn at left -56,
            // so its sides are cut off.
            val ratio = frameHeight / thumbnail.height
            val newWidth = (thumbnail.width * ratio).roundToInt()
            val newHeight = (thumbnail.height * ratio).roundToInt()

            val resize = Bitmap.createScaledBitmap(thumbnail, newWidth, newHeight, true)
            thumbnail = Bitmap.createBitmap(frameWidth.toInt(), frameHeight.toInt(), Bitmap.Config.ARGB_8888)
                .apply {
                    val canvas = Canvas(this)
                    canvas.drawARGB(255, 0, 0, 0)

                    val left = (frameWidth - newWidth) / 2F
                    val top = (frameHeight - newHeight) / 2F

                    canvas.drawBitmap(resize, left, top, null)
                }
        }

        // Portrait or square frames reach here unscaled.
        return thumbnail
    }

    private fun saveBitmapAsJpeg(context: Context, bitmap: Bitmap) {
        saveBitmapAsJpeg(bitmap, newThumbnailFilePath(context))
    }

    /**
     * Creates the file if needed and writes JPEG at quality 80; opening the stream replaces any
     * existing contents at that path.
     */
    private fun saveBitmapAsJpeg(bitmap: Bitmap, thumbnailPath: String) {
        File(thumbnailPath).apply {
            createNewFile()
            FileOutputStream(this).use {
                val quality = 80
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it)
            }
        }
    }

    suspend fun createVideoThumbnailInfo(
        context: Context,
        videoLocalPath: String
    ): SEVideoComponentThumbnailInfo {
        return withContext(SeDispatchers.ioDispatcher) {
            var thumbnail = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                createThumbnailApi29(context, videoLocalPath)
            } else {
                createThumbnailLegacy(videoLocalPath)
            }

            // The reported size comes from the final bitmap, so on older versions a landscape
            // video reports 320x180.
            val thumbnailPath = newThumbnailFilePath(context)
            saveBitmapAsJpeg(thumbnail, thumbnailPath)
            SEVideoComponentThumbnailInfo(
                path = thumbnailPath,
                size = Size(thumbnail.width, thumbnail.height)
            )
        }
    }

    /**
     * A random UUID name makes each thumbnail a distinct file in the cache directory.
     */
    fun newThumbnailFilePath(context: Context) =
        "${getCacheDirPath(context)}/${UUID.randomUUID()}.jpg"
}
