/*
 * A collaboration toolbar event holding one caller-supplied int index, with a CHANGE type, an
 * empty item list and an enabled flag that never change after construction. Callers read the index
 * either from the public field or from getIndex, and the interface getters return the constant
 * fields.
 */
package com.navercorp.android.fennonia.editor.event.toolbar;

import com.navercorp.android.fennonia.editor.event.document.SEDataChangedEvent;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

import java.util.List;

import kotlin.collections.CollectionsKt;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import collab.CollabEvent;

@StabilityInferred(parameters = 0)
public final class ToolbarPositionEvent extends ToolbarEvent implements CollabEvent {

    public final int index;

    @NonNull
    public final SEDataChangedEvent.Type type;

    @NonNull
    public final List<SEBaseViewModel<?>> viewModels;

    public final boolean visible;

    /**
     * The value is stored unchecked; zero, negative and large values all pass through unchanged.
     */
    public ToolbarPositionEvent(@ColorInt int index) {
        this.index = index;
        this.type = SEDataChangedEvent.Type.CHANGE;
        this.viewModels = CollectionsKt.emptyList();
        this.visible = true;
    }

    /**
     * Same value as the public index field; both are final, so they cannot diverge.
     */
    public final int getIndex() {
        return this.index;
    }

    @NonNull
    @Override
    public SEDataChangedEvent.Type getType() {
        return this.type;
    }

    @Override
    public boolean isEnabled() {
        return this.visible;
    }

    @NonNull
    @Override
    public List<SEBaseViewModel<?>> getItems() {
        return this.viewModels;
    }
}
