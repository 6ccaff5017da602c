/*
 * Collects the model's spanList, forwarding each emitted list to a SpanListCollector.
 */
package com.navercorp.android.fennonia.editor.spellcheck

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.collectSpanList(model: SpellCheckerViewModel) {
    model.spanList.collect(SpanListCollector(model))
}
