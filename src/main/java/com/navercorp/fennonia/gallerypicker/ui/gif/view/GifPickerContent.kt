/*
 * Shows the GIF grid and, on top of it, a media pager whenever the remembered pager state holds an
 * index. Tapping in the grid writes that index into the state through withIndex. The pager's exit
 * callback writes back reset(). Because the state is remembered, the pager index survives
 * recomposition.
 */
package com.navercorp.fennonia.gallerypicker.ui.gif.view

import gallerypicker.ui.intent.GalleryAction
import androidx.compose.runtime.Composable
import com.navercorp.fennonia.gallerypicker.ui.gif.GifPickerViewModel
import com.navercorp.fennonia.gallerypicker.ui.view.rememberMediaPagerState

@Composable
internal fun GifPickerContent(
    viewModel: GifPickerViewModel,
    onAction: (GalleryAction) -> Unit
) {
    val mediaPagerState = rememberMediaPagerState()
    GifPickerGrid(
        viewModel,
        onAction,
        onShowMediaPager = { index ->
            mediaPagerState.value = mediaPagerState.value.withIndex(index)
        }
    )

    // The pager stays in composition only while hasIndex is true, and it reads currentIndex afresh
    // on each recomposition.
    if (mediaPagerState.value.hasIndex) {
        GifPickerPager(
            viewModel,
            onAction,
            index = mediaPagerState.value.currentIndex,
            onExitMediaPager = {
                mediaPagerState.value = mediaPagerState.value.reset()
            }
        )
    }
}
