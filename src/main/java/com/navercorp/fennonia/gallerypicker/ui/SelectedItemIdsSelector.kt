/*
 * Picks the selected-items ListState out of a UiState, returning the state holder itself rather
 * than its current list value.
 */
package com.navercorp.fennonia.gallerypicker.ui

import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem
import state.ListState

/**
 * [GalleryPickerViewModel.UiState] 에서 선택된 미디어 아이템 상태를 가져온다.
 */
internal object SelectedItemIdsSelector: (GalleryPickerViewModel.UiState) -> ListState<List<MediaItem>> {
    override fun invoke(state: GalleryPickerViewModel.UiState): ListState<List<MediaItem>> {
        return state.selectedItemsState
    }
}
