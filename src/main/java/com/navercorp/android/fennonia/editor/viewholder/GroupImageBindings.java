/*
 * Data binding adapter that shows the representative-image marker on at most one cell of a group
 * image view. It first finds the position of the view model's representative image among images
 * that have an internal resource. It then walks the container's child cells by position and makes
 * each cell's marker visible or gone.
 */
package com.navercorp.android.fennonia.editor.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel;
import com.navercorp.fennonia.core.view.groupimage.SEGroupImageView;

import app.document.component.ImageComponent;

import kotlin.collections.CollectionsKt;

public final class GroupImageBindings {
    @BindingAdapter({"isGroupRepImage", "groupRepChangedModel"})
    public static void bindGroupRepImage(@NonNull SEGroupImageView containerView,
                                         boolean isGroupRepImage,
                                         @Nullable SEEditorImageGroupViewModel viewModel) {
        if (viewModel == null) return;

        final int childCount = containerView.getChildCount();
        if (childCount == 0) return;

        // If several images qualify, the later one wins; -1 means none qualify, so no cell shows
        // the marker. For images [A, B, C] where only B qualifies, the index is 1.
        int indexOfRepImage = -1;
        for (final ImageComponent image : viewModel.getImages()) {
            if (image.getRepresent() && image.getInternalResource()) {
                indexOfRepImage = viewModel.getImages().indexOf(image);
            }
        }

        for (int i = 0; i < childCount; ++i) {
            final View imageContainer = containerView.getChildAt(i);
            final View mainImageView = imageContainer.findViewById(R.id.group_cell_rep);
            if (mainImageView == null) continue;
            // Cells past the end of the image list get null here and hide their marker instead of
            // throwing.
            final ImageComponent imageComponent = CollectionsKt.getOrNull(viewModel.getImages(), i);
            final boolean isRepresentativeCondition = imageComponent != null
                    && imageComponent.checkUploadValid(mainImageView.getContext())
                    && viewModel.isFocused()
                    && i == indexOfRepImage
                    && isGroupRepImage;
            mainImageView.setVisibility(isRepresentativeCondition ? View.VISIBLE : View.GONE);
        }
    }
}
