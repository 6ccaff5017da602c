/*
 * An empty final subclass of ToolbarEvent, distinguished from other events by its class alone.
 */
package com.navercorp.android.fennonia.editor.event.toolbar;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class ToolbarRedoEvent extends ToolbarEvent {
}
