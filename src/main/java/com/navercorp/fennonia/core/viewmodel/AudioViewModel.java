/*
 * Wraps an AudioComponent for the editor. The constructor runs the base constructor, then reads
 * the audio id and file name once and stores them in final fields. The getters therefore return a
 * snapshot: if the component's id or name is later replaced, this view model does not see the
 * change.
 */
package com.navercorp.fennonia.core.viewmodel;

import androidx.annotation.NonNull;

import com.navercorp.android.fennonia.commons.EditorKey;

import app.document.component.AudioComponent;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public abstract class AudioViewModel extends SEBaseViewModel<AudioComponent> {
    public static final int $stable = 0;
    @NonNull
    public final String audioId;
    @NonNull
    public final String fileName;

    public AudioViewModel(
            @NonNull EditorKey editorKey,
            @NonNull AudioComponent component
    ) {
        super(editorKey, component);
        this.audioId = component.getAudioId();
        this.fileName = component.getFileName();
    }

    @NonNull
    public final String getAudioId() {
        return this.audioId;
    }

    @NonNull
    public final String getFileName() {
        return this.fileName;
    }
}
