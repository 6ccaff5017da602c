/*
 * View holder that shows a MyTemplate through TemplateItemMyBinding, keeping the binding for later
 * rebinding.
 */
package com.navercorp.android.fennonia.editor.template.view;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import app.paging.MyTemplate;

import editor.binding.TemplateItemMyBinding;

@StabilityInferred(parameters = 0)
public final class TemplateBannerViewHolder extends TemplateViewHolder<MyTemplate> {
    @NonNull
    public final TemplateItemMyBinding binding;

    public TemplateBannerViewHolder(@NonNull TemplateItemMyBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(@NonNull MyTemplate item) {
        binding.setViewModel(item);
        // Runs the bindings at once so the views show this item before the holder is drawn, not on
        // a later frame.
        binding.executePendingBindings();
    }
}
