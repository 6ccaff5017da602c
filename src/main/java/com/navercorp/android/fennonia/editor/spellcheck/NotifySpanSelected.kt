/*
 * Selects a span on the model, then notifies onGrammarCheck.
 */
package com.navercorp.android.fennonia.editor.spellcheck

import com.navercorp.android.fennonia.editor.spellcheck.span.SESpellCheckSpan

internal suspend fun notifySpanSelected(model: SpellCheckerViewModel, span: SESpellCheckSpan?) {
    model.selectSpan(span)
    // Called before the next line, so the callback receives the previous focusedIndex.
    model.onGrammarCheck?.invoke(model.focusedIndex, span)
    model.focusedIndex = span?.position
}
