/*
 * Private predicate with the same rule as ExceptClickFilterA: true only for an inactive span the
 * excepts set does not contain.
 */
package com.navercorp.android.fennonia.editor.spellcheck

import com.navercorp.android.fennonia.editor.spellcheck.span.SESpellCheckSpan

private class ExceptClickFilterB(val excepts: Set<SESpellCheckSpan>) : ((SESpellCheckSpan) -> Boolean) {
    override fun invoke(span: SESpellCheckSpan): Boolean = !span.active && !excepts.contains(span)
}
