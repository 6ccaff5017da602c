package com.navercorp.android.fennonia.editor.viewmodel

import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmap
import coil.request.ImageRequest
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.image.getImageLoader
import com.navercorp.android.fennonia.commons.util.createTempImageFile
import com.navercorp.fennonia.core.getContext
import app.document.component.ImageComponent
import java.io.FileOutputStream
import kotlinx.coroutines.withContext

/**
 * Loads the image from getImagePath on the IO dispatcher and re-encodes it as a temp JPEG at
 * quality 100, returning that file's absolute path.
 */
suspend fun ImageComponent.downloadImage(
    thumbnailType: String?,
    isOriginalImageAvailable: Boolean,
): String = withContext(context = SeDispatchers.ioDispatcher) {
    val imageLoader = getImageLoader(getContext())
    val req =
        ImageRequest
            .Builder(getContext())
            .data(
                getImagePath(
                    thumbnailType,
                    isOriginalImageAvailable,
                ),
            ).build()
    val result = imageLoader.execute(req)
    // A failed load leaves drawable null, and checkNotNull then throws IllegalStateException
    // instead of returning a path.
    val bitmap =
        checkNotNull(result.drawable) {
            "failed downloading image"
        }
    val imageFile =
        checkNotNull(
            createTempImageFile(
                getContext(),
                getImagePath(
                    thumbnailType,
                    isOriginalImageAvailable,
                ),
            ),
        ) { "failed creating temp file" }

    // use closes the stream even when compress throws.
    FileOutputStream(imageFile).use { out ->
        bitmap.toBitmap().compress(Bitmap.CompressFormat.JPEG, 100, out)
    }
    return@withContext imageFile.absolutePath
}
