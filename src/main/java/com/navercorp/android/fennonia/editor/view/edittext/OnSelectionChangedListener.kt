/*
 * Callback that receives an edit text and its new selection range.
 */
package com.navercorp.android.fennonia.editor.view.edittext

import android.widget.EditText

fun interface OnSelectionChangedListener {
    fun onSelectionChanged(view: EditText, selStart: Int, selEnd: Int)
}
