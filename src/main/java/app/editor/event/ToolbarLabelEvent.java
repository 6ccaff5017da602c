package app.editor.event;

import Nullability.NotNull2;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent;

/**
 * Immutable: label is final and set only in the constructor, so the value cannot change after
 * dispatch.
 */
@StabilityInferred(parameters = 1)
public final class ToolbarLabelEvent extends ToolbarEvent {
    public static final int STABLE = 0;
    @NotNull2
    public final String label;

    public ToolbarLabelEvent(@NotNull2 String label) {
        this.label = label;
    }

    @NotNull2
    public final String getLabel() {
        return this.label;
    }
}
