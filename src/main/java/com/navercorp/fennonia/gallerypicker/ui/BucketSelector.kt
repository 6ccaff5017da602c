package com.navercorp.fennonia.gallerypicker.ui

import com.navercorp.fennonia.gallerypicker.ui.model.PickerBucket

/** Selects the bucket snapshot of the UI state. */
internal object BucketSelector : (GalleryPickerViewModel.UiState) -> PickerBucket? {
    override fun invoke(state: GalleryPickerViewModel.UiState): PickerBucket? {
        // Returns null when the state holds no bucket snapshot.
        return state.bucketSnapshot
    }
}
