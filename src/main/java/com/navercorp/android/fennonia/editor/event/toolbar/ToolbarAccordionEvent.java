package com.navercorp.android.fennonia.editor.event.toolbar;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Carries no data; its class alone identifies the event.
 */
@StabilityInferred(parameters = 1)
public final class ToolbarAccordionEvent extends ToolbarEvent {
    public static final int STABILITY_FLAG = 0;
}
