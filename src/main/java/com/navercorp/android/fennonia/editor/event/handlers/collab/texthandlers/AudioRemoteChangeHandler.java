/*
 * Pairs AudioComponent with SEEditorAudioViewHolder as one remote change handler; its change test
 * is unconditional, so every audio component and view holder pair offered to it counts as changed.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab.texthandlers;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.annotation.NonNull;
import com.navercorp.android.fennonia.editor.viewholder.SEEditorAudioViewHolder;
import app.document.component.AudioComponent;

import kotlin.jvm.internal.Reflection;

@StabilityInferred(parameters = 1)
public final class AudioRemoteChangeHandler extends TextRemoteChangeHandler<AudioComponent, SEEditorAudioViewHolder> {
    public static final int STABILITY_FLAG = 0;

    @Override
    public boolean isChanged(@NonNull SEEditorAudioViewHolder viewHolder, @NonNull AudioComponent component) {
        // Returns true without reading either argument, so no audio remote change is filtered out
        // here.
        return true;
    }

    public AudioRemoteChangeHandler() {
        // Passes Kotlin class objects for the component type, then the view holder type, to the
        // superclass.
        super(Reflection.getOrCreateKotlinClass(AudioComponent.class), Reflection.getOrCreateKotlinClass(SEEditorAudioViewHolder.class));
    }
}
