/*
 * Returns the nullable Spannable given at construction, unchanged, on every call.
 */
package com.navercorp.android.fennonia.editor.spellcheck

import android.text.Spannable

private class ApplySpellCheckSpanBefore(val before: Spannable?) : (() -> Spannable?) {
    override fun invoke(): Spannable? = before
}
