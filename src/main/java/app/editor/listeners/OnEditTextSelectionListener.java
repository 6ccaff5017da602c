package app.editor.listeners;

import Nullability.NonNull2;

import android.widget.EditText;

public interface OnEditTextSelectionListener {

    /**
     * Receives the new selection start and end offsets of the edit text.
     */
    void onSelectionChanged(@NonNull2 EditText editText, int selectionStart, int selectionEnd);
}
