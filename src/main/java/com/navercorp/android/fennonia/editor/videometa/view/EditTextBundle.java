/*
 * Mutable holder grouping an EditText with a text string and an optional line height, any of which
 * may be null. Each value is a public field that also has a getter and setter, so writes through
 * either path change the same state.
 */
package com.navercorp.android.fennonia.editor.videometa.view;

import androidx.annotation.Nullable;

import android.widget.EditText;

public final class EditTextBundle {
    public EditTextBundle(@Nullable EditText editText, @Nullable String text, @Nullable Integer lineHeight) {
        this.editText = editText;
        this.text = text;
        this.lineHeight = lineHeight;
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

    /**
     * Boxed so that null can mean no line height was given.
     */
    @Nullable
    public Integer lineHeight;

    @Nullable
    public final Integer getLineHeight() {
        return lineHeight;
    }

    public final void setLineHeight(@Nullable Integer lineHeight) {
        this.lineHeight = lineHeight;
    }
} // End of EditTextBundle
