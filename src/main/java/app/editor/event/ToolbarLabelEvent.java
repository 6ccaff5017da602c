/*
 * Immutable ToolbarEvent carrying one label string, readable through the public final field or its
 * getter.
 */
package app.editor.event;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent;

@StabilityInferred(parameters = 1)
public final class ToolbarLabelEvent extends ToolbarEvent {
    public static final int STABLE = 0;
    @NonNull
    public final String label;

    public ToolbarLabelEvent(@NonNull String label) {
        this.label = label;
    }

    @NonNull
    public final String getLabel() {
        return this.label;
    }
}
