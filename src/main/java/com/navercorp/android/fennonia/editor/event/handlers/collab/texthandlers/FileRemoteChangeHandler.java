/*
 * Pairs FileComponent with SEEditorFileViewHolder as one remote change handler whose change test
 * never declines a pair, so file components are always reported as changed.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab.texthandlers;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.annotation.NonNull;
import com.navercorp.android.fennonia.editor.viewholder.SEEditorFileViewHolder;
import app.document.component.FileComponent;

import kotlin.jvm.internal.Reflection;

@StabilityInferred(parameters = 1)
public final class FileRemoteChangeHandler extends TextRemoteChangeHandler<FileComponent, SEEditorFileViewHolder> {
    public static final int STABILITY_FLAG = 0;

    @Override
    public boolean isChanged(@NonNull SEEditorFileViewHolder viewHolder, @NonNull FileComponent component) {
        // The result does not depend on the arguments; every call yields true.
        return true;
    }

    public FileRemoteChangeHandler() {
        // Hands the superclass Kotlin class objects for FileComponent and SEEditorFileViewHolder,
        // component first.
        super(Reflection.getOrCreateKotlinClass(FileComponent.class), Reflection.getOrCreateKotlinClass(SEEditorFileViewHolder.class));
    }
}
