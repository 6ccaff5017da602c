/*
 * Deprecated base for crop filter clips, holding a scale and an x/y translation that start at 1, 0
 * and 0, the identity values for scale and translation. Each setter stores its value and raises
 * onPropertyChanged.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.navercorp.vtech.vodsdk.editor.annotations.Comparable;


@Deprecated
public class CropFilterClipBaseModel extends FilterClipBaseModel {
    @Expose
    @Comparable
    @SerializedName(value = "Scale")
    private float mScale;
    @Expose
    @Comparable
    @SerializedName(value = "TranslateX")
    private float mTranslateX;
    @Expose
    @Comparable
    @SerializedName(value = "TranslateY")
    private float mTranslateY;

    public CropFilterClipBaseModel(long startTime, long duration) {
        super(startTime, duration);
        // Set explicitly because the float default would be 0, not the neutral scale of 1.
        mScale = 1;
        mTranslateX = 0;
        mTranslateY = 0;
    }

    public float getScale() {
        return mScale;
    }

    public float getTanslateX() {
        return mTranslateX;
    }

    public float getTanslateY() {
        return mTranslateY;
    }

    /**
     * No check rejects a zero or negative scale.
     */
    public void setScale(float scale) {
        mScale = scale;
        onPropertyChanged();
    }

    public void setTranslateX(float translateX) {
        mTranslateX = translateX;
        onPropertyChanged();
    }

    public void setTranslateY(float translateY) {
        mTranslateY = translateY;
        onPropertyChanged();
    }
}
