/*
 * Routes each TranslatorEvent emitted by a flow to TranslatorActivity, which either finishes the
 * screen, shows one of two dialogs, or shows a character-limit toast. The activity collects its
 * view model's event flow into an instance of this class, so every event is handled on the
 * collecting coroutine.
 */
package com.navercorp.android.fennonia.editor.translator

import com.navercorp.android.fennonia.commons.CommonResources
import com.navercorp.android.fennonia.commons.extfunc.showToastText
import com.navercorp.android.fennonia.editor.translator.model.TranslatorEvent
import kotlinx.coroutines.flow.FlowCollector

class EventCollector(private val activity: TranslatorActivity) : FlowCollector<TranslatorEvent> {

    /**
     * Handling never suspends, so each event is fully dispatched before the flow delivers the next
     * one.
     */
    override suspend fun emit(value: TranslatorEvent) {
        handleEvent(value)
    }

    private fun handleEvent(event: TranslatorEvent) {
        when (event) {
            is TranslatorEvent.Finish -> activity.finishWithResult(event.result)
            is TranslatorEvent.ShowOverflowDialog -> activity.showConfirmDialog(event.onOkClick)
            is TranslatorEvent.ShowLanguageChangeDialog -> {
                activity.showLanguagePicker(
                    currentLanguage = event.currentLanguage,
                    languages = event.languages,
                    onLanguageChanged = event.onLanguageChanged,
                )
            }
            is TranslatorEvent.ShowCharOverflowToast -> {
                activity.showToastText(
                    activity.getString(
                        CommonResources.string.se_translation_message_translation_description_limit,
                        event.maxLength,
                    ),
                )
            }
        }
    }
}
