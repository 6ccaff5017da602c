/*
 * Base type that every toolbar event here extends. It holds one private flag, read through
 * getOnClickKeepControlState.
 */
package com.navercorp.android.fennonia.editor.event.toolbar;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.ReplaceWith;

@StabilityInferred(parameters = 1)
public class ToolbarEvent {
    public static final int $stable = 0;
    /**
     * No code in this class assigns it, so it holds its default of false.
     */
    private boolean onClickKeepControlState;

    /**
     * An empty static method whose only role is to carry the deprecation marker for the
     * onClickKeepControlState property; calling it does nothing.
     */
    @kotlin.Deprecated(message = "This method is no longer effective and will be removed in the future", replaceWith = @ReplaceWith(expression = "", imports = {}))
    public static void getOnClickKeepControlState$annotations() {
    }

    public boolean getOnClickKeepControlState() {
        return this.onClickKeepControlState;
    }
}
