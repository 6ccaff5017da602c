/*
 * Callback handed an EditText and a KeyEvent, returning a boolean result.
 */
package app.editor.listeners;

import androidx.annotation.NonNull;

import android.view.KeyEvent;
import android.widget.EditText;

public interface OnEditTextKeyListener {

    boolean onKey(@NonNull EditText editText, @NonNull KeyEvent event);
}
