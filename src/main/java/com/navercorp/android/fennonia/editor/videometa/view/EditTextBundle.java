package com.navercorp.android.fennonia.editor.videometa.view;

import Cl.l_2;

import android.widget.EditText;

/**
 * Mutable holder for an EditText, its text and a line height. The fields are public, so they can
 * change without going through the setters.
 */
public final class EditTextBundle {
    public EditTextBundle(@l_2 EditText editText, @l_2 String text, @l_2 Integer lineHeight) {
        this.editText = editText;
        this.text = text;
        this.lineHeight = lineHeight;
    }

    @l_2
    public EditText editText;

    @l_2
    public final EditText getEditText() {
        return editText;
    }

    public final void setEditText(@l_2 EditText editText) {
        this.editText = editText;
    }

    @l_2
    public String text;

    @l_2
    public final String getText() {
        return text;
    }

    public final void setText(@l_2 String text) {
        this.text = text;
    }

    @l_2
    public Integer lineHeight;

    @l_2
    public final Integer getLineHeight() {
        return lineHeight;
    }

    public final void setLineHeight(@l_2 Integer lineHeight) {
        this.lineHeight = lineHeight;
    }
} // End of EditTextBundle
