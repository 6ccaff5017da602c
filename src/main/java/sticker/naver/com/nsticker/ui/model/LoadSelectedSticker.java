/*
 * Holds one chosen sticker's index, code, pack, file name, size and image URL in a form Parceler
 * can write to a Parcel. It converts back to a Sticker or locates its local file. Parceler builds
 * it through the eight-argument constructor, and the package-private fields let the Parcelable
 * wrapper in this package read them directly. A single file name and URL pair serves both animated
 * and still stickers, and isAnimated tells which.
 */
package sticker.naver.com.nsticker.ui.model;

import util.StickerFileUtils;

import android.content.Context;

import androidx.annotation.Nullable;

import java.io.File;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

import sticker.naver.com.nsticker.network.model.Sticker;

@Parcel
public class LoadSelectedSticker {

    private static final int INVALID_IMAGE_SIZE = -1;

    int index;
    String code;
    String packName;
    String fileName;
    int width;
    int height;
    String imageUrl;
    boolean isAnimated;

    /**
     * Convenience form that fixes index at 0.
     */
    public LoadSelectedSticker(String code,
                               String packName,
                               String fileName,
                               int width,
                               int height,
                               String imageUrl,
                               boolean isAnimated) {
        this(0,
                code,
                packName,
                fileName,
                width,
                height,
                imageUrl,
                isAnimated);
    }

    /**
     * The argument order matches the order in which LoadSelectedSticker$$Parcelable reads fields,
     * so it can construct the instance in one call.
     */
    @ParcelConstructor
    public LoadSelectedSticker(int index,
                               String code,
                               String packName,
                               String fileName,
                               int width,
                               int height,
                               String imageUrl,
                               boolean isAnimated) {
        this.index = index;
        this.code = code;
        this.packName = packName;
        this.fileName = fileName;
        this.width = width;
        this.height = height;
        this.imageUrl = imageUrl;
        this.isAnimated = isAnimated;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isAnimated() {
        return isAnimated;
    }

    @Nullable
    public File toLocalFile(Context context) {
        return StickerFileUtils.getStickerFile(context, packName, fileName);
    }

    /**
     * The animated flag decides where fileName and imageUrl go. Animated stickers fill the
     * animated file name and URL, still ones fill the original file name and plain URL, and the
     * other pair is left unset.
     */
    public Sticker toSticker() {
        Sticker sticker = new Sticker();
        sticker.setIndex(index);
        sticker.setCode(code);
        sticker.setPackCode(packName);

        sticker.setAnimated(isAnimated);
        if (isAnimated) {
            sticker.setImageAnimatedFileName(fileName);
            sticker.setAnimatedImageUrl(imageUrl);
        } else {
            sticker.setImageOriginalFileName(fileName);
            sticker.setImageUrl(imageUrl);
        }

        sticker.setImageWidth(width);
        sticker.setImageHeight(height);

        return sticker;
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
