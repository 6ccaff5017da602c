/*
 * Suspending wrapper that passes the given span straight to the model's updateSpan.
 */
package com.navercorp.android.fennonia.editor.spellcheck

import com.navercorp.android.fennonia.editor.spellcheck.span.SESpellCheckSpan

internal suspend fun modifyClickSpan(model: SpellCheckerViewModel, span: SESpellCheckSpan) {
    model.updateSpan(span)
}
