/*
 * Wraps a FileComponent and keeps its file name, read once in the constructor, in a final field.
 * If the component's name is replaced later, getFileName still returns the old value.
 */
package com.navercorp.fennonia.core.viewmodel;

import androidx.annotation.NonNull;

import com.navercorp.android.fennonia.commons.EditorKey;

import app.document.component.FileComponent;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public abstract class FileViewModel extends SEBaseViewModel<FileComponent> {
    public static final int $stable = 0;
    @NonNull
    public final String fileName;

    public FileViewModel(
            @NonNull EditorKey editorKey,
            @NonNull FileComponent component
    ) {
        super(editorKey, component);
        this.fileName = component.getFileName();
    }

    @NonNull
    public final String getFileName() {
        return this.fileName;
    }
}
