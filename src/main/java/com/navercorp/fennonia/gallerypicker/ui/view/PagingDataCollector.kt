/*
 * Flow collector that passes each emitted PagingData of media sources to the media adapter, so
 * collecting a paging flow with it keeps the grid current.
 */
package com.navercorp.fennonia.gallerypicker.ui.view

import gallerypicker.ui.adapter.MediaAdapter
import androidx.paging.PagingData
import com.navercorp.fennonia.gallerypicker.ui.model.MediaSource
import kotlinx.coroutines.flow.FlowCollector

class PagingDataCollector(
    private val mediaAdapter: MediaAdapter,
) : FlowCollector<PagingData<MediaSource>> {

    override suspend fun emit(value: PagingData<MediaSource>) {
        mediaAdapter.submitData(value)
    }
}
