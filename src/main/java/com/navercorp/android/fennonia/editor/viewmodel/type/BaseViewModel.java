/*
 * Contract for the focus, enabled, visible, editable and removable flags an editor view model
 * reports.
 */
package com.navercorp.android.fennonia.editor.viewmodel.type;

public interface BaseViewModel {

    // 구현부 메서드
    void setFocused(boolean isFocused);
    boolean isFocused();
    boolean isEnabled();
    boolean isVisible();
    boolean isEditableState();
    boolean isRemovable();

}
