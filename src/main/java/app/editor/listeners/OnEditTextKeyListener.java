package app.editor.listeners;

import Nullability.NonNull2;

import android.view.KeyEvent;
import android.widget.EditText;

public interface OnEditTextKeyListener {

    /**
     * Receives the key event for the edit text and returns a boolean result to the caller.
     */
    boolean onKey(@NonNull2 EditText editText, @NonNull2 KeyEvent event);
}
