/*
 * An empty final subclass of ToolbarEvent whose type alone carries its meaning.
 */
package com.navercorp.android.fennonia.editor.event.toolbar;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class ToolbarFontEvent extends ToolbarEvent {
}
