/*
 * Converts loader paging data to UI items by collecting the source through a collector that
 * filters out unprocessed camera media and maps the rest.
 */
package com.navercorp.fennonia.gallerypicker.ui

import androidx.paging.PagingData
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps loader paging data to UI items. */
internal class MappedFlow(
    private val source: Flow<PagingData<Media>>,
    private val model: GalleryPickerViewModel,
) : Flow<PagingData<MediaItem>> {

    override suspend fun collect(
        collector: FlowCollector<PagingData<MediaItem>>
    ) {
        // Each collect call collects the source anew.
        source.collect(MappedCollector(collector, model))
    }
}
