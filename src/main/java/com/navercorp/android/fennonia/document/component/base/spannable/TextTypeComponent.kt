package com.navercorp.android.fennonia.document.component.base.spannable

import android.text.Spannable

/**
 * Implemented by components whose text can be set.
 */
interface TextTypeComponent {
    /**
     * Each implementing component decides where the given text is stored.
     */
    fun setText(text: Spannable)
}
