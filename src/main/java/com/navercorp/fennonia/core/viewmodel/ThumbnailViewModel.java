/*
 * Wraps a FormulaComponent and holds its thumbnail subcomponent, taken from the component at
 * construction, so views can read it through getThumbnail.
 */
package com.navercorp.fennonia.core.viewmodel;

import androidx.annotation.NonNull;

import com.navercorp.android.fennonia.commons.EditorKey;

import app.document.component.FormulaComponent;
import document.subcomponent.ThumbnailSubComponent;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public abstract class ThumbnailViewModel extends SEBaseViewModel<FormulaComponent> {
    @NonNull
    public final ThumbnailSubComponent thumbnail;

    public ThumbnailViewModel(
            @NonNull EditorKey editorKey,
            @NonNull FormulaComponent component
    ) {
        super(editorKey, component);
        // The reference is taken once: if the component is later given a different thumbnail
        // object, this field still points at the old one.
        this.thumbnail = component.getThumbnail();
    }

    @NonNull
    public final ThumbnailSubComponent getThumbnail() {
        return this.thumbnail;
    }

    public static final int $stable = 8;
}
