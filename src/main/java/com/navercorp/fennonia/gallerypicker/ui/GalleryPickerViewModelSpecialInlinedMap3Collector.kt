package com.navercorp.fennonia.gallerypicker.ui

import app.media2.Bucket
import com.navercorp.fennonia.gallerypicker.ui.model.PickerBucket
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class GalleryPickerViewModelSpecialInlinedMap3Collector<T>(
    val collector: FlowCollector<Bucket?>,
) : FlowCollector<T> {
    /**
     * Upstream must emit UiState or the cast throws. A null bucketSnapshot is emitted as null, not
     * skipped.
     */
    override suspend fun emit(value: T) {
        (value as GalleryPickerViewModel.UiState)
            .bucketSnapshot
            ?.let { with(PickerBucket) { it.toDomain() } }
            .let { mappedValue ->
                collector.emit(mappedValue)
            }
    }
}
