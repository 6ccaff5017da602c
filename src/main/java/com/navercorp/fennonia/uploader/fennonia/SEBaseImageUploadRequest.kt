/*
 * Resizes an image component's local file before upload and records the path to send on the
 * component. resizeImageComponent returns a still-readable _resizedPath if there is one. Otherwise
 * it checks that the local path is readable and asks needsResize whether scaling is needed. If so,
 * doResizeImage decodes the file through the app's Coil image loader at the target size and writes
 * it into the cache directory, using the compress format that matches the file extension.
 * Subclasses still supply uploadComponent from the base upload request.
 */
package com.navercorp.fennonia.uploader.fennonia

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.navercorp.android.fennonia.commons.extfunc.isStringUriReadable
import com.navercorp.android.fennonia.commons.image.getImageLoader
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.commons.util.ImageExifUtils
import com.navercorp.android.fennonia.commons.util.getCacheDirPath
import app.document.component.ImageComponent
import androidx.core.graphics.drawable.toBitmap
import java.io.File
import java.io.FileNotFoundException
import kotlin.math.roundToInt
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

/**
 * The base request's upload flow, equality and hashing all go through component, which here is
 * always item.
 */
internal abstract class SEBaseImageUploadRequest(
    val item: ImageComponent,
    callback: FennoNiaUploadListener?,
) : SEComponentUploadRequest<ImageComponent>(callback) {
    override val component: ImageComponent
        get() = item

    /**
     * True only when the target width is positive, the format is not "vr360", a local path exists,
     * the file is not a GIF and the width exceeds the target. For example, a width of 3000 with a
     * target of 1000 gives true, and a width of 800 gives false.
     */
    fun needsResize(item: ImageComponent): Boolean {
        if (item._currentTargetWidth <= 0) {
            return false
        }

        if ("vr360" == item.format) {
            return false
        }

        val path = item._localPath
        if (path.isNullOrBlank()) {
            return false
        }

        // This compares the component's recorded width, not dimensions read from the file.
        val isImageTooBig = item.width > item._currentTargetWidth
        return !ImageExifUtils.isGifFile(path) && isImageTooBig
    }

    /**
     * The result is stored in _resizedPath, so a later call returns early while that file stays
     * readable.
     */
    @Throws(FileNotFoundException::class)
    suspend fun resizeImageComponent(context: Context): String {
        val item = this.component

        val resizedPath = item._resizedPath
        if (resizedPath != null && isStringUriReadable(resizedPath, context)) {
            item._resizedPath = resizedPath
            return resizedPath
        }

        val path =
            item._localPath.takeIf { isStringUriReadable(it, context) } ?: throw FileNotFoundException(
                "File doesn't exist."
            )

        // When no resize is needed, the original path itself is recorded as the resized path.
        val resultPath = if (!needsResize(item)) {
            path
        } else {
            doResizeImage(
                context = context,
                path = path,
                aspectRatio = item.width.toFloat() / item.height.coerceAtLeast(1),
                targetWidth = item._currentTargetWidth,
                cacheDirPath = getCacheDirPath(context),
            )
        }

        item._resizedPath = resultPath
        return resultPath
    }

    suspend fun doResizeImage(
        context: Context,
        path: String,
        aspectRatio: Float,
        targetWidth: Int,
        cacheDirPath: String,
    ): String {
        // Coil decodes the source and scales it to the requested width and rounded height. It
        // returns either a SuccessResult or an ErrorResult.
        val res = context.getImageLoader().execute(
            ImageRequest.Builder(context)
                .data(path)
                .size(targetWidth, (targetWidth / aspectRatio).roundToInt())
                .build()
        )

        return when (res) {
            is SuccessResult -> {
                val bitmap = res.drawable.toBitmap()
                val result = try {
                    // Prefixing the target width and a hash of the source path keeps outputs for
                    // different widths and sources apart. "photo.jpg" at 1000 becomes
                    // "1000_<hash>_photo.jpg"; the same source and width reuses and overwrites that file.
                    val resizeFile = File(
                        "$cacheDirPath/${targetWidth}_${Integer.toHexString(path.hashCode())}_${File(path).name}"
                    )
                    resizeFile.parentFile?.mkdirs()
                    // createNewFile leaves an existing file in place. The output stream then
                    // truncates it, so old content is replaced.
                    resizeFile.createNewFile()
                    resizeFile.outputStream().use { fos ->
                        bitmap.compress(resizeFile.getCompressFormat(), 100, fos)
                    }
                    Result.success(resizeFile.absolutePath)
                } catch (e: Throwable) {
                    // rethrows if the coroutine was cancelled
                    coroutineContext.ensureActive()
                    Result.failure(e)
                }
                // The underlying write error is only logged. Callers receive an
                // IllegalStateException that names the source path.
                result.getOrElse {
                    SEOneLogger.errorThrowable("SEImageUploadRequest.doResizeImage", it, true)
                    throw IllegalStateException("$path: resizing failed")
                }
            }

            is ErrorResult -> {
                SEOneLogger.errorThrowable("SEImageUploadRequest.doResizeImage", res.throwable, true)
                throw IllegalStateException("$path: resizing failed")
            }
        }
    }

    /**
     * Matches the extension case-insensitively: png gives PNG, webp gives WEBP_LOSSY on API 30 and
     * later and WEBP before that, and anything else, including jpg or no extension, gives JPEG.
     */
    fun File.getCompressFormat(): Bitmap.CompressFormat {
        return when (this.extension.lowercase()) {
            "png" -> Bitmap.CompressFormat.PNG
            "webp" -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Bitmap.CompressFormat.WEBP_LOSSY
                } else {
                    Bitmap.CompressFormat.WEBP
                }
            }

            else -> Bitmap.CompressFormat.JPEG
        }
    }
}
