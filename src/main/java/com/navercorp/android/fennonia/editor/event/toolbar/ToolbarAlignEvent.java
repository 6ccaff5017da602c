/*
 * An empty final subclass of ToolbarEvent, so only its class tells listeners which event occurred.
 */
package com.navercorp.android.fennonia.editor.event.toolbar;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class ToolbarAlignEvent extends ToolbarEvent {
}
