/*
 * Predicate object that accepts only spans whose active flag is false.
 */
package com.navercorp.android.fennonia.editor.spellcheck

import com.navercorp.android.fennonia.editor.spellcheck.span.SESpellCheckSpan

internal object UpdateSpanFocusFilterA : (SESpellCheckSpan) -> Boolean {
    override fun invoke(span: SESpellCheckSpan): Boolean = !span.active
}
