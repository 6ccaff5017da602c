/*
 * A ToolbarEvent subtype that declares no members of its own beyond the $stable constant.
 */
package editor.state;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent;

@StabilityInferred(parameters = 1)
public final class ToolbarEntry extends ToolbarEvent {
    public static final int $stable = 0;

}
