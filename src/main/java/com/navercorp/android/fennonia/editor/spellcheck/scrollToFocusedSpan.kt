/*
 * Scrolls the document view to the span's row, passing the span's own position as the target.
 */
package com.navercorp.android.fennonia.editor.spellcheck

import com.navercorp.android.fennonia.editor.spellcheck.span.SESpellCheckSpan
import com.navercorp.android.fennonia.editor.spellcheck.util.scrollToSpanPosition

internal fun SpellCheckerActivity.scrollToFocusedSpan(span: SESpellCheckSpan) {
    scrollToSpanPosition(binding.documentView, targetPosition = span.position, span = span)
}
