/*
 * An empty final subclass of ToolbarEvent whose class is its only content.
 */
package com.navercorp.android.fennonia.editor.event.toolbar;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class ToolbarQuoteEvent extends ToolbarEvent {
}
