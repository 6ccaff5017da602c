/*
 * Applies speech-recognition events to whichever SEEditText currently holds focus in the document
 * view. Append and delete events get the focused edit text, which may be null, and run their own
 * action on it. A START lifecycle event records the selection start of the focused field and STOP
 * clears it to a sentinel. Replace events receive that stored offset before acting, so a replace
 * is only anchored when START came earlier with a field focused.
 */
package com.navercorp.android.fennonia.editor.event.handlers;

import androidx.annotation.NonNull;

import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.editor.event.speech.SEAppendTextBySpeechEvent;
import com.navercorp.android.fennonia.editor.event.speech.SEDeleteTextBySpeechEvent;
import com.navercorp.android.fennonia.editor.event.speech.SEReplaceTextBySpeechEvent;

import com.navercorp.android.fennonia.commons.ui.SelectionUtilsKt;
import com.navercorp.android.fennonia.editor.SEEditorDocumentView;
import com.navercorp.android.fennonia.editor.event.speech.SESpeechLifeCycleEvent;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.fennonia.core.eventbus.SEEventBus;
import com.navercorp.fennonia.core.eventbus.Subscribe;

@StabilityInferred(parameters = 0)
public final class SpeechEventHandler extends SEBaseEventHandler {

    @NonNull
    public final SEEditorDocumentView documentView;

    /**
     * Integer.MIN_VALUE marks that no start position is recorded. It is set at construction and
     * again on STOP.
     */
    public int speechStartPosition;

    public SpeechEventHandler(
            @NonNull SEEditorDocumentView documentView,
            @NonNull SEEventBus bus
    ) {
        super(bus);

        this.documentView = documentView;
        this.speechStartPosition = Integer.MIN_VALUE;
    }

    public final SEEditText getFocusedEditText() {
        // findFocus searches only this view's hierarchy. A focused view that is not an SEEditText,
        // or no focus at all, yields null.
        View focusedView = this.documentView.findFocus();
        SEEditText editText = null;

        if (focusedView instanceof SEEditText) {
            editText = (SEEditText) focusedView;
        }

        return editText;
    }

    @Subscribe(targetEvent = SEAppendTextBySpeechEvent.class)
    public final void onAppendTextBySpeech(@NonNull SEAppendTextBySpeechEvent appendEvent) {
        SEEditText editText = getFocusedEditText();
        // The edit text is passed through even when null, so each speech event's action must cope
        // with there being no focused field.
        appendEvent.action(editText);
        return;
    }

    @Subscribe(targetEvent = SEDeleteTextBySpeechEvent.class)
    public final void onDeleteTextBySpeech(@NonNull SEDeleteTextBySpeechEvent deleteEvent) {
        SEEditText editText = getFocusedEditText();
        deleteEvent.action(editText);
        return;
    }

    @Subscribe(targetEvent = SEReplaceTextBySpeechEvent.class)
    public final void onReplaceTextBySpeech(@NonNull SEReplaceTextBySpeechEvent replaceEvent) {
        // The offset is set before action runs. It is Integer.MIN_VALUE if no START was recorded
        // or STOP has already come.
        replaceEvent.setOffset(speechStartPosition);
        SEEditText editText = getFocusedEditText();
        replaceEvent.action(editText);
        return;
    }

    @Subscribe(targetEvent = SESpeechLifeCycleEvent.class)
    public final void onSpeechStart(@NonNull SESpeechLifeCycleEvent speechLifeCycleEvent) {
        boolean onSpeechStart = SESpeechLifeCycleEvent.START == speechLifeCycleEvent;
        boolean onSpeechStop = SESpeechLifeCycleEvent.STOP == speechLifeCycleEvent;

        if (onSpeechStart) {
            SEEditText editText = getFocusedEditText();
            if (editText != null) {
                // Stores the lower end of the selection, so a backward selection still gives the
                // smaller index. If nothing is focused at START, the previous value stays, for
                // example the sentinel left by the last STOP.
                speechStartPosition = SelectionUtilsKt.getMinSelection(editText);
            }
        } else if (onSpeechStop) {
            // Lifecycle values other than START and STOP leave the stored position untouched.
            speechStartPosition = Integer.MIN_VALUE;
        }
    }
}
