/*
 * Base class for speech results that holds optional text, which subclasses apply to an EditText in
 * action.
 */
package com.navercorp.android.fennonia.editor.event.speech

import android.widget.EditText

/**
 * @suppress
 */
abstract class SESpeechResultEvent(val text: String? = null) {
    abstract fun action(editText: EditText?)
}
