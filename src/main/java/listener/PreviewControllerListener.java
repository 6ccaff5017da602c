package listener;

import android.graphics.drawable.Animatable;

import androidx.annotation.Nullable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/** Starts an animated sticker's preview as soon as its image is set. */
public class PreviewControllerListener extends BaseControllerListener<ImageInfo> {

    @Override
    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
        if (animatable != null) {
            animatable.start();
        }
    }
}
