/*
 * Lists the face-mosaic choices: a random pick, a blur and a set of stickers. Each holds a
 * drawable resource and a row and column pair, which is 0, 0 for the first two. getStickerItems
 * returns them in display order, and the random pick draws only among the stickers.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic;

import android.util.Pair;

import com.navercorp.android.smarteditorextends.imageeditor.R;

import androidx.annotation.Nullable;
import androidx.annotation.DrawableRes;

import java.util.Random;

public enum FaceDetectionItem {
    ITEM_1(R.drawable.photoeditor_mosaic_face_random, 0, 0),
    ITEM_2(R.drawable.photoeditor_mosaic_face_blur, 0, 0),
    ITEM_7(R.drawable.photoeditor_mosaic_face_smile, 4, 1),  // 행, 열
    ITEM_8(R.drawable.photoeditor_mosaic_face_sunglass, 4, 2),
    ITEM_9(R.drawable.photoeditor_mosaic_face_cry, 5, 1),
    ITEM_10(R.drawable.photoeditor_mosaic_face_devil, 5, 2),
    ITEM_11(R.drawable.photoeditor_mosaic_face_love, 6, 1),
    ITEM_12(R.drawable.photoeditor_mosaic_face_heart, 6, 2),
    ITEM_13(R.drawable.photoeditor_mosaic_face_cat, 2, 2),
    ITEM_14(R.drawable.photoeditor_mosaic_face_dog, 1, 1),
    ITEM_15(R.drawable.photoeditor_mosaic_face_tiger, 3, 1),
    ITEM_16(R.drawable.photoeditor_mosaic_face_sheep, 3, 2),
    ITEM_17(R.drawable.photoeditor_mosaic_face_eagle, 1, 2),
    ITEM_18(R.drawable.photoeditor_mosaic_face_raccoon, 2, 1),
    ;

    private @DrawableRes
    int resId;

    private int row;
    private int col;

    /**
     * Enum constants are single instances, so this flag is shared by every user of the constant.
     * It stays set until setSelected changes it.
     */
    private boolean isSelected;

    FaceDetectionItem(@DrawableRes int resId, int row, int col) {
        this.resId = resId;
        this.row = row;
        this.col = col;
    }

    public static FaceDetectionItem[] getStickerItems() {
        return new FaceDetectionItem[] {
            ITEM_1, // Random
            ITEM_2, // BLUR
            ITEM_7, ITEM_8, ITEM_9, ITEM_10, ITEM_11, ITEM_12, ITEM_13, ITEM_14, ITEM_15, ITEM_16, ITEM_17, ITEM_18
        };
    }

    public static FaceDetectionItem getRandomStickerOnFaceDetection() {
        FaceDetectionItem[] stickers = values();
        // Depends on ITEM_1 and ITEM_2 being declared first. With 14 values, nextInt(12) yields 0
        // to 11, and adding 2 gives indexes 2 to 13, so random and blur are never returned.
        return stickers[new Random().nextInt(stickers.length - 2) + 2];
    }

    public @DrawableRes
    int getResId() {
        return resId;
    }

    public @Nullable Pair<Integer, Integer> getRowAndCols() {
        return new Pair<>(row, col);
    }

    public boolean isBlurItem() {
        return this == ITEM_2;
    }

    public boolean isRandomItem() {
        return this == ITEM_1;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isStickerItem() {
        // True for every constant except ITEM_1 and ITEM_2.
        return !isRandomItem() && !isBlurItem();
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
