/*
 * Flattens a Sticker into a display item, choosing either the animated or the still file name and
 * URL and replacing missing sizes with INVALID_IMAGE_SIZE; it can also locate the sticker's local
 * file.
 */
package sticker.naver.com.nsticker.ui.model;

import util.StickerFileUtils;

import android.content.Context;

import androidx.annotation.Nullable;

import java.io.File;

import sticker.naver.com.nsticker.network.model.Sticker;

public class StickerItem {

    public static final int INVALID_IMAGE_SIZE = -1;

    public int index;
    public String code;
    public String packName;
    public String fileName;
    public int width;
    public int height;
    /**
     * Display size, kept apart from the image's own width and height; -1 when the sticker gives
     * none.
     */
    public int viewWidth;
    public int viewHeight;
    public String imageUrl;
    public boolean animated;

    public StickerItem(@Nullable Sticker sticker) {
        // A null sticker leaves every field at its Java default, so the sizes are 0 rather than
        // INVALID_IMAGE_SIZE, and the strings are null.
        if (sticker == null) {
            return;
        }

        this.index = sticker.getIndex();
        this.code = sticker.getCode();
        this.packName = sticker.getPackCode();
        // StickerFileUtils decides from the sticker whether it is animated, and that decision
        // picks which file name and URL are kept.
        this.animated = StickerFileUtils.isAnimatedSticker(sticker);

        if (this.animated) {
            this.fileName = sticker.getImageAnimatedFileName();
            this.imageUrl = sticker.getAnimatedImageUrl();
        } else {
            this.fileName = sticker.getImageOriginalFileName();
            this.imageUrl = sticker.getImageUrl();
        }

        // Null sizes become -1; for example, a null image width and a height of 120 give width -1
        // and height 120.
        this.width = sticker.getImageWidth() == null ? INVALID_IMAGE_SIZE : sticker.getImageWidth();
        this.height = sticker.getImageHeight() == null ? INVALID_IMAGE_SIZE : sticker.getImageHeight();

        this.viewWidth = sticker.getViewImageWidth() == null ? INVALID_IMAGE_SIZE : sticker.getViewImageWidth();
        this.viewHeight = sticker.getViewImageHeight() == null ? INVALID_IMAGE_SIZE : sticker.getViewImageHeight();
    }

    public int getIndex() {
        return index;
    }

    public String getCode() {
        return code;
    }

    public String getPackName() {
        return packName;
    }

    public String getFileName() {
        return fileName;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isAnimated() {
        return animated;
    }

    @Nullable
    public File toLocalFile(Context context) {
        // Resolves the file from packName and the chosen fileName; the result may be null.
        return StickerFileUtils.getStickerFile(context, packName, fileName);
    }

    @Override
    public String toString() {
        return "index: " + index
                + ", code: " + code
                + ", packName: " + packName
                + ", fileName: " + fileName
                + ", width: " + width
                + ", height: " + height
                + ", imageUrl: " + imageUrl;
    }
}
