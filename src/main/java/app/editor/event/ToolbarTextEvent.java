package app.editor.event;

import Nullability.NotNull2;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent;

/**
 * Immutable: text is final and set only in the constructor, so one event can be passed around
 * freely.
 */
@StabilityInferred(parameters = 1)
public final class ToolbarTextEvent extends ToolbarEvent {
    public static final int STABLE = 0;
    @NotNull2
    public final String text;

    public ToolbarTextEvent(@NotNull2 String text) {
        this.text = text;
    }

    @NotNull2
    public final String getText() {
        return this.text;
    }
}
