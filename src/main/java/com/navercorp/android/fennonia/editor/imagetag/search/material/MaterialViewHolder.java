/*
 * Base holder for material rows. At construction it creates a data binding for the item view. On
 * each bind it sets staggered-grid full span from isSelectable and hands the data to the binding
 * variable. Subclasses override isSelectable or bind to change either step.
 */
package com.navercorp.android.fennonia.editor.imagetag.search.material;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.navercorp.android.fennonia.editor.BR;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public class MaterialViewHolder extends RecyclerView.ViewHolder {
    public static final int STABLE_FLAG = 8;
    @Nullable public final ViewDataBinding binding;
    public final boolean selectable = true;
    public final int layoutId = BR.data;

    public MaterialViewHolder(@NotNull View view) {
        super(view);
        ViewDataBinding tmpBinding = null;
        // If binding throws, the exception is dropped and the holder works without a binding; bind
        // then only adjusts the span.
        try {
            tmpBinding = DataBindingUtil.bind(view);
        } catch (Exception ignored) { }
        binding = tmpBinding;
        if (binding != null) {
            // Flushes now, so the view sits in its initial bound state before any data is set.
            binding.executePendingBindings();
        }
    }

    public boolean isSelectable() {
        return selectable;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void bind(@NotNull Object data) {
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        StaggeredGridLayoutManager.LayoutParams layoutManager = null;
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            layoutManager = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
        }
        if (layoutManager != null) {
            // Selectable rows span every column, while false, as MaterialItemViewHolder returns,
            // keeps the row in one column; other layout managers skip this step.
            layoutManager.setFullSpan(isSelectable());
        }
        if (binding != null) {
            binding.setVariable(getLayoutId(), data);
        }
    }
}
