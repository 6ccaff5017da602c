/*
 * Binds a sticker image after the inherited bind runs. A component already flagged as failed is
 * reported to the view model as a load failure; otherwise the thumbnail is loaded into the sticker
 * image view.
 */
package com.navercorp.android.fennonia.editor.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.viewholder.ImageViewHolder;
import com.navercorp.fennonia.core.viewmodel.StickerViewModel;

@StabilityInferred(parameters = 1)
public final class StickerViewHolder extends ImageViewHolder {
    public StickerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    @NonNull
    public ImageView getImageView() {
        // The view is looked up on every call instead of being cached, so each bind in onBind
        // finds it again.
        return itemView.findViewById(R.id.se_sticker_image);
    }

    @Override
    public void onBind(@NonNull StickerViewModel viewModel) {
        super.onBind(viewModel);
        if (viewModel.getComponent().get_stickerLoadFailed()) {
            viewModel.onImageLoadFailed(new IllegalStateException("Invalid sticker"));
        } else {
            loadImage(getImageView(), viewModel.getThumbnailInfo(), null);
        }
    }
}
