/*
 * Exposes an untyped upstream as a Flow of PagingData<MediaItem>. Each collect call collects the
 * upstream once, through a GalleryPickerViewModelSpecialInlinedMap4Collector that casts, maps and
 * filters every PagingData before passing it downstream.
 */
package com.navercorp.fennonia.gallerypicker.ui

import androidx.paging.PagingData
import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class GalleryPickerViewModelSpecialInlinedMap4(
    val upstream: Flow<*>,
) : Flow<PagingData<MediaItem>> {
    override suspend fun collect(collector: FlowCollector<PagingData<MediaItem>>) {
        upstream.collect(GalleryPickerViewModelSpecialInlinedMap4Collector(collector))
    }
}
