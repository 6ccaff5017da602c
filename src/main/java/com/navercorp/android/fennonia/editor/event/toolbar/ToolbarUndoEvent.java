/*
 * An empty final subclass of ToolbarEvent; its class is the whole message.
 */
package com.navercorp.android.fennonia.editor.event.toolbar;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class ToolbarUndoEvent extends ToolbarEvent {
}
