package com.navercorp.fennonia.gallerypicker.ui

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem
import kotlinx.coroutines.flow.FlowCollector

/** Filters and maps each emitted PagingData before passing it downstream. */
internal class MappedCollector(
    private val downstream: FlowCollector<PagingData<MediaItem>>,
    private val model: GalleryPickerViewModel
) : FlowCollector<PagingData<Media>> {
    /**
     * Filtering comes before mapping, so dropped camera media are never mapped or examined for VR.
     */
    override suspend fun emit(value: PagingData<Media>) {
        // 카메라 미디어 필터링 후 아이템 매핑과 VR 체크
        val mappedValue = value
            .filter(CameraMediaFilter(model))
            .map(MediaToItemMapper(model))
        // Suspends until the downstream collector accepts the transformed data.
        downstream.emit(value = mappedValue)
    }
}
