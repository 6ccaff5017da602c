/*
 * ToolbarEvent subtype with no payload, offered as one shared INSTANCE.
 */
package app.editor.event;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent;

@StabilityInferred(parameters = 1)
public final class ToolbarDefaultEvent extends ToolbarEvent {
    public static final int STABLE = 0;
    /**
     * Created once when the class loads; the implicit constructor is still public, so a reference
     * check against INSTANCE matches only this shared object.
     */
    @NonNull
    public static final ToolbarDefaultEvent INSTANCE = new ToolbarDefaultEvent();
}
