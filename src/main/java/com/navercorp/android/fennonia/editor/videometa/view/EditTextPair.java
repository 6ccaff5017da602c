/*
 * Mutable holder pairing a nullable EditText with a nullable text string. It matches
 * EditTextBundle without the line height, with public fields plus matching getters and setters.
 */
package com.navercorp.android.fennonia.editor.videometa.view;

import androidx.annotation.Nullable;

import android.widget.EditText;

public final class EditTextPair {
    public EditTextPair(@Nullable EditText editText, @Nullable String text) {
        this.editText = editText;
        this.text = text;
    }

    @Nullable
    public EditText editText;

    @Nullable
    public final EditText getEditText() {
        return editText;
    }

    public final void setEditText(@Nullable EditText editText) {
        this.editText = editText;
    }

    @Nullable
    public String text;

    @Nullable
    public final String getText() {
        return text;
    }

    public final void setText(@Nullable String text) {
        this.text = text;
    }
} // End of EditTextPair
