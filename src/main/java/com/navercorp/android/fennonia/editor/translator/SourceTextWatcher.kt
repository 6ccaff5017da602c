/*
 * Reports each edit of the source field to the optional action handler and records the latest text
 * in shared Compose state. Only afterTextChanged acts, because TextWatcher requires the other two
 * callbacks.
 */
package com.navercorp.android.fennonia.editor.translator

import android.text.Editable
import android.text.TextWatcher
import androidx.compose.runtime.MutableState
import com.navercorp.android.fennonia.editor.translator.model.TranslatorAction

internal class SourceTextWatcher(
    private val onAction: ((TranslatorAction) -> Unit)?,
    private val latestUpdateText: MutableState<String?>,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        // A null editable counts as empty text.
        val text = editable?.toString().orEmpty()
        // Skip an empty text until a first update has been recorded
        if (latestUpdateText.value != null || text.isNotEmpty()) {
            // Once this holds a value, even empty text is reported later, for example when the
            // field is cleared.
            latestUpdateText.value = text
            onAction?.invoke(TranslatorAction.SourceTextChanged(text))
        }
    }
}
