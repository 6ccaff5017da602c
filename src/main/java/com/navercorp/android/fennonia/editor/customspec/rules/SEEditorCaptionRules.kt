/*
 * Caption length rules with no practical limit and a no-op callback by default.
 */
package com.navercorp.android.fennonia.editor.customspec.rules

import android.widget.EditText

import com.navercorp.android.fennonia.commons.util.pass
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener

interface SEEditorCaptionRules {
    /**
     * Int.MAX_VALUE, so unless this is overridden captions are effectively unbounded.
     */
    val maxLength: Int
        get() = Int.MAX_VALUE

    fun onReachMaxLength(view: EditText, maxLength: Int, limitedBy: OnReachMaxLengthListener.LimitedBy) {
        // 기본 동작은 없다.
        pass()
    }
}
