package app.editor.event;

import Nullability.NotNull2;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent;

/**
 * Immutable: title is final and set only in the constructor, so the value cannot change after
 * dispatch.
 */
@StabilityInferred(parameters = 1)
public final class ToolbarTitleEvent extends ToolbarEvent {
    public static final int STABLE = 0;
    @NotNull2
    public final String title;

    public ToolbarTitleEvent(@NotNull2 String title) {
        this.title = title;
    }

    @NotNull2
    public final String getTitle() {
        return this.title;
    }
}
