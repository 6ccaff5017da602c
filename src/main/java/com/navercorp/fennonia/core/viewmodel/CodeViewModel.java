/*
 * Exposes a CodeComponent's code text to data-bound views through an ObservableField, which the
 * constructor fills with the component's text after the base constructor runs.
 */
package com.navercorp.fennonia.core.viewmodel;

import androidx.annotation.NonNull;

import androidx.databinding.ObservableField;

import com.navercorp.android.fennonia.commons.EditorKey;

import app.document.component.CodeComponent;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public abstract class CodeViewModel extends SEBaseViewModel<CodeComponent> {
    @NonNull
    public final ObservableField<String> codeContents;

    public CodeViewModel(
            @NonNull EditorKey editorKey,
            @NonNull CodeComponent component
    ) {
        super(editorKey, component);
        // Setting this field notifies the views bound to it but does not write anything back to
        // the component here, so the two can differ after an edit.
        this.codeContents = new ObservableField<>(component.getCodeContents());
    }

    @NonNull
    public final ObservableField<String> getCodeContents() {
        return this.codeContents;
    }

    public static final int $stable = 8;
}
