package com.navercorp.android.fennonia.editor.view.edittext

import android.widget.EditText

/**
 * Functional interface, so callers can pass a lambda directly.
 */
fun interface OnDeleteKeyDownListener {

    /**
     * 백스페이스를 눌렀을 때 호출되는 메소드입니다.
     *
     * @param view 백스페이스를 눌렀을 때 포커스가 있는 에디트텍스트
     */
    fun onDeleteKeyDown(view: EditText)
}
