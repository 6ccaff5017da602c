package com.navercorp.android.fennonia.editor.imagetag.search;

import androidx.annotation.NonNull;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardUtils {

    @NonNull
    public static final String TAB_POSITION = "tab_position";

    /**
     * Same as showKeyboard, which requests focus before asking for the keyboard.
     */
    public static final void focusAndShowKeyboard(EditText editText) {
        showKeyboard(editText);
    }

    public static final void showKeyboard(EditText editText) {
        // Without focusable in touch mode, requestFocus fails in touch mode and the keyboard would
        // have no target view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        Object systemService = editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMethodManager inputMethodManager;
        if (systemService instanceof InputMethodManager) {
            inputMethodManager = (InputMethodManager) systemService;
        } else {
            inputMethodManager = null;
        }
        // If no input method service is available, the method returns quietly and nothing is
        // shown.
        if (inputMethodManager == null) {
            return;
        }

        inputMethodManager.showSoftInput(editText, 0);
    }

    /**
     * Restarts the input method on the edit text, so the keyboard drops what it composed and reads
     * the text again after a change made outside it (a list or style change).
     */
    public static final void refresh(EditText editText) {
        InputMethodManager inputMethodManager = editText.getContext().getSystemService(InputMethodManager.class);
        if (inputMethodManager != null) {
            inputMethodManager.restartInput(editText);
        }
    }
}
