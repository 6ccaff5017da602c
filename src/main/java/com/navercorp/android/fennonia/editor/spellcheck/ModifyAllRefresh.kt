package com.navercorp.android.fennonia.editor.spellcheck

import com.navercorp.android.fennonia.editor.spellcheck.span.SESpellCheckSpan

private suspend fun modifyAllRefresh(model: SpellCheckerViewModel, oldFocusedSpan: SESpellCheckSpan?, oldFixTogether: Boolean) {
    model.processing.value = true

    // Restores fixTogether only when focus is still on the span captured beforehand.
    if (oldFocusedSpan == model.focusedSpan.value) {
        model.fixTogether.value = oldFixTogether
    }

    model.onModified()
}
