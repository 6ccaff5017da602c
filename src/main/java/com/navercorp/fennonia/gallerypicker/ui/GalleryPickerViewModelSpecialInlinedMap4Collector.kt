package com.navercorp.fennonia.gallerypicker.ui

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class GalleryPickerViewModelSpecialInlinedMap4Collector<T>(
    val collector: FlowCollector<PagingData<MediaItem>>,
) : FlowCollector<T> {
    /**
     * Upstream must emit PagingData<MediaItem>. Order matters: the filter sees items already
     * passed through PreviewAbleMediaCast, and rejected items are dropped.
     */
    override suspend fun emit(value: T) {
        (value as PagingData<MediaItem>)
            .map(
                PreviewAbleMediaCast()
            )
            .filter(
                PreviewAbleMediaPredicate()
            )
            .let { mappedValue ->
                collector.emit(mappedValue)
            }
    }
}
