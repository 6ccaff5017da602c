/*
 * Binds a web link image tag to its row. On each bind it installs image, edit and delete handlers
 * on the tag's WebSearchItemViewModel and routes each one to the shared ImageTagViewModel. It then
 * pushes that view model into the row binding. Tags whose view model is of another type are left
 * untouched.
 */
package com.navercorp.android.fennonia.editor.imagetag.search.web;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.databinding.DataBindingUtil;

import editor.binding.ImageTagWebItemBinding;

import com.navercorp.android.fennonia.editor.imagetag.ImageTag;
import com.navercorp.android.fennonia.editor.imagetag.ImageTagViewHolder;
import com.navercorp.android.fennonia.editor.imagetag.ImageTagViewModel;
import com.navercorp.android.fennonia.editor.viewmodel.type.ObservableEditorViewModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class WebImageTagViewHolder extends ImageTagViewHolder {
    public static final int STABLE_FLAG = 8;
    @Nullable public final ImageTagWebItemBinding binding;

    public WebImageTagViewHolder(@NotNull View view, @NotNull ImageTagViewModel viewModel) {
        super(view, viewModel);
        // The binding may be null; bind still sets the handlers in that case but skips the view
        // update.
        binding = DataBindingUtil.a(view);
    }

    @Override
    public void bind(@NotNull ImageTag tag) {
        ObservableEditorViewModel viewModel = tag.getViewModel();
        WebSearchItemViewModel webItem = viewModel instanceof WebSearchItemViewModel ? (WebSearchItemViewModel) viewModel : null;
        if (webItem != null) {
            // Handlers live on the view model and are replaced on every bind, so they always
            // capture the tag bound last.
            webItem.setOnImageClick(
                (view) -> handleOpen(this, tag, view)
            );
            webItem.setOnEditClick(
                (view) -> handleEdit(this, tag, view)
            );
            webItem.setOnDeleteClick(
                (view) -> handleRemove(this, tag, view)
            );
            if (binding != null) {
                binding.setItem(webItem);
                // Runs the pending bindings now, so the row shows this item at once instead of
                // after the next frame.
                binding.executePendingBindings();
            }
        }
    }

    private static void handleOpen(WebImageTagViewHolder holder, ImageTag tag, View view) {
        ImageTagViewModel.openImageTag$default(holder.getViewModel(), tag, false, 2, null);
    }

    private static void handleRemove(WebImageTagViewHolder holder, ImageTag tag, View view) {
        holder.getViewModel().maybeRemoveImageTag(tag);
    }

    private static void handleEdit(WebImageTagViewHolder holder, ImageTag tag, View view) {
        ImageTagViewModel.editImageTag$default(holder.getViewModel(), tag, false, false, 6, null);
    }
}
