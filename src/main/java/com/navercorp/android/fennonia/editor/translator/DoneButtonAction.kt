/*
 * Turns a no-argument click into a Done button action, sent only when a handler is present.
 */
package com.navercorp.android.fennonia.editor.translator

import com.navercorp.android.fennonia.editor.translator.model.TranslatorAction

internal class DoneButtonAction(
    private val onAction: ((TranslatorAction) -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        onAction?.invoke(TranslatorAction.ButtonAction.Done)
    }
}
