/*
 * Wraps one expanded or collapsed flag as a list entry with a fixed view type, so the flag reaches
 * a view holder as Boolean data.
 */
package com.navercorp.android.fennonia.editor.imagetag.search.material;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class BooleanMaterialItem implements MaterialDisplayItem<Boolean> {
    public static final int STABLE_FLAG = 0;
    public final boolean expanded;
    // Fixed negative view type, kept apart from the material type ordinals.
    public final int viewType = -3;

    /**
     * The flag is final, so a new state needs a new item.
     */
    public BooleanMaterialItem(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @NotNull
    @Override
    public Boolean getData() {
        return expanded;
    }
}
