/*
 * RecyclerView holder for one image style choice: the constructor looks up the style image in the
 * item view and makes it clickable, and bind shows an item's drawable and selected state on it.
 */
package app.imageeditor.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic.ImageStyleItem;

public class ImageStyleViewHolder extends RecyclerView.ViewHolder {
    @NonNull
    public View rootView;

    @NonNull
    public ImageView styleImage;

    public ImageStyleViewHolder(@NonNull View itemView) {
        super(itemView);
        this.rootView = itemView;

        // The item layout must include style_list_image, or findViewById returns null and
        // setClickable throws a NullPointerException.
        styleImage = (ImageView) rootView.findViewById( R.id.style_list_image);
        styleImage.setClickable(true);
    }

    /**
     * rootView getter
     */
    @NonNull
    public View getRootView() {
        return rootView;
    }

    /**
     * styleImage getter
     */
    @NonNull
    public ImageView getStyleImage() {
        return styleImage;
    }

    /**
     * View에 모델 바인딩
     */
    public void bind(@NonNull ImageStyleItem item) {
        // The resource becomes the image content rather than the background, unlike
        // FaceDetectionViewHolder; the selected flag is rewritten on each bind, so recycled rows
        // keep no old state.
        styleImage.setImageResource(item.getResId());
        styleImage.setSelected(item.isSelected());
    }
}
