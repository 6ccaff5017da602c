/*
 * ToolbarEvent subtype with no payload, so only its class tells it apart; instances come from the
 * implicit public constructor.
 */
package app.editor.event;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent;

@StabilityInferred(parameters = 1)
public final class ToolbarClearEvent extends ToolbarEvent {
    public static final int STABLE = 0;
}
