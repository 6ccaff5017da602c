/*
 * Turns a no-argument click into a clear-source-text action for the optional handler; a null
 * handler ignores the click.
 */
package com.navercorp.android.fennonia.editor.translator

import com.navercorp.android.fennonia.editor.translator.model.TranslatorAction

internal class ClearSourceTextClickAction(
    private val onAction: ((TranslatorAction) -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        onAction?.invoke(TranslatorAction.ClearSourceTextClick)
    }
}
