/*
 * Carries an optional string as a toolbar event that is also a CollabEvent. The constructor stores
 * the text as given and fixes type to CHANGE, the item list to empty and enabled to true. Every
 * field is final, so the getters return construction-time values.
 */
package com.navercorp.android.fennonia.editor.event.toolbar;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import collab.CollabEvent;
import com.navercorp.android.fennonia.editor.event.document.SEDataChangedEvent;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

import java.util.List;

import kotlin.collections.CollectionsKt;

@StabilityInferred(parameters = 0)
public final class NullableTextToolbarEvent extends ToolbarEvent implements CollabEvent {
    public static final int STABILITY_FLAG = 8;
    /**
     * May be null, unlike the text of TextToolbarEvent and LinkTextToolbarEvent; getText passes
     * null straight through, so readers must handle that case.
     */
    @Nullable
    public final String text;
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

    public NullableTextToolbarEvent(@Nullable String text) {
        this.text = text;
        this.type = SEDataChangedEvent.Type.CHANGE;
        this.items = CollectionsKt.emptyList();
        this.enabled = true;
    }

    @Nullable
    public final String getText() {
        return this.text;
    }

    @Override
    @NonNull
    public SEDataChangedEvent.Type getType() {
        return this.type;
    }
}
