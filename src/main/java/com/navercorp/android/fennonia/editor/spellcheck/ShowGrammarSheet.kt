/*
 * True for any non-null span; otherwise true only when the list has an inactive span, so a null or
 * empty list gives false.
 */
package com.navercorp.android.fennonia.editor.spellcheck

import com.navercorp.android.fennonia.editor.spellcheck.span.SESpellCheckSpan

internal fun shouldShowGrammarSheet(
    list: List<SESpellCheckSpan>?,
    span: SESpellCheckSpan?,
): Boolean =
    if (span != null) {
        true
    } else {
        list?.any { !it.active } == true
    }
