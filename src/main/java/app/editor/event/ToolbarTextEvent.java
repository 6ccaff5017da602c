/*
 * Immutable ToolbarEvent carrying one text string, exposed both as a public final field and
 * through its getter.
 */
package app.editor.event;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent;

@StabilityInferred(parameters = 1)
public final class ToolbarTextEvent extends ToolbarEvent {
    public static final int STABLE = 0;
    @NonNull
    public final String text;

    public ToolbarTextEvent(@NonNull String text) {
        this.text = text;
    }

    @NonNull
    public final String getText() {
        return this.text;
    }
}
