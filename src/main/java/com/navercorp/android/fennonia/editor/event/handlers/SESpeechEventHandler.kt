/*
 * Routes speech input events to the SEEditText that currently has focus in the document view.
 * Append, delete and replace events each run their own action with that view, which may be null.
 * For a replace event, the handler first sets the event's offset to the selection start recorded
 * when speech began. Lifecycle events keep that recorded value: START stores the focused text's
 * selection start, and STOP resets it to Int.MIN_VALUE.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import com.navercorp.android.fennonia.editor.SEEditorDocumentView
import com.navercorp.android.fennonia.editor.event.speech.SEAppendTextBySpeechEvent
import com.navercorp.android.fennonia.editor.event.speech.SEDeleteTextBySpeechEvent
import com.navercorp.android.fennonia.editor.event.speech.SEReplaceTextBySpeechEvent
import com.navercorp.android.fennonia.editor.event.speech.SESpeechLifeCycleEvent
import com.navercorp.android.fennonia.editor.view.SEEditText
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.Subscribe

internal class SESpeechEventHandler(
    private val documentView: SEEditorDocumentView,
    eventBus: SEEventBus
): SEBaseEventHandler(eventBus) {

    /**
     * Int.MIN_VALUE means no start offset is recorded. It stays that way if START found no focused
     * SEEditText.
     */
    private var selectionStartWhenSpeechStart = Int.MIN_VALUE

    @Subscribe(targetEvent = SEAppendTextBySpeechEvent::class)
    fun onAppendTextBySpeech(event: SEAppendTextBySpeechEvent) {
        event.action(findFocusedSEEditText())
    }

    @Subscribe(targetEvent = SEDeleteTextBySpeechEvent::class)
    fun onDeleteTextBySpeech(event: SEDeleteTextBySpeechEvent) {
        event.action(findFocusedSEEditText())
    }

    @Subscribe(targetEvent = SEReplaceTextBySpeechEvent::class)
    fun onReplaceTextBySpeech(event: SEReplaceTextBySpeechEvent) {
        // The offset is set before the action runs, so the replacement is based on where the
        // selection stood at speech start.
        event.offset = selectionStartWhenSpeechStart
        event.action(findFocusedSEEditText())
    }

    @Subscribe(targetEvent = SESpeechLifeCycleEvent::class)
    fun onSpeechStart(event: SESpeechLifeCycleEvent) {
        if (SESpeechLifeCycleEvent.START == event) {
            findFocusedSEEditText()?.apply {
                selectionStartWhenSpeechStart = selectionStart
            }
        } else if (SESpeechLifeCycleEvent.STOP == event) {
            selectionStartWhenSpeechStart = Int.MIN_VALUE
        }
    }

    /**
     * Yields null when nothing in the document view has focus or the focused view is not an
     * SEEditText.
     */
    private fun findFocusedSEEditText() = documentView.findFocus() as? SEEditText

}
