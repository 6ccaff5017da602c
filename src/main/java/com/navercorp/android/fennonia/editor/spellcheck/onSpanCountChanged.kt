/*
 * Completes the check once the span count reaches zero: emits null on completionFlow, then shows
 * the completion dialog.
 */
package com.navercorp.android.fennonia.editor.spellcheck

internal suspend fun SpellCheckerActivity.onSpanCountChanged(
    viewModel: SpellCheckerViewModel,
    spanCount: Int
) {
    if (spanCount != 0) return
    // A null or empty spanList also ends the call here.
    if (viewModel.spanList.value.isNullOrEmpty()) return

    viewModel.completionFlow.emit(null)

    showCompleteDialog({ finishWithResult() })
}
