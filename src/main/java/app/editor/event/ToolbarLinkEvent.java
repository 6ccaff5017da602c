package app.editor.event;

import Nullability.NotNull2;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent;

/**
 * Immutable: link is final and set only in the constructor, so the value cannot change after
 * dispatch.
 */
@StabilityInferred(parameters = 1)
public final class ToolbarLinkEvent extends ToolbarEvent {
    public static final int STABLE = 0;
    @NotNull2
    public final String link;

    public ToolbarLinkEvent(@NotNull2 String link) {
        this.link = link;
    }

    @NotNull2
    public final String getLink() {
        return this.link;
    }
}
