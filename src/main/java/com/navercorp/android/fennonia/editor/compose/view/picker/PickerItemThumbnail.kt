/*
 * Draws a picker item thumbnail: placeholder text centered on the style's background, with an
 * image painted over it that fills the box. In layout previews a bundled drawable is used;
 * otherwise Coil loads the thumbnail through the context's image loader, sized only when a size is
 * given. Because the image is drawn after the text, the text shows only where the image has not
 * painted.
 */
package com.navercorp.android.fennonia.editor.compose.view.picker

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.image.buildCacheKey
import com.navercorp.android.fennonia.commons.image.getImageLoader
import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle
import app.evmerex.EvmeRexItemStyle
import java.io.File

@Composable
fun PickerThumbnail(
    style: EvmeRexItemStyle.ThumbnailStyle,
    modifier: Modifier = Modifier,
    thumbnailSize: Size? = null,
    thumbnail: String? = null,
    contentScale: ContentScale = ContentScale.Crop,
) {
    Box(
        modifier = modifier.background(style.backgroundColor)
    ) {
        ProvideSETextStyle(style.placeholderTextStyle){
            Text(
                text = stringResource(R.string.se_text_material_image_placeholder),
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(10.dp)
            )
        }

        // LocalInspectionMode is true in layout previews, where no image loading runs, so a local
        // drawable is painted instead.
        val painter = if (LocalInspectionMode.current) {
            painterResource(id = com.navercorp.fennonia.core.R.drawable.se_undefined_image)
        } else {
            val data: Any? = thumbnail
            // A missing thumbnail is requested as 0 so the request always has data
            val builder = ImageRequest.Builder(LocalContext.current).data(data ?: 0)
            if (data is File) {
                builder.memoryCacheKey(buildCacheKey(data.path, data.lastModified()))
            }
            // When thumbnailSize is null no size is set on the request, and Coil chooses the
            // target size itself.
            thumbnailSize?.let {
                builder.size(it)
            }
            // The painter is remembered across recompositions and loads the request built above
            // with the image loader taken from the current context.
            rememberAsyncImagePainter(
                model = builder
                    .build(),
                imageLoader = LocalContext.current.getImageLoader()
            )
        }

        // Drawn after the placeholder text, the image covers it, filling the whole box and scaled
        // by contentScale, which is Crop by default.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = contentScale
        )
    }
}
