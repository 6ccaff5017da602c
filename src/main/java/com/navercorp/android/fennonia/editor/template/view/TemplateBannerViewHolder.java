package com.navercorp.android.fennonia.editor.template.view;

import Cl.k_2;

import androidx.compose.runtime.internal.StabilityInferred;

import app.paging.MyTemplate;

import editor.binding.TemplateItemMyBinding;

@StabilityInferred(parameters = 0)
public final class TemplateBannerViewHolder extends TemplateViewHolder<MyTemplate> {
    @k_2
    public final TemplateItemMyBinding binding;

    public TemplateBannerViewHolder(@k_2 TemplateItemMyBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(@k_2 MyTemplate item) {
        binding.setViewModel(item);
        // Flushed at once so a recycled view never shows the previous item for a frame.
        binding.executePendingBindings();
    }
}
