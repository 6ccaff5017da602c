/*
 * A collaboration toolbar event whose state is fixed entirely by the no-argument constructor: type
 * CHANGE, an empty item list and an enabled flag of true. Its three overridden getters only return
 * those fields, so every instance reports the same values.
 */
package com.navercorp.android.fennonia.editor.event.toolbar;

import com.navercorp.android.fennonia.editor.event.document.SEDataChangedEvent;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

import java.util.List;

import kotlin.collections.CollectionsKt;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.annotation.NonNull;
import collab.CollabEvent;

@StabilityInferred(parameters = 0)
public final class ToolbarChangeEvent extends ToolbarEvent implements CollabEvent {

    @NonNull
    public final SEDataChangedEvent.Type type;

    @NonNull
    public final List<SEBaseViewModel<?>> viewModels;

    /**
     * isEnabled reads this field, so the names visible and enabled refer to one flag.
     */
    public final boolean visible;

    public ToolbarChangeEvent() {
        // CHANGE is the only type this event can ever report.
        this.type = SEDataChangedEvent.Type.CHANGE;
        // An empty list rather than null keeps the non-null contract of getItems.
        this.viewModels = CollectionsKt.emptyList();
        this.visible = true;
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
