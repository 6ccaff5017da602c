package com.navercorp.vtech.vodsdk.editor.models.clips;

import com.navercorp.vtech.vodsdk.editor.annotations.Comparable;

import serialization.Binding;
import serialization.JsonName;

@Deprecated
public class CropFilterClipBaseModel extends FilterClipBaseModel {
    @Binding
    @Comparable
    @JsonName(value = "Scale")
    private float mScale;
    @Binding
    @Comparable
    @JsonName(value = "TranslateX")
    private float mTranslateX;
    @Binding
    @Comparable
    @JsonName(value = "TranslateY")
    private float mTranslateY;

    /**
     * Starts as the identity crop: scale 1 and no translation.
     */
    public CropFilterClipBaseModel(long startTime, long duration) {
        super(startTime, duration);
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
     * The scale and translation setters store their values unchecked and call only
     * onPropertyChanged.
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
