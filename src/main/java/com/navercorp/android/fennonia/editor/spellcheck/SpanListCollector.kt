/*
 * Forwards every span list the model emits, including null, to the model's onSpanListChanged
 * callback; if that callback is null, the value is dropped.
 */
package com.navercorp.android.fennonia.editor.spellcheck

import com.navercorp.android.fennonia.editor.spellcheck.span.SESpellCheckSpan
import kotlinx.coroutines.flow.FlowCollector

internal class SpanListCollector(private val model: SpellCheckerViewModel) : FlowCollector<List<SESpellCheckSpan>?> {

    override suspend fun emit(value: List<SESpellCheckSpan>?) {
        emitSpanList(value)
    }

    private suspend fun emitSpanList(list: List<SESpellCheckSpan>?) {
        model.onSpanListChanged?.invoke(list)
    }
}
