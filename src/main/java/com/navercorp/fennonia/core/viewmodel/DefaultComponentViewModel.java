/*
 * Abstract view model over a FooterComponent that only forwards the editor key and component to
 * SEBaseViewModel. The margin rules of the quotation and section-title view models check for this
 * type.
 */
package com.navercorp.fennonia.core.viewmodel;

import androidx.annotation.NonNull;

import com.navercorp.android.fennonia.commons.EditorKey;

import app.document.component.FooterComponent;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public abstract class DefaultComponentViewModel extends SEBaseViewModel<FooterComponent> {
    public static final int $stable = 0;

    public DefaultComponentViewModel(
            @NonNull EditorKey editorKey,
            @NonNull FooterComponent component
    ) {
        super(editorKey, component);
    }
}
