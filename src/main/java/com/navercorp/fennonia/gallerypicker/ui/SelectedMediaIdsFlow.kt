/*
 * Maps each UiState from the source flow to the mediaId list of its selected items, in list order,
 * emitting once per upstream state even when the ids are unchanged.
 */
package com.navercorp.fennonia.gallerypicker.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SelectedMediaIdsFlow(private val source: Flow<GalleryPickerViewModel.UiState>) : Flow<List<Long>> {
    override suspend fun collect(collector: FlowCollector<List<Long>>) {
        source.collect {
            collector.emit(
                it.selectedItemsState.value.map { item ->
                    item.mediaId
                }
            )
        }
    }
}
