/*
 * An empty final subclass of ToolbarEvent; listeners tell it apart by its class.
 */
package com.navercorp.android.fennonia.editor.event.toolbar;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class ToolbarListEvent extends ToolbarEvent {
}
