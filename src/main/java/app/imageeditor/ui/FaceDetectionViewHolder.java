/*
 * RecyclerView holder for one face-detection choice: the constructor finds the style image inside
 * the item view and makes it clickable, and bind copies an item's resource and selected flag onto
 * that image.
 */
package app.imageeditor.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic.FaceDetectionItem;

public class FaceDetectionViewHolder extends RecyclerView.ViewHolder {
    @NonNull
    public View rootView;

    @NonNull
    public ImageView styleImage;

    public FaceDetectionViewHolder(@NonNull View itemView) {
        super(itemView);
        this.rootView = itemView;

        // The item layout must contain style_list_image; otherwise findViewById returns null and
        // the next line throws a NullPointerException.
        styleImage = (ImageView) rootView.findViewById( R.id.style_list_image);
        styleImage.setClickable(true);
    }

    /**
     * styleImage getter
     */
    @NonNull
    public ImageView getStyleImage() {
        return styleImage;
    }

    /**
     * rootView getter
     */
    @NonNull
    public View getRootView() {
        return rootView;
    }
    /**
     * View에 모델 바인딩
     */
    public void bind(@NonNull FaceDetectionItem item) {
        // The resource becomes the background, not the image content as in ImageStyleViewHolder;
        // the selected flag is set on every bind, so a reused row drops the previous item's state.
        styleImage.setBackgroundResource(item.getResId());
        styleImage.setSelected(item.isSelected());
    }
}
