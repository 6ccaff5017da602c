/*
 * An empty final subclass of ToolbarEvent; its class alone identifies it to listeners.
 */
package com.navercorp.android.fennonia.editor.event.toolbar;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class ToolbarColorEvent extends ToolbarEvent {
}
