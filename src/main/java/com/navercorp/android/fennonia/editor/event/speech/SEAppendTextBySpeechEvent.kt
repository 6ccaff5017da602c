/*
 * Inserts the recognized speech text at the EditText's selection start, and does nothing when
 * either the text or the EditText is null.
 */
package com.navercorp.android.fennonia.editor.event.speech

import android.widget.EditText

/**
 * @suppress
 */
class SEAppendTextBySpeechEvent(text: String?) : SESpeechResultEvent(text) {
    override fun action(editText: EditText?) {
        if (text == null) {
            return
        }
        editText?.text?.insert(editText.selectionStart, text)
    }
}
