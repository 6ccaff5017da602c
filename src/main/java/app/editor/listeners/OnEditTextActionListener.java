/*
 * Callback that receives the EditText on which an action was triggered.
 */
package app.editor.listeners;

import androidx.annotation.NonNull;

import android.widget.EditText;

public interface OnEditTextActionListener {

    void onAction(@NonNull EditText editText);
}
