/*
 * Predicate that accepts a span only when it is not active and is not contained in the given
 * excepts set.
 */
package com.navercorp.android.fennonia.editor.spellcheck

import com.navercorp.android.fennonia.editor.spellcheck.span.SESpellCheckSpan

internal class ExceptClickFilterA(val excepts: Set<SESpellCheckSpan>) : ((SESpellCheckSpan) -> Boolean) {
    override fun invoke(span: SESpellCheckSpan): Boolean = !span.active && !excepts.contains(span)
}
