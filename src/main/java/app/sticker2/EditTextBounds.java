/*
 * Immutable holder that pairs an EditText with a width and height and exposes them through the
 * EditTextInfo getters, which return the stored fields unchanged.
 */
package app.sticker2;

import androidx.annotation.NonNull;

import android.widget.EditText;

import edittext.EditTextInfo;

public final class EditTextBounds implements EditTextInfo {
    @NonNull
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
     * The size is stored exactly as given; the constructor neither measures the view nor checks
     * the values.
     */
    public EditTextBounds(@NonNull EditText editText, int width, int height) {
        this.editText = editText;
        this.width = width;
        this.height = height;
    }

    @NonNull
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
