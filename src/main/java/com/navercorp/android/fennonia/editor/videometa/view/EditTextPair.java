package com.navercorp.android.fennonia.editor.videometa.view;

import Cl.l_2;

import android.widget.EditText;

/**
 * Same as EditTextBundle but without a line height. The fields are public, so the setters are not
 * the only way to change them.
 */
public final class EditTextPair {
    public EditTextPair(@l_2 EditText editText, @l_2 String text) {
        this.editText = editText;
        this.text = text;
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
} // End of EditTextPair
