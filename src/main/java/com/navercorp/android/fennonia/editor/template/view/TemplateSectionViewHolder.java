/*
 * View holder that shows a RecommendedTemplate through TemplateItemRecommendedBinding; bind sets
 * it as the binding's view model and runs pending bindings at once so the views update before the
 * next frame.
 */
package com.navercorp.android.fennonia.editor.template.view;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import app.paging.RecommendedTemplate;

import editor.binding.TemplateItemRecommendedBinding;

@StabilityInferred(parameters = 0)
public final class TemplateSectionViewHolder extends TemplateViewHolder<RecommendedTemplate> {
    @NonNull
    public final TemplateItemRecommendedBinding binding;

    public TemplateSectionViewHolder(@NonNull TemplateItemRecommendedBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(@NonNull RecommendedTemplate item) {
        binding.setViewModel(item);
        binding.executePendingBindings();
    }
}
