package com.navercorp.android.fennonia.editor.viewmodel.type

import com.navercorp.android.fennonia.editor.view.SEEditText
import json.JsonName

interface SelectionSaveHandler {
    fun getSelection(): SelectionState?

    fun getPredicate(): (SelectionState, SEEditText) -> Boolean

    fun restoreSelection(state: SelectionState)

    /**
     * JSON keys are identifier, sel_start and sel_end. identifier may be null, as
     * DefaultTextSelectionSaveHandler leaves it.
     */
    class SelectionState(
        @field:JsonName("identifier") val identifier: String?,
        @field:JsonName("sel_start") val selStart: Int,
        @field:JsonName("sel_end") val selEnd: Int,
    )
}
