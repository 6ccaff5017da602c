/*
 * View holder that shows a CountDummyTemplate through TemplateItemCountBinding and, in a staggered
 * grid, spans the full width.
 */
package com.navercorp.android.fennonia.editor.template.view;

import androidx.annotation.NonNull;

import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.paging.CountDummyTemplate;

import editor.binding.TemplateItemCountBinding;

@StabilityInferred(parameters = 0)
public final class TemplateListViewHolder extends TemplateViewHolder<CountDummyTemplate> {
    @NonNull
    public final TemplateItemCountBinding binding;

    public TemplateListViewHolder(@NonNull TemplateItemCountBinding binding) {
        super(binding.getRoot());
        this.binding = binding;

        // ViewHolder가 StaggeredGridLayoutManager에 예쁘게 자리잡도록
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // Only applied when the item view already has staggered layout params at construction;
        // with other params or none, the item keeps a single column.
        StaggeredGridLayoutManager.LayoutParams staggeredLayoutParams = layoutParams instanceof StaggeredGridLayoutManager.LayoutParams ?
                (StaggeredGridLayoutManager.LayoutParams) layoutParams : null;
        if (staggeredLayoutParams != null) {
            // Full span puts the item across every column on its own row.
            staggeredLayoutParams.setFullSpan(true);
        }
    }

    @Override
    public void bind(@NonNull CountDummyTemplate item) {
        binding.setViewModel(item);
        // Evaluates the bindings immediately instead of on the next frame.
        binding.executePendingBindings();
    }
}
