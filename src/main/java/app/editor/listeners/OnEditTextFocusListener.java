/*
 * Callback telling a listener that an EditText gained or lost focus.
 */
package app.editor.listeners;

import androidx.annotation.NonNull;

import android.widget.EditText;

public interface OnEditTextFocusListener {

    void onFocusChanged(@NonNull EditText editText, boolean focused);
}
