package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.rotatencrop;

/**
 * The enum is defining {@link #ratio} which is using to crop given rectangle.
 * {@code Float.NaN} indicates that the ratio is not fixed.
 *
 */
public enum CropRatio {

    ORIGINAL(Float.NaN),
    FREE(Float.NaN),
    RATIO_16_9(16f / 9f),
    RATIO_3_2(3f / 2f),
    RATIO_5_4(5f / 4f),
    RATIO_4_3(4f / 3f),
    RATIO_1_1(1f/ 1f),
    RATIO_3_4(3f / 4f),
    RATIO_4_5(4f / 5f),
    RATIO_2_3(2f / 3f),
    RATIO_9_16(9f / 16f);


    /**
     * Width over height, e.g. RATIO_16_9 is about 1.78 and RATIO_9_16 about 0.56. NaN never equals
     * itself, so test it with Float.isNaN rather than ==.
     */
    private float ratio;

    private CropRatio(float ratio) {
        this.ratio = ratio;
    }

    public static CropRatio[] getAllRatios() {
        return new CropRatio[]{ORIGINAL, FREE, RATIO_16_9, RATIO_3_2,
                RATIO_5_4, RATIO_4_3, RATIO_1_1, RATIO_3_4, RATIO_4_5, RATIO_2_3, RATIO_9_16};
    }

    public float getRatio() {
        return ratio;
    }
}
