/*
 * Adapts a collector of panoramic item id sets to accept UiState, forwarding the current
 * panoramicItemsState value for each state.
 */
package com.navercorp.fennonia.gallerypicker.ui

import kotlinx.coroutines.flow.FlowCollector

internal class PanoramicItemIdsCollector(
    private val collector: FlowCollector<Set<Long>>
) : FlowCollector<GalleryPickerViewModel.UiState> {
    override suspend fun emit(value: GalleryPickerViewModel.UiState) {
        collector.emit(value.panoramicItemsState.value)
    }
}
