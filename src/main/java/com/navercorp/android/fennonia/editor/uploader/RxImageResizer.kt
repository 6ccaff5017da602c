/*
 * Resizes the local image of each ImageComponent that passes through an RxJava Flowable and stores
 * the result path in _resizedPath. rxImageResizing blocks on resizeImageComponent for each item.
 * That method skips the item if a resized file already exists. Otherwise it either reuses the
 * local path or calls doResizeImage, which turns Glide's callback target into a suspend result.
 */
package com.navercorp.android.fennonia.editor.uploader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.navercorp.android.fennonia.commons.extfunc.checkFileExists
import com.navercorp.android.fennonia.commons.util.getCacheDirPath
import com.navercorp.android.fennonia.commons.util.pass
import app.document.component.ImageComponent
import com.navercorp.android.fennonia.editor.exceptions.ImageResizingException
import io.reactivex.FlowableTransformer
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.roundToInt
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

internal object RxImageResizer {
    /**
     * Suspends until Glide delivers a bitmap scaled to targetWidth and a height derived from
     * aspectRatio, then returns the absolute path of the copy written into targetDir. For example,
     * width 1000 at ratio 1.5 gives height 667.
     */
    private suspend fun doResizeImage(
        context: Context,
        imagePath: String,
        aspectRatio: Float,
        targetWidth: Int,
        targetDir: String,
    ): String = suspendCancellableCoroutine { emitter ->
        val targetHeight = (targetWidth / aspectRatio).roundToInt()

        Glide.with(context)
            .asBitmap()
            .load(imagePath)
            .override(targetWidth, targetHeight)
            .into(object : SimpleTarget<Bitmap>(targetWidth, targetHeight) {
                override fun onLoadCleared(placeholder: Drawable?) = pass()
                // A failed load resumes with ImageResizingException, which the caller rethrows.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    emitter.resumeWithException(ImageResizingException(imagePath,"resizing failed"))
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?,
                ) {
                    // A recycled bitmap cannot be compressed, so it is reported as a failure and
                    // no file is written.
                    if (resource.isRecycled) {
                        emitter.resumeWithException(ImageResizingException(imagePath,"resizing failed"))
                        return
                    }

                    // A hash of the source path prefixes the source file name, so sources with the
                    // same name in one targetDir write to different files.
                    val file = File(targetDir + "/" + Integer.toHexString(imagePath.hashCode()) + "_" + File(imagePath).name)
                    FileOutputStream(file).use {
                        // The format follows the source extension, and quality 100 only affects
                        // lossy formats.
                        resource.compress(file.findCompressFormat(), 100, it)
                    }
                    emitter.resume(file.absolutePath)
                }
            })
    }
    /**
     * Matches the extension without regard to case: png stays PNG, and webp uses WEBP_LOSSY from
     * API 30 and WEBP on older versions. Anything else, including no extension, becomes JPEG.
     */
    internal fun File.findCompressFormat(): Bitmap.CompressFormat {
        return when(extension.lowercase()) {
            "png" -> Bitmap.CompressFormat.PNG
            "webp" ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Bitmap.CompressFormat.WEBP_LOSSY
                else Bitmap.CompressFormat.WEBP
            else -> Bitmap.CompressFormat.JPEG
        }
    }
    /**
     * Resizes only when all of these hold: the target width is positive, the format isn't vr360,
     * there is a non-blank local path that doesn't end in .gif, and the stored width exceeds the
     * target. For example, width 4000 with target 1080 is resized, but width 800 is not.
     */
    private fun needToResizeImage(imageComponent: ImageComponent): Boolean {
        if (imageComponent._currentTargetWidth <= 0) return false
        if ("vr360" == imageComponent.format) return false
        val localPath = imageComponent._localPath
        if (localPath.isNullOrBlank()) return false
        if (localPath.endsWith(".gif")) return false
        return imageComponent.width > imageComponent._currentTargetWidth
    }
    private suspend fun resizeImageComponent(
        imageComponent: ImageComponent,
        context: Context,
    ) {
        // An existing resized file ends the step early, so a component that was already processed
        // is not resized again.
        if (imageComponent._resizedPath.checkFileExists(context)) {
            return
        }

        // A missing local file throws FileNotFoundException, which leaves map as an error on the
        // stream.
        val imagePath = imageComponent._localPath.takeIf { it.checkFileExists(context) } ?: throw FileNotFoundException("File doesn't exist.")

        if (!needToResizeImage(imageComponent)) {
            // The original local file is reused as the resized path.
            imageComponent._resizedPath = imagePath
        } else {
            // Height is clamped to at least 1 to avoid dividing by zero; 4000 by 3000 gives about
            // 1.333.
            val aspectRatio = imageComponent.width / imageComponent.height.coerceAtLeast(1).toFloat()
            val targetWidth = imageComponent._currentTargetWidth
            val targetDir = getCacheDirPath(context)
            imageComponent._resizedPath = doResizeImage(context, imagePath, aspectRatio, targetWidth, targetDir)
        }
    }
    /**
     * Returns a transformer that processes items in order and emits each same instance after
     * changing it.
     */
    fun rxImageResizing(context: Context): FlowableTransformer<ImageComponent, ImageComponent> {
        return FlowableTransformer { input ->
            input.map {
                // runBlocking holds the map thread until Glide resumes the coroutine, so each
                // emission waits for its resize.
                runBlocking {resizeImageComponent(it, context)}
                return@map it
            }
        }
    }
}
