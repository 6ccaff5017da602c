package com.navercorp.android.fennonia.editor.spellcheck

import com.navercorp.android.fennonia.editor.spellcheck.span.SESpellCheckSpan

internal suspend fun SpellCheckerActivity.onSpellCheckSpansChanged(
    viewModel: SpellCheckerViewModel,
    spans: List<SESpellCheckSpan>?
) {
    // Only a known, empty span list finishes the check
    if (spans?.isEmpty() != true) return

    // Emitted before the dialog is shown, so collectors hear of completion first.
    viewModel.completionFlow.emit(null)

    showTargetCompleteDialog({ finishWithResult() })
}
