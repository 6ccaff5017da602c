/*
 * Receives focused-span values from the model and, for each one, launches notifySpanSelected on
 * the main immediate dispatcher within the supplied scope.
 */
package com.navercorp.android.fennonia.editor.spellcheck

import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.editor.spellcheck.span.SESpellCheckSpan
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class SpanFlowCollector(private val model: SpellCheckerViewModel, private val scope: CoroutineScope) :
    FlowCollector<SESpellCheckSpan?> {

    override suspend fun emit(value: SESpellCheckSpan?) {
        emitSpan(value)
    }

    private suspend fun emitSpan(span: SESpellCheckSpan?) {
        // Waits 100 ms only when editorState reads false; otherwise the selection is launched at
        // once.
        if (model.editorState.value == false) {
            delay(100)
        }

        // emit returns as soon as this coroutine is launched, without waiting for
        // notifySpanSelected to finish.
        scope.launch(SeDispatchers.INSTANCE.mainImmediateDispatcher) {
            notifySpanSelected(model, span)
        }
    }
}
