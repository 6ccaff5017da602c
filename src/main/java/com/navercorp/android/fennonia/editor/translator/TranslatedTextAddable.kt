/*
 * Answers whether the given UI state holds translated text that is neither null nor blank.
 */
package com.navercorp.android.fennonia.editor.translator

internal class TranslatedTextAddable(
    private val uiState: TranslatorViewModel.UiState,
) : () -> Boolean {
    override fun invoke(): Boolean =
        uiState.translatedText.isNullOrBlank().not()
}
