/*
 * Carries two strings, a primary and a secondary text, as a toolbar event that is also a
 * CollabEvent. The constructor stores both and fixes the shared collaboration fields: type CHANGE,
 * an empty item list and enabled true. Every field is final, so an instance keeps its
 * construction-time values.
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
public final class TwoTextToolbarEvent extends ToolbarEvent implements CollabEvent {
    public static final int STABILITY_FLAG = 8;
    @NonNull
    public final String primaryText;
    @NonNull
    public final String secondaryText;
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
     * Arguments are stored in the order given; swapping them swaps what getPrimaryText and
     * getSecondaryText return, since nothing here tells the two apart.
     */
    public TwoTextToolbarEvent(@NonNull String primaryText, @NonNull String secondaryText) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.type = SEDataChangedEvent.Type.CHANGE;
        this.items = CollectionsKt.emptyList();
        this.enabled = true;
    }

    @NonNull
    public final String getPrimaryText() {
        return this.primaryText;
    }

    @NonNull
    public final String getSecondaryText() {
        return this.secondaryText;
    }

    @Override
    @NonNull
    public SEDataChangedEvent.Type getType() {
        return this.type;
    }
}
