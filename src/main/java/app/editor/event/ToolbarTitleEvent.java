/*
 * Immutable ToolbarEvent carrying one title string, readable through the public final field or its
 * getter.
 */
package app.editor.event;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent;

@StabilityInferred(parameters = 1)
public final class ToolbarTitleEvent extends ToolbarEvent {
    public static final int STABLE = 0;
    @NonNull
    public final String title;

    public ToolbarTitleEvent(@NonNull String title) {
        this.title = title;
    }

    @NonNull
    public final String getTitle() {
        return this.title;
    }
}
