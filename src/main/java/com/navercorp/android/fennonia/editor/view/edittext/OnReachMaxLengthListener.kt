package com.navercorp.android.fennonia.editor.view.edittext

import android.widget.EditText

fun interface OnReachMaxLengthListener {

    /**
     * Says which cap stopped input: the component maximum or the document remainder.
     */
    enum class LimitedBy { DOCUMENT, COMPONENT }

    /**
     * 입력으로 인해 글자수가 제한된 경우 호출되는 메소드
     */
    fun onReachMaxLength(view: EditText, maxLength: Int, limitedBy: LimitedBy)
}
