/*
 * Lists the user events of the translator screen: typed source text, taps on the language pickers,
 * switch, clear, cancel and done, and a signal that the text exceeded its maximum length. The
 * interface is sealed, so a `when` over these events can be exhaustive.
 */
package com.navercorp.android.fennonia.editor.translator.model

sealed interface TranslatorAction {
    data class SourceTextChanged(val text: String) : TranslatorAction

    data object SourceLanguageClick : TranslatorAction
    data object SwitchLanguageClick : TranslatorAction
    data object TargetLanguageClick : TranslatorAction

    sealed class ButtonAction : TranslatorAction {
        data object Cancel : ButtonAction()
        data object Done : ButtonAction()
    }

    data object ClearSourceTextClick : TranslatorAction
    data object SourceTextOverflowMaxLength : TranslatorAction
}
