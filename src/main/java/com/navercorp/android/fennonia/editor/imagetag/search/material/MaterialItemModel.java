/*
 * Wraps a network MaterialItem as a list entry whose view type comes from mapping the item to its
 * material enum.
 */
package com.navercorp.android.fennonia.editor.imagetag.search.material;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.editor.material.MaterialMappingKt;
import com.navercorp.android.fennonia.network.model.material.MaterialItem;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class MaterialItemModel implements MaterialDisplayItem<MaterialItem> {
    public static final int STABLE_FLAG = 0;
    @NotNull public final MaterialItem item;

    public MaterialItemModel(@NotNull MaterialItem item) {
        this.item = item;
    }

    @Override
    public int getViewType() {
        // Enum ordinals start at 0, so the first constant gives view type 0 and none clashes with
        // the fixed -3 and -4 types; reordering the enum shifts every value.
        return MaterialMappingKt.toMaterial(getData()).ordinal();
    }

    @NotNull
    @Override
    public MaterialItem getData() {
        return item;
    }
}
