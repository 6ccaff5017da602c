/*
 * Adapts a view model into a callback that takes a spell check span and passes each span it
 * receives, unchanged, to the view model's onSpanClick.
 */
package com.navercorp.android.smarteditor.editor.spellcheck

import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckerViewModel
import com.navercorp.android.fennonia.editor.spellcheck.span.SESpellCheckSpan

internal data class SpellCheckerSpanClickAction @JvmOverloads constructor(
    private val viewModel: SpellCheckerViewModel,
) : (SESpellCheckSpan) -> Unit {

    override fun invoke(span: SESpellCheckSpan) {
        viewModel.onSpanClick(span)
    }
}
