/*
 * Wraps a toolbar item in a toolbar event, keeping it under a single generic type so readers of
 * getItem get an SEToolbarBaseItem of ToolbarEvent.
 */
package com.navercorp.android.fennonia.editor.event.toolbar;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.annotation.NonNull;
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem;

@StabilityInferred(parameters = 0)
public final class ToolbarItemEvent extends ToolbarEvent {
    public static final int STABILITY_FLAG = 8;
    @NonNull
    public final SEToolbarBaseItem<ToolbarEvent> item;

    public ToolbarItemEvent(@NonNull SEToolbarBaseItem<? extends ToolbarEvent> item) {
        // Narrows the wildcard-typed item to SEToolbarBaseItem<ToolbarEvent>. The cast is
        // unchecked because generics are erased, so no type check runs here.
        this.item = (SEToolbarBaseItem<ToolbarEvent>) item;
    }

    @NonNull
    public final SEToolbarBaseItem<ToolbarEvent> getItem() {
        return this.item;
    }
}
