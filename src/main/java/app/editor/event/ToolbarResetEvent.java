package app.editor.event;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent;

/**
 * Stateless; only its type sets it apart from other toolbar events.
 */
@StabilityInferred(parameters = 1)
public final class ToolbarResetEvent extends ToolbarEvent {
    public static final int STABLE = 0;
}
