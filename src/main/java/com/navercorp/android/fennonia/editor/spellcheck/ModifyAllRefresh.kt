package com.navercorp.android.fennonia.editor.spellcheck

import com.navercorp.android.fennonia.editor.spellcheck.span.SESpellCheckSpan

internal suspend fun modifyAllRefresh(model: SpellCheckerViewModel, oldFocusedSpan: SESpellCheckSpan?, oldFixTogether: Boolean) {
    model.processing.value = true

    // Restores the together check only when focus is still on the span captured beforehand.
    if (oldFocusedSpan == model.focusedSpan.value) {
        model.isTogetherChecked.value = oldFixTogether
    }

    model.onModified()
}
