package com.navercorp.fennonia.gallerypicker.ui

import state.SetState

/**
 * [GalleryPickerViewModel.UiState] 에서 panoramic 아이템 id 상태를 가져온다.
 */
private object PanoramicMediaItemIdsSelector: (GalleryPickerViewModel.UiState) -> SetState<Set<Long>> {
    /**
     * Returns the whole SetState holder; readers take the id set from its value.
     */
    override fun invoke(state: GalleryPickerViewModel.UiState): SetState<Set<Long>> {
        return state.panoramicItemsState
    }
}
