/*
 * Re-emits one PagingData of Media as PagingData of MediaSource by building a cold flow from
 * galleryPagingBlock(data) and forwarding all its values to the receiving collector.
 */
package com.navercorp.fennonia.gallerypicker.ui

import androidx.paging.PagingData
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import com.navercorp.fennonia.gallerypicker.ui.model.MediaSource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * 전달된 [PagingData] 를 새 flow 로 감싸서 방출한다.
 */
internal class GalleryPagingFlatMap : suspend FlowCollector<PagingData<MediaSource>>.(PagingData<Media>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<PagingData<MediaSource>>, data: PagingData<Media>) {
        collector.emitAll(flow(galleryPagingBlock(data)))
    }
}
