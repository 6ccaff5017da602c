/*
 * Generic abstract view model over any base Component. It adds nothing to SEBaseViewModel: it only
 * forwards the editor key and component to the base constructor.
 */
package com.navercorp.fennonia.core.viewmodel;

import androidx.annotation.NonNull;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.document.component.base.Component;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public abstract class ComponentViewModel extends SEBaseViewModel<Component> {
    public static final int $stable = 0;

    public ComponentViewModel(
            @NonNull EditorKey editorKey,
            @NonNull Component component
    ) {
        super(editorKey, component);
    }
}
