/*
 * Turns each action into a new MaterialBrowserViewState by copying the given state with only the
 * affected fields changed. The when over the sealed Action has no else branch, so any new Action
 * subtype must get its own branch here.
 */
package com.navercorp.android.fennonia.editor.material.model

import com.navercorp.android.fennonia.editor.material.Material

/**
 * 상태 업데이트를 어떻게 진행할 것인지를 정의한다.
 */
internal object MaterialBrowserReducer {

    internal sealed interface Action {
        /**
         * Only hides the banner for now; a later OnSearchRequested recomputes showCopyrightBanner
         * from its own isCopyrightBannerClosed flag.
         */
        data object CopyrightBannerClosed : Action
        data class OnSearchRequested(
            val material: Material,
            val query: String,
            val filterState: FilterState?,
            val isCopyrightBannerClosed: Boolean,
        ) : Action
        data class OnFilterUpdated(val filterState: FilterState?) : Action
        data class LoadingDialog(val show: Boolean) : Action
    }

    fun reduce(state: MaterialBrowserViewState, action: Action): MaterialBrowserViewState {
        return when (action) {
            Action.CopyrightBannerClosed -> {
                state.copy(showCopyrightBanner = false)
            }
            is Action.OnSearchRequested -> {
                // The banner is shown only when all three hold: for example, query "" with
                // Material.Photo and isCopyrightBannerClosed false gives true, while a non-empty
                // query or any other material gives false.
                state.copy(
                    currentMaterial = action.material,
                    query = action.query,
                    filterState = action.filterState,
                    showCopyrightBanner = action.query.isEmpty()
                            && action.material == Material.Photo
                            && !action.isCopyrightBannerClosed
                )
            }
            is Action.OnFilterUpdated -> {
                state.copy(
                    filterState = action.filterState
                )
            }
            is Action.LoadingDialog -> {
                state.copy(
                    showLoadingDialog = action.show
                )
            }
        }
    }
}
