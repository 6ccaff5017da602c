/*
 * Contract for capturing a selection, checking it against a view and restoring it. SelectionState
 * holds an optional identifier and start and end offsets, which Gson serialises under snake_case
 * keys.
 */
package com.navercorp.android.fennonia.editor.viewmodel.type

import com.navercorp.android.fennonia.editor.view.SEEditText
import com.google.gson.annotations.SerializedName

interface SelectionSaveHandler {
    fun getSelection(): SelectionState?

    fun getPredicate(): (SelectionState, SEEditText) -> Boolean

    fun restoreSelection(state: SelectionState)

    class SelectionState(
        @field:SerializedName("identifier") val identifier: String?,
        @field:SerializedName("sel_start") val selStart: Int,
        @field:SerializedName("sel_end") val selEnd: Int,
    )
}
