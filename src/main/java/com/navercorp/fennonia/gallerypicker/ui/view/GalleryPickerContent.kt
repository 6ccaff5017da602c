/*
 * Shows the gallery grid and, while the remembered pager state holds an index, draws a pager above
 * it at that index. Both children share the same model and action callback.
 */
package com.navercorp.fennonia.gallerypicker.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerViewModel
import com.navercorp.fennonia.gallerypicker.ui.model.GalleryAction

@Composable
fun GalleryPickerContent(
    model: GalleryPickerViewModel,
    onAction: (GalleryAction) -> Unit,
) {
    var mediaPagerState by rememberMediaPagerState()

    // Stores withIndex(index) back into the delegated state, so the next recomposition reads the
    // new value.
    val onPageIndex = { index: Int ->
        mediaPagerState = mediaPagerState.withIndex(index)
    }

    GalleryPickerGrid(model, onAction, onPageIndex)

    // The pager is shown on top of the grid while a media index is selected.
    if (mediaPagerState.hasIndex) {
        // On exit, reset() is stored back into the state, and the pager stays only while hasIndex
        // is true.
        GalleryPickerPager(
            model = model,
            onAction = onAction,
            index = mediaPagerState.currentIndex,
            onExitMediaPager = {
                mediaPagerState = mediaPagerState.reset()
            }
        )
    }
}
