package com.navercorp.fennonia.gallerypicker.ui

import androidx.paging.PagingData
import com.navercorp.fennonia.gallerypicker.ui.model.GalleryPickerItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/** Emits empty paging data, waits 100 ms, then emits the given paging data. */
internal class PagingDataEmitter(
    private val data: PagingData<GalleryPickerItem>,
) : suspend (FlowCollector<PagingData<GalleryPickerItem>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<PagingData<GalleryPickerItem>>) {
        // The empty data replaces whatever the collector held before. The 100 ms pause separates
        // it from the real data.
        collector.emit(PagingData.empty())
        delay(100)
        collector.emit(data)
    }
}
