package app.editor.listeners;

import Nullability.NonNull2;

import android.widget.EditText;

/**
 * Callback for an action on an edit text.
 */
public interface OnEditTextActionListener {

    /**
     * Receives the edit text the action happened on.
     */
    void onAction(@NonNull2 EditText editText);
}
