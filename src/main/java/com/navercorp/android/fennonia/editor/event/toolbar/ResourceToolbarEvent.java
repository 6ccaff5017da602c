/*
 * A toolbar event carrying one Android resource id, marked @AnyRes so that a resource of any type
 * may be given. The id is fixed at construction.
 */
package com.navercorp.android.fennonia.editor.event.toolbar;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.annotation.AnyRes;

@StabilityInferred(parameters = 1)
public final class ResourceToolbarEvent extends ToolbarEvent {
    public static final int STABILITY_FLAG = 0;
    public final int resId;

    public ResourceToolbarEvent(@AnyRes int resId) {
        this.resId = resId;
    }

    public final int getResId() {
        return this.resId;
    }
}
