package app.sticker2;

import Nullability.NonNull2;

import android.widget.EditText;

import edittext.EditTextInfo;

public final class EditTextBounds implements EditTextInfo {
    @NonNull2
    public final EditText editText;

    /**
     * EditText 의 너비
     */
    public final int width;
    /**
     * EditText 의 높이
     */
    public final int height;

    /**
     * Width and height are stored as passed and are not read from the EditText.
     */
    public EditTextBounds(@NonNull2 EditText editText, int width, int height) {
        this.editText = editText;
        this.width = width;
        this.height = height;
    }

    @NonNull2
    @Override
    public EditText getEditText() {
        return editText;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
