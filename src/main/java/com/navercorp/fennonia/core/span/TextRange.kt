/*
 * Gives a start and end offset in an EditText's text, either the current selection or the whole
 * text, so callers can act on one range without checking which kind it is.
 */
package com.navercorp.fennonia.core.span

import android.widget.EditText
import com.navercorp.android.fennonia.commons.ui.getMaxSelection
import com.navercorp.android.fennonia.commons.ui.getMinSelection

sealed class TextRange {
    abstract fun getStart(editText: EditText): Int
    abstract fun getEnd(editText: EditText): Int

    data object Selection: TextRange() {
        override fun getStart(editText: EditText): Int = editText.getMinSelection()
        override fun getEnd(editText: EditText): Int = editText.getMaxSelection()
    }

    data object Full: TextRange() {
        override fun getStart(editText: EditText): Int = 0
        override fun getEnd(editText: EditText): Int = editText.length()
    }
}
