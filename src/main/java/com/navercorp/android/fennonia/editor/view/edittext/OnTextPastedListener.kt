package com.navercorp.android.fennonia.editor.view.edittext

import android.widget.EditText

import com.navercorp.android.fennonia.editor.view.SEEditText

/**
 * Functional interface; pastedData carries the text change that SEEditText recorded for the paste.
 */
fun interface OnTextPastedListener {

    /**
     * 텍스트 붙여넣기 콜백 메소드
     *
     * view 붙여넣기 한 에디트텍스트
     * pastedData 붙여넣은 텍스트 정보가 들어있는 데이터
     */
    fun onTextPasted(view: EditText, pastedData: SEEditText.TextChangedData)
}
