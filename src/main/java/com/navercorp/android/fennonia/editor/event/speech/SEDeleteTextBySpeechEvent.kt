/*
 * Deletes text as a backspace press would, by sending a KEYCODE_DEL key-down event to the
 * EditText; a null EditText is ignored.
 */
package com.navercorp.android.fennonia.editor.event.speech

import android.view.KeyEvent
import android.widget.EditText

/**
 * @suppress
 */
class SEDeleteTextBySpeechEvent: SESpeechResultEvent() {
    override fun action(editText: EditText?) {
        val backPress = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
        editText?.onKeyDown(KeyEvent.KEYCODE_DEL, backPress)
    }
}
