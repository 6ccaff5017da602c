/*
 * A view holder whose bind does nothing, so the item view keeps whatever it showed when inflated;
 * the view model is only kept by the base class.
 */
package com.navercorp.android.fennonia.editor.imagetag;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;

@StabilityInferred(parameters = 1)
public final class ImageTagEmptyViewHolder extends ImageTagViewHolder {

    public ImageTagEmptyViewHolder(@NonNull View itemView, @NonNull ImageTagViewModel viewModel) {
        super(itemView, viewModel);
    }

    /**
     * The tag is ignored, so rebinding this holder to a different tag changes nothing on screen.
     */
    @Override
    public void bind(@NonNull ImageTag imageTag) {
    }
}
