/*
 * Base for editor view models that supply a view type and carry a data-binding selected flag. The
 * flag starts false and keeps the same ObservableBoolean instance for the object's lifetime.
 */
package com.navercorp.android.fennonia.editor.viewmodel.type;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.databinding.ObservableBoolean;

import androidx.annotation.NonNull;

@StabilityInferred(parameters = 0)
public abstract class ObservableEditorViewModel {

    public static final int $stable = 8;

    @NonNull
    public final ObservableBoolean selected;

    public ObservableEditorViewModel() {
        this.selected = new ObservableBoolean(false);
    }

    public abstract int getViewType();

    @NonNull
    public final ObservableBoolean getSelected() {
        return this.selected;
    }
}
