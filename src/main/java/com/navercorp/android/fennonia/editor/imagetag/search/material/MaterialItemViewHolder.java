/*
 * Holds one MaterialItem row and reports itself as not selectable, so the base bind keeps it to a
 * single staggered-grid column; taps go to the supplied callback.
 */
package com.navercorp.android.fennonia.editor.imagetag.search.material;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.network.model.material.MaterialItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class MaterialItemViewHolder extends MaterialViewHolder {
    public static final int STABLE_FLAG = 0;
    @NotNull public final Function1<MaterialItem, Unit> onItemClick;

    public MaterialItemViewHolder(@NotNull View view, @NotNull Function1<? super MaterialItem, Unit> onItemClick) {
        super(view);
        // The cast narrows the wildcard type so the field can hold it; the callback only ever
        // receives MaterialItem values.
        this.onItemClick = (Function1<MaterialItem, Unit>) onItemClick;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public void bind(@NotNull Object data) {
        super.bind(data);
        MaterialItem item = data instanceof MaterialItem ? (MaterialItem) data : null;
        if (item != null) {
            // The listener is replaced on each bind so a recycled view reports its current item;
            // data of another type leaves the previous listener in place.
            itemView.setOnClickListener(
                    (view) -> dispatchClick(this, item, view)
            );
        }
    }

    private static void dispatchClick(MaterialItemViewHolder holder, MaterialItem item, View view) {
        holder.onItemClick.invoke(item);
    }
}
