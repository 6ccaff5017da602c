/*
 * Rebinds the row of the previously focused span and the row of the newly focused span.
 */
package com.navercorp.android.fennonia.editor.spellcheck

import com.navercorp.android.fennonia.editor.spellcheck.span.SESpellCheckSpan

internal fun SpellCheckerActivity.notifySpanChanged(previousSpanPosition: Int?, span: SESpellCheckSpan?) {
    previousSpanPosition?.let { documentAdapter.notifyItemChanged(it) }

    // When both positions match, for example 4 and 4, the row was already rebound above, so this
    // call is skipped.
    if (previousSpanPosition != span?.position && span != null) {
        documentAdapter.notifyItemChanged(span.position)
    }
}
