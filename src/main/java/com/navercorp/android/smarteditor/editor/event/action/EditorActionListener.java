package com.navercorp.android.smarteditor.editor.event.action;

import Cl.k_2;
import Cl.l_2;

import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

/**
 * Callbacks for keyboard visibility, the speech toolbar and changes in component focus.
 */
public interface EditorActionListener {
    void onShowKeyboard();
    void onHideKeyboard();
    boolean maybeHideSpeechToolbar();

    /**
     * Both the previous and the new focus view models are passed on together.
     */
    void onComponentFocusChanged(@l_2 SEBaseViewModel<?> oldFocusViewModel, @k_2 SEBaseViewModel<?> newFocusViewModel);
    void onClearedComponentFocus(@l_2 SEBaseViewModel<?> clearedFocusViewModel);
}
