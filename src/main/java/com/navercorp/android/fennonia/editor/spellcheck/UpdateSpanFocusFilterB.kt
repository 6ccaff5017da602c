/*
 * Private predicate with the same rule as UpdateSpanFocusFilterA: accepts a span only when it is
 * not active.
 */
package com.navercorp.android.fennonia.editor.spellcheck

import com.navercorp.android.fennonia.editor.spellcheck.span.SESpellCheckSpan

private object UpdateSpanFocusFilterB : (SESpellCheckSpan) -> Boolean {
    override fun invoke(span: SESpellCheckSpan): Boolean = !span.active
}
