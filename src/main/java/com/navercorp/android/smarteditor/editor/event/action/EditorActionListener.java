/*
 * Callbacks for keyboard visibility, the speech toolbar, and changes in which component view model
 * has focus.
 */
package com.navercorp.android.smarteditor.editor.event.action;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

public interface EditorActionListener {
    void onShowKeyboard();
    void onHideKeyboard();
    /**
     * Returns a boolean result to the caller, who decides what to do with it.
     */
    boolean maybeHideSpeechToolbar();

    /**
     * The previous focus may be null, for example when nothing had focus yet, while the newly
     * focused view model is never null.
     */
    void onComponentFocusChanged(@Nullable SEBaseViewModel<?> oldFocusViewModel, @NonNull SEBaseViewModel<?> newFocusViewModel);
    /**
     * Called when focus is cleared, and the view model that lost focus may be null.
     */
    void onClearedComponentFocus(@Nullable SEBaseViewModel<?> clearedFocusViewModel);
}
