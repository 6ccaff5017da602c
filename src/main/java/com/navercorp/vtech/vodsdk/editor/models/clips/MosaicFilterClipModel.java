/*
 * Filter clip describing a mosaic region by its center, width, height, rotation, grid scale and a
 * shape from the nested Type enum. The constructor assigns all seven values directly and calls no
 * notification. Every setter stores one value and then calls onPropertyChanged.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.navercorp.vtech.vodsdk.editor.exceptions.UnsupportedSchemeException;


public class MosaicFilterClipModel extends FilterClipBaseModel {
    /**
     * Shape choices for the region, stored in mType and serialized by constant name under "type".
     */
    public enum Type {
        Rectangle,
        Ellipse,
    }

    /**
     * Each field is read and written under the JSON name in its SerializedName annotation.
     * Renaming a Java field keeps stored data readable, but changing an annotation value does not.
     */
    @Expose
    @SerializedName("centerX")
    @com.navercorp.vtech.vodsdk.editor.annotations.Comparable
    private float mCenterX;
    @Expose
    @SerializedName("centerY")
    @com.navercorp.vtech.vodsdk.editor.annotations.Comparable
    private float mCenterY;
    @Expose
    @SerializedName("width")
    @com.navercorp.vtech.vodsdk.editor.annotations.Comparable
    private float mWidth;
    @Expose
    @SerializedName("height")
    @com.navercorp.vtech.vodsdk.editor.annotations.Comparable
    private float mHeight;
    @Expose
    @SerializedName("type")
    @com.navercorp.vtech.vodsdk.editor.annotations.Comparable
    private Type mType;
    @Expose
    @SerializedName("gridScale")
    @com.navercorp.vtech.vodsdk.editor.annotations.Comparable
    private float mGridScale;
    @Expose
    @SerializedName("rotation")
    @com.navercorp.vtech.vodsdk.editor.annotations.Comparable
    private float mRotation;

    /**
     * Takes every argument as given, so a null type stays null until setType is called.
     */
    public MosaicFilterClipModel(long startTime, long duration, float centerX, float centerY, float width, float height, Type type, float gridScale, float rotation) throws UnsupportedOperationException, UnsupportedSchemeException {
        super(startTime, duration);

        mCenterX = centerX;
        mCenterY = centerY;
        mWidth = width;
        mHeight = height;
        mType = type;
        mGridScale = gridScale;
        mRotation = rotation;
    }

    public float getCenterX() {
        return mCenterX;
    }

    public float getCenterY() {
        return mCenterY;
    }

    public float getGridScale() {
        return mGridScale;
    }

    public float getHeight() {
        return mHeight;
    }

    public float getRotation() {
        return mRotation;
    }

    public Type getType() {
        return mType;
    }

    public float getWidth() {
        return mWidth;
    }

    /**
     * Setters apply no range check. The new value is in the model at once, and onPropertyChanged
     * follows.
     */
    public void setCenterX(float value) {
        mCenterX = value;

        onPropertyChanged();
    }

    public void setCenterY(float value) {
        mCenterY = value;

        onPropertyChanged();
    }

    public void setGridScale(float value) {
        mGridScale = value;

        onPropertyChanged();
    }

    public void setHeight(float value) {
        mHeight = value;

        onPropertyChanged();
    }

    /**
     * Rotation is stored as given with no normalization, so for example 370 stays 370.
     */
    public void setRotation(float value) {
        mRotation = value;

        onPropertyChanged();
    }

    public void setType(Type value) {
        mType = value;

        onPropertyChanged();
    }

    public void setWidth(float value) {
        mWidth = value;

        onPropertyChanged();
    }
}
