/*
 * An empty final subclass of ToolbarEvent, identified only by its class.
 */
package com.navercorp.android.fennonia.editor.event.toolbar;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class ToolbarLinkEvent extends ToolbarEvent {
}
