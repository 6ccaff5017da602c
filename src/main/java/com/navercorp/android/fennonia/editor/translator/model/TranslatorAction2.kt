package com.navercorp.android.fennonia.editor.translator.model

import com.navercorp.android.fennonia.editor.translator.TranslatorResultContract

/**
 * Translator UI events.
 */
sealed interface TranslatorEvent {
    /** Show the language change dialog. */
    data class ShowLanguageChangeDialog(
        val currentLanguage: Language,
        val languages: List<Language>,
        val onLanguageChanged: (Language) -> Unit,
    ) : TranslatorEvent

    /** Show "text overflow" dialog (OK button). */
    data class ShowOverflowDialog(
        val onOkClick: () -> Unit,
    ) : TranslatorEvent

    /** Show "character count exceeded" toast. */
    data class ShowCharOverflowToast(
        val maxLength: Int,
    ) : TranslatorEvent

    /** Close screen / return result. */
    data class Finish(
        val result: TranslatorResultContract.Result?,
    ) : TranslatorEvent
}
