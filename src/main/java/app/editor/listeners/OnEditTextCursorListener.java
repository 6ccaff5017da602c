package app.editor.listeners;

import Nullability.NonNull2;

import android.widget.EditText;

public interface OnEditTextCursorListener {

    /**
     * Receives the new cursor start and end offsets.
     */
    void onCursorMoved(@NonNull2 EditText editText, int start, int end);
}
