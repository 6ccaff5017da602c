package com.navercorp.android.fennonia.editor.template.view;

import Cl.k_2;

import androidx.compose.runtime.internal.StabilityInferred;

import app.paging.RecommendedTemplate;

import editor.binding.TemplateItemRecommendedBinding;

@StabilityInferred(parameters = 0)
public final class TemplateSectionViewHolder extends TemplateViewHolder<RecommendedTemplate> {
    @k_2
    public final TemplateItemRecommendedBinding binding;

    public TemplateSectionViewHolder(@k_2 TemplateItemRecommendedBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(@k_2 RecommendedTemplate item) {
        binding.setViewModel(item);
        // Flushed at once so the recycled row shows this item before the next draw.
        binding.executePendingBindings();
    }
}
