/*
 * An abstract RecyclerView holder that pairs an item view with the ImageTagViewModel given at
 * construction; subclasses draw one ImageTag in bind.
 */
package com.navercorp.android.fennonia.editor.imagetag;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

@StabilityInferred(parameters = 0)
public abstract class ImageTagViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    public final ImageTagViewModel viewModel;

    public ImageTagViewHolder(@NonNull View itemView, @NonNull ImageTagViewModel viewModel) {
        super(itemView);
        this.viewModel = viewModel;
    }

    /**
     * RecyclerView reuses holders for other positions, so an implementation has to overwrite any
     * view state it sets here.
     */
    public abstract void bind(@NonNull ImageTag imageTag);

    @NonNull
    public final ImageTagViewModel getViewModel() {
        return this.viewModel;
    }
}
