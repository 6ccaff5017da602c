/*
 * Marks a view model that exposes a SelectionSaveHandler as its sub view model.
 */
package com.navercorp.android.fennonia.editor.viewmodel.type

interface HasSubViewModel {

    // 구현부 메서드
    val subViewModel: SelectionSaveHandler

}
