/*
 * Immutable ToolbarEvent carrying one link string, exposed both as a public final field and
 * through its getter.
 */
package app.editor.event;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent;

@StabilityInferred(parameters = 1)
public final class ToolbarLinkEvent extends ToolbarEvent {
    public static final int STABLE = 0;
    @NonNull
    public final String link;

    public ToolbarLinkEvent(@NonNull String link) {
        this.link = link;
    }

    @NonNull
    public final String getLink() {
        return this.link;
    }
}
