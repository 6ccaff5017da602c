package app.editor.event;

import Nullability.NotNull2;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent;

/**
 * Holds no state, so the shared INSTANCE can be reused rather than creating new objects.
 */
@StabilityInferred(parameters = 1)
public final class ToolbarDefaultEvent extends ToolbarEvent {
    public static final int STABLE = 0;
    @NotNull2
    public static final ToolbarDefaultEvent INSTANCE = new ToolbarDefaultEvent();
}
