package com.navercorp.android.fennonia.editor.view.edittext

import android.widget.EditText

/**
 * Functional interface, so a lambda can implement onInputEnter directly.
 */
fun interface OnInputEnterListener {

    /**
     * 엔터가 입력되었을 때 호출되는 메소드
     * @param view 엔터를 입력한 에디트텍스트
     * @param start 에디트텍스트에 입력한 엔터의 시작 위치
     * @param variation 입력된 텍스트의 길이 엔터의 경우 1
     */
    fun onInputEnter(view: EditText, start: Int, variation: Int)
}
