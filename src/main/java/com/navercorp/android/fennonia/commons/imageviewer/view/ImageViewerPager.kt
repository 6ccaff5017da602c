/*
 * Shows the image list as a full-screen horizontal pager in which each page is a zoomable image
 * that Coil loads asynchronously.
 */
package com.navercorp.android.fennonia.commons.imageviewer.view

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import coil.compose.rememberAsyncImagePainter
import com.navercorp.android.fennonia.commons.image.getAnimatedImageLoader
import com.navercorp.android.fennonia.commons.image.getImageLoader
import com.navercorp.android.fennonia.commons.model.ImageSource

@Composable
internal fun ImageViewerPager(
    imageSources: State<List<ImageSource>>,
    state: PagerState,
) {
    // The page count comes from the PagerState, not from imageSources, so the state's count must
    // stay within the list size or indexing a page throws.
    HorizontalPager(
        state = state,
        modifier = Modifier.fillMaxSize()
    ) { page ->
        val source = imageSources.value[page]
        val context = LocalContext.current

        ZoomableImage(
            painter = rememberAsyncImagePainter(
                model = source.value,
                imageLoader = if (source.hasContent()) {
                    context.getAnimatedImageLoader()
                } else {
                    context.getImageLoader()
                }
            ),
            contentDescription = null
        )
    }
}
