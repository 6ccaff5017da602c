package com.navercorp.android.fennonia.editor.extfunc

import android.widget.EditText
import com.navercorp.android.fennonia.editor.view.edittext.SEThemeStyleableEditText
import com.navercorp.fennonia.core.utils.SpanInfo
import com.navercorp.fennonia.core.utils.collectSpanInfo

fun EditText.getSpanInfo(selStart: Int, selEnd: Int): SpanInfo {
    // Clamp selEnd to the text length, e.g. selEnd 12 on 10 characters becomes 10.
    val fixedEnd = selEnd.coerceAtMost(text.length)
    val spanInfo = text.collectSpanInfo(selStart, fixedEnd)

    // Plain EditTexts return only the selection's spans.
    if (this !is SEThemeStyleableEditText) {
        return spanInfo
    }

    // The editor's own span info, overlaid with the spans found in the selection
    return this.spanInfo.apply { putAll(spanInfo) }
}
