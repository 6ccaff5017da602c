/*
 * Turns a chosen bucket into a stream of paged media models. The repository's paging flow for that
 * bucket goes through GalleryMediaMapFlow with the view model. Each page snapshot then either gets
 * date separators or is only mapped, and is emitted to the receiving collector.
 */
package com.navercorp.fennonia.gallerypicker.ui

import androidx.paging.PagingData
import androidx.paging.insertSeparators
import androidx.paging.map
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import com.navercorp.fennonia.gallerypicker.ui.model.MediaSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import app.media2.Bucket

/**
 * 선택된 [Bucket] 의 페이징 소스 [Media] 를 가져와 해당된 모델로 매핑시키는 논리
 */
internal class GalleryMediaFlatMap(
    private val model: GalleryPickerViewModel
) : suspend FlowCollector<PagingData<MediaSource>>.(Bucket) -> Unit {
    override suspend fun invoke(flowCollector: FlowCollector<PagingData<MediaSource>>, bucket: Bucket) {
        flowCollector.emitAll(model.repository.mediaPagingFlow(bucket).run {
            GalleryMediaMapFlow(this, model)
        }.let { mapped ->
            /*
             * [model.imageCluster] 가 있으면 [mapped] 의 결과에 구분자를 삽입하고,
             * 없으면 매핑만 한다.
             */
            object : Flow<PagingData<MediaSource>> {
                override suspend fun collect(collector: FlowCollector<PagingData<MediaSource>>) {
                    mapped.collect {
                        // imageCluster is read again for every snapshot, so a non-null value at
                        // that moment inserts separators, while null falls back to plain mapping
                        // with galleryMapTransform.
                        collector.emit(model.imageCluster?.let { clustering ->
                            it.insertSeparators(generator = dateSeparatorGenerator(clustering))
                        } ?: it.map(galleryMapTransform()))
                    }
                }
            }
        })
    }


}
