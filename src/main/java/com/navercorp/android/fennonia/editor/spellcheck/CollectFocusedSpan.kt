/*
 * Collects the model's focusedSpan into a SpanFlowCollector that launches its work on this scope.
 */
package com.navercorp.android.fennonia.editor.spellcheck

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.collectFocusedSpan(model: SpellCheckerViewModel) {
    model.focusedSpan.collect(SpanFlowCollector(model, this))
}
