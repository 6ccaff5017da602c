/*
 * Callback reporting an EditText's cursor move as a start and an end offset.
 */
package app.editor.listeners;

import androidx.annotation.NonNull;

import android.widget.EditText;

public interface OnEditTextCursorListener {

    void onCursorMoved(@NonNull EditText editText, int start, int end);
}
