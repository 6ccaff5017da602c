/*
 * Saves and restores the selection of a Spannable that textProvider fetches on each call, and it
 * records offsets only while focusedProvider reports focus. With the defaults, focus always reads
 * as true and the predicate accepts every state and view.
 */
package com.navercorp.android.fennonia.editor.viewmodel.type

import android.text.Selection
import android.text.Spannable
import com.navercorp.android.fennonia.editor.view.SEEditText
import com.navercorp.android.fennonia.editor.viewmodel.type.SelectionSaveHandler.SelectionState

class DefaultTextSelectionSaveHandler(
    private val focusedProvider: () -> Boolean = DefaultEditTextFocused,
    private val textProvider: () -> Spannable?,
) : SelectionSaveHandler {
    private val predicate: (SelectionState, SEEditText) -> Boolean = DefaultEditTextPredicate

    /**
     * textProvider is called once for each offset, and the saved identifier is always null.
     */
    override fun getSelection(): SelectionState? =
        if (focusedProvider()) {
            SelectionState(
                identifier = null,
                selStart = Selection.getSelectionStart(textProvider()),
                selEnd = Selection.getSelectionEnd(textProvider())
            )
        } else {
            null
        }

    override fun getPredicate(): (SelectionState, SEEditText) -> Boolean =
        predicate

    override fun restoreSelection(state: SelectionState) {
        // runCatching swallows any failure, for example offsets beyond the current text length, so
        // a stale state leaves the selection unchanged.
        runCatching {
            Selection.setSelection(textProvider(), state.selStart, state.selEnd)
        }
    }

    companion object {
        /**
         * These lazy delegates hold lambdas that always return true.
         */
        private val DefaultEditTextFocused by lazy { { true } }
        private val DefaultEditTextPredicate by lazy { { _: SelectionState, _: SEEditText -> true } }
    }
}
