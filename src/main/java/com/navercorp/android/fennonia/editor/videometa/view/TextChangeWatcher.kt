/*
 * Forwards each text change to a String callback held in Compose State.
 */
package com.navercorp.android.fennonia.editor.videometa.view

import android.text.Editable
import android.text.TextWatcher
import androidx.compose.runtime.State

class TextChangeWatcher(
    private val state: State<(String) -> Unit>,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(text: Editable?) {
        // Reads state.value on every change, so the newest callback gets the text; a null Editable
        // is reported as an empty string.
        state.value.invoke(text?.toString().orEmpty())
    }
}
