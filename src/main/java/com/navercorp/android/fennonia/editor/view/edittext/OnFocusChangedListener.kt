package com.navercorp.android.fennonia.editor.view.edittext

import android.widget.EditText

/**
 * Functional interface, so a lambda can implement onFocusChanged directly.
 */
fun interface OnFocusChangedListener {

    /**
     * 포커스 변경시 콜백 메소드
     *
     * view 포커스가 변경된 에디트텍스트
     */
    fun onFocusChanged(view: EditText, focused: Boolean)
}
