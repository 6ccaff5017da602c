/*
 * Defines the closed set of user actions the material browser reacts to: tab selection, filter
 * toggling, item selection, search input and submission, and dialog actions. Nested sealed
 * interfaces let handlers match search or dialog events as a group.
 */
package com.navercorp.android.fennonia.editor.material.model

import com.navercorp.android.fennonia.editor.material.Material
import com.navercorp.android.fennonia.network.model.material.MaterialItem

/**
 * Material events
 */
sealed interface MaterialEvent {
    data class SelectTab(val index: Int) : MaterialEvent

    data class ToggleFilter(
        val material: Material,
        val filter: MaterialLabeled,
    ) : MaterialEvent

    data object Cancel : MaterialEvent

    data object HideDialog : MaterialEvent

    data class SelectItem(val materialItem: MaterialItem) : MaterialEvent

    sealed interface SearchEvent : MaterialEvent {
        /**
         * The query is nullable, and Search carries no text of its own.
         */
        data class OnChanged(val query: String?) : SearchEvent

        data object Search : SearchEvent
    }

    sealed interface DialogEvent : MaterialEvent {
        data object Close : DialogEvent

        data class OpenCopyrightTerms(val url: String) : DialogEvent
    }
}
