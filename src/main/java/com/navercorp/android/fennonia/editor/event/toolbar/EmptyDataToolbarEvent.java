/*
 * A CollabEvent toolbar event with no payload of its own. The constructor fixes its type to
 * CHANGE, its item list to empty and enabled to true, and the overridden getters return those
 * fields unchanged.
 */
package com.navercorp.android.fennonia.editor.event.toolbar;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.annotation.NonNull;
import collab.CollabEvent;
import com.navercorp.android.fennonia.editor.event.document.SEDataChangedEvent;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

import java.util.List;

import kotlin.collections.CollectionsKt;

@StabilityInferred(parameters = 0)
public final class EmptyDataToolbarEvent extends ToolbarEvent implements CollabEvent {
    public static final int STABILITY_FLAG = 8;
    @NonNull
    public final SEDataChangedEvent.Type type;
    @NonNull
    public final List<SEBaseViewModel<?>> items;
    public final boolean enabled;

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    @NonNull
    public List<SEBaseViewModel<?>> getItems() {
        return this.items;
    }

    /**
     * All three fields are final and set only here, so every instance reports identical values.
     */
    public EmptyDataToolbarEvent() {
        this.type = SEDataChangedEvent.Type.CHANGE;
        this.items = CollectionsKt.emptyList();
        this.enabled = true;
    }

    @Override
    @NonNull
    public SEDataChangedEvent.Type getType() {
        return this.type;
    }
}
