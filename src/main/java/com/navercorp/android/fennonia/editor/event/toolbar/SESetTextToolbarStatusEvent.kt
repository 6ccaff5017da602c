/*
 * Plain holder, not a toolbar event subclass, for an EditText and its selection start and end
 * offsets.
 */
package com.navercorp.android.fennonia.editor.event.toolbar

import android.widget.EditText

class SESetTextToolbarStatusEvent(
    val editText: EditText,
    val selStart: Int,
    val selEnd: Int
)
