/*
 * Presents the untyped upstream as a flow of UiState and collects it through a
 * PanoramicItemIdsCollector that wraps the downstream Set<Long> collector.
 */
package com.navercorp.fennonia.gallerypicker.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class GalleryPickerViewModelSpecialInlinedMap2(
    val upstream: Flow<*>,
) : Flow<Set<Long>> {
    override suspend fun collect(collector: FlowCollector<Set<Long>>) {
        (upstream as Flow<GalleryPickerViewModel.UiState>).collect(PanoramicItemIdsCollector(collector))
    }
}
