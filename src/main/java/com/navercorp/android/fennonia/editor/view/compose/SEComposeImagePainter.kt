/*
 * Builds a remembered Coil painter for an image model, which is usually a path string. When an
 * editor key is given, that key's document rules first get a chance to supply a drawable.
 * Otherwise a string that is not a URL is loaded as a File, and file loads get a memory cache key
 * that includes the file's modification time. The caller's configure block runs last on the
 * request builder, and the animate flag picks between the animated and the plain image loader.
 */
package com.navercorp.android.fennonia.editor.view.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.image.LocalFileMapper
import com.navercorp.android.fennonia.commons.image.buildCacheKey
import com.navercorp.android.fennonia.commons.image.getAnimatedImageLoader
import com.navercorp.android.fennonia.commons.image.getImageLoader
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import java.io.File

@Composable
fun rememberSeImagePainter(
    element: Any?,
    key: EditorKey? = null,
    animate: Boolean = false,
    withCacheKey: Boolean = true,
    configure: (ImageRequest.Builder.() -> Unit) = { },
): AsyncImagePainter {
    var model: Any? = element
    if (key != null && element is String) {
        // Give rules a chance to convert the value into a Drawable.
        val rules = SEEditorRegistry.getCustomSpecs(key).documentRules
        // The callback may replace the model with the drawable, or keep the string when it passes
        // null. Only when requestImage returns false and the string is not a URL is the path
        // loaded as a File.
        if (!rules.requestImage(LocalContext.current, element) { drawable -> model = drawable ?: element } &&
            LocalFileMapper.instance.isNotUrl(element)
        ) {
            model = File(element)
        }
    }

    val request = ImageRequest.Builder(LocalContext.current).apply {
        // A null model is sent to Coil as the data value 0.
        data(model ?: 0)
        val file = model as? File
        if (file != null && withCacheKey) {
            // Because lastModified is part of the key, a rewritten file at the same path misses
            // the old cached bitmap.
            memoryCacheKey(buildCacheKey(file.path, file.lastModified()))
        }
        configure.invoke(this)
    }.build()
    return rememberAsyncImagePainter(
        request,
        if (animate) {
            LocalContext.current.getAnimatedImageLoader()
        } else {
            LocalContext.current.getImageLoader()
        }
    )
}
