/*
 * Decides whether a key event in an editor text field goes to the SEKeyEventHandler companion for
 * the given editor key. It passes Ctrl key-down events whose code is a text style code. It also
 * passes key-down events with a backward code while a collapsed cursor sits at offset 0, and
 * forward codes while the cursor sits at the text's end. Anything else returns false without being
 * handled.
 */
package com.navercorp.android.fennonia.editor;

import android.view.KeyEvent;
import android.widget.EditText;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.commons.ui.SelectionUtilsKt;

import androidx.annotation.NonNull;

@StabilityInferred(parameters = 1)
public final class KeyEventChecker {

    @NonNull
    public static final KeyEventChecker INSTANCE = new KeyEventChecker();

    public final boolean handleKeyEvent(@NonNull EditorKey key, @NonNull EditText editText, @NonNull KeyEvent keyEvent) {
        // && binds tighter than ||, so the Ctrl check applies only to style codes; backward and
        // forward keys pass without Ctrl.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN
                && keyEvent.isCtrlPressed()
                && SEKeyEventHandler.Companion.getTextStyleKeyCodes().contains(keyEvent.getKeyCode())
                || isBackwardKey(editText, keyEvent) || isForwardKey(editText, keyEvent)) {
            return SEKeyEventHandler.Companion.handleKeyEvent(keyEvent, key);
        }
        return false;
    }

    /**
     * On empty text the length is 0, so a collapsed cursor at 0 counts as both at start and at
     * end, and both forward and backward codes qualify.
     */
    public final boolean isCursorAtEnd(EditText editText) {
        return isSelectionCollapsed(editText)
                && SelectionUtilsKt.getMaxSelection(editText) == editText.length();
    }

    public final boolean isCursorAtStart(EditText editText) {
        return isSelectionCollapsed(editText)
                && SelectionUtilsKt.getMinSelection(editText) == 0;
    }

    public final boolean isForwardKey(@NonNull EditText editText, @NonNull KeyEvent keyEvent) {
        return isSelectionCollapsed(editText)
                && isCursorAtEnd(editText)
                && keyEvent.getAction() == KeyEvent.ACTION_DOWN
                && SEKeyEventHandler.Companion.getForwardKeyCodes().contains(keyEvent.getKeyCode());
    }

    public final boolean isBackwardKey(@NonNull EditText editText, @NonNull KeyEvent keyEvent) {
        return isSelectionCollapsed(editText)
                && isCursorAtStart(editText)
                && keyEvent.getAction() == KeyEvent.ACTION_DOWN
                && SEKeyEventHandler.Companion.getBackwardKeyCodes().contains(keyEvent.getKeyCode());
    }

    public final boolean isSelectionCollapsed(EditText editText) {
        return editText.getSelectionStart() == editText.getSelectionEnd();
    }
}
