/*
 * Lists twelve sticker choices. They use the same drawables and row and column pairs as the
 * sticker entries of the face-detection list, without random or blur.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic;

import android.util.Pair;

import com.navercorp.android.smarteditorextends.imageeditor.R;

import androidx.annotation.Nullable;
import androidx.annotation.DrawableRes;

public enum ImageStyleItem {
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
     * Like any enum field, this is shared per constant. It is separate from the face-detection
     * item's flag for the same drawable.
     */
    private boolean isSelected;

    ImageStyleItem(@DrawableRes int resId, int row, int col) {
        this.resId = resId;
        this.row = row;
        this.col = col;
    }

    /**
     * Returns a new array in declaration order on each call, so callers may change it without
     * affecting the enum.
     */
    public static ImageStyleItem[] getAll() {
        return new ImageStyleItem[] {
            ITEM_7, ITEM_8, ITEM_9, ITEM_10, ITEM_11, ITEM_12, ITEM_13, ITEM_14, ITEM_15, ITEM_16, ITEM_17, ITEM_18
        };
    }

    public @DrawableRes
    int getResId() {
        return resId;
    }

    public @Nullable Pair<Integer, Integer> getRowAndCols() {
        // Boxes the row and column into a new pair on each call.
        return new Pair<>(row, col);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
