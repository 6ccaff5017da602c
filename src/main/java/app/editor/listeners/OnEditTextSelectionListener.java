/*
 * Callback reporting the new selection start and end offsets of an EditText.
 */
package app.editor.listeners;

import androidx.annotation.NonNull;

import android.widget.EditText;

public interface OnEditTextSelectionListener {

    void onSelectionChanged(@NonNull EditText editText, int selectionStart, int selectionEnd);
}
