package com.navercorp.android.fennonia.editor.viewmodel.type

import android.text.Spannable
import android.text.SpannableString

interface SpannableEditorViewModel {

    // 구현부 메서드
    fun isComposing(): Boolean
    fun getRemainedLength(): Int
    fun clearSpans()
    /**
     * getText/setText of the editor's text; SplittableText and TextAlignable name it so too.
     */
    var text: Spannable
    fun isEmpty(): Boolean
    /**
     * A nullable supplier, read on demand so it gives the current document's remaining length.
     */
    var remainedLengthInDocument: (() -> Int)?
    /**
     * remainedLength may be null when no limit value is supplied.
     */
    fun measureLength(text: Spannable, remainedLength: Int?): Int
    fun splitSpannables(): List<Spannable>

    /**
     * Keeps the text's content and drops its style: the text is set again without its spans.
     */
    fun resetStyle() {
        text = SpannableString(text.toString())
    }

}
