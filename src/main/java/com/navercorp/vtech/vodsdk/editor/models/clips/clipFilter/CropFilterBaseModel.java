/*
 * Common crop transform for a clip: a scale with its bounds, a translation, a rotation angle and
 * the limit-type codes for scale and translation, all serialized by Gson. Subclasses pass the
 * scale bounds to the constructor, which also records a type name in the serialized TypeName
 * field. The applyWith* methods compute a scale from input and output sizes, store it through
 * setScale, and then pass this object to ClipFilterModel.setCropFilterModel. The clip therefore
 * holds this same instance, and later edits to it show through.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips.clipFilter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.navercorp.vtech.vodsdk.editor.annotations.Comparable;
import com.navercorp.vtech.vodsdk.editor.models.BaseModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;


public abstract class CropFilterBaseModel extends BaseModel {

    public static final int TRANS_SCALE_UP_ONLY = 0;
    public static final int TRANS_IN_BOUNDARY = 1;
    public static final int TRANS_UNLIMITED = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface FgTranslateLimitType {
    }

    public static final int SCALE_ASPECT_RATIO = 0;
    public static final int SCALE_MIN_MAX_VALUE = 1;
    public static final int SCALE_UNLIMITED = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface FgScaleLimitType {
    }

    /**
     * The constructor replaces this initial value with the simple name of the class that
     * BaseModel.getClass returns for this instance.
     */
    @Expose
    @SerializedName("TypeName")
    protected String typeName = CropFilterBaseModel.class.getSimpleName();

    // Scale
    @Expose
    @SerializedName("ScaleLimitType")
    @Comparable
    private int scaleLimitType = SCALE_MIN_MAX_VALUE;

    @Expose
    @SerializedName("Scale")
    @Comparable
    private float scale = 1.0f;

    // Translate
    @Expose
    @SerializedName("TranslateLimitType")
    @Comparable
    private int translateLimitType = TRANS_SCALE_UP_ONLY;

    @Expose
    @SerializedName("TranslateX")
    @Comparable
    private float translateX = 0.f;

    @Expose
    @SerializedName("TranslateY")
    @Comparable
    private float translateY = 0.f;

    // Max min value
    @Expose
    @SerializedName("ScaleMax")
    @Comparable
    private float scaleMax = 10.f;

    @Expose
    @SerializedName("ScaleMin")
    @Comparable
    private float scaleMin = 0.01f;

    // Rotation
    @Expose
    @SerializedName("RotationAngle")
    @Comparable
    private float rotationAngle = 0.0f;

    /**
     * The bounds are stored as given and not compared with each other, and scale keeps its default
     * of 1.
     */
    public CropFilterBaseModel(float scaleMax, float scaleMin) {
        typeName = BaseModel.getClass(this).getSimpleName();
        this.scaleMax = scaleMax;
        this.scaleMin = scaleMin;
    }

    private float unitScale() {
        return 1.0f;
    }

    public void apply(ClipFilterModel filterModel) {
        filterModel.setCropFilterModel(this);
    }

    /**
     * Takes the scale from fitScale. Example: a 1920x1080 input into a 1080x1920 output gives
     * 1920/1080, about 1.78.
     */
    public void applyWithCenter(ClipFilterModel filterModel, int inWidth, int inHeight, int outWidth, int outHeight) {
        setScale(fitScale(inWidth, inHeight, outWidth, outHeight));
        apply(filterModel);

    }

    /**
     * Takes the scale from cropScale, which is at least 1 for positive sizes. For the same
     * 1920x1080 into 1080x1920 case it gives about 3.16.
     */
    public void applyWithCenterCrop(ClipFilterModel filterModel, int inWidth, int inHeight, int outWidth, int outHeight) {
        setScale(cropScale(inWidth, inHeight, outWidth, outHeight));
        apply(filterModel);
    }

    /**
     * Works like applyWithCenter but caps the scale at 1. The 1.78 case above becomes 1.0, while a
     * fitScale of 0.5 stays 0.5.
     */
    public void applyWithCenterInside(ClipFilterModel filterModel, int inWidth, int inHeight, int outWidth, int outHeight) {
        setScale(Math.min(unitScale(), fitScale(inWidth, inHeight, outWidth, outHeight)));
        apply(filterModel);
    }

    /**
     * Sets the scale to exactly 1 before registering this object with the clip.
     */
    public void applyWithFitCenter(ClipFilterModel filterModel) {
        setScale(unitScale());
        apply(filterModel);
    }

    /**
     * Clears the clip's crop slot instead of registering this object. This model's own fields are
     * left unchanged.
     */
    public void applyWithFitXY(ClipFilterModel filterModel) {
        filterModel.setCropFilterModel(null);
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public float getScale() {
        return scale;
    }

    public int getScaleLimitType() {
        return scaleLimitType;
    }

    public float getScaleMax() {
        return scaleMax;
    }

    public float getScaleMin() {
        return scaleMin;
    }

    public int getTranslateLimitType() {
        return translateLimitType;
    }

    public float getTranslateX() {
        return translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    public void setRotationAngle(float rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public void setScale(float scale) {
        this.scale = scale;
        onPropertyChanged();
    }

    public void setScaleLimitType(@FgScaleLimitType int scaleLimitType) {
        this.scaleLimitType = scaleLimitType;
    }

    public void setScaleMax(float scaleMax) {
        this.scaleMax = scaleMax;
        onPropertyChanged();
    }

    public void setScaleMin(float scaleMin) {
        this.scaleMin = scaleMin;
        onPropertyChanged();
    }

    public void setTranslateLimitType(@FgTranslateLimitType int translateLimitType) {
        this.translateLimitType = translateLimitType;
    }

    public void setTranslateX(float translateX) {
        this.translateX = translateX;
        onPropertyChanged();
    }

    public void setTranslateY(float translateY) {
        this.translateY = translateY;
        onPropertyChanged();
    }

    // Private
    private float fitScale(int inWidth, int inHeight, int outWidth, int outHeight) {
        // Compares the two aspect ratios as floats. When the input is relatively narrower, it
        // returns the height ratio; otherwise it returns the width ratio. A zero height makes a
        // ratio infinite or NaN, and since a comparison with NaN is false, NaN takes the width
        // branch.
        if ((float)inWidth/inHeight < (float)outWidth/outHeight) {
            // hit height
            return (float)inHeight/outHeight;
        } else {
            // hit width
            return (float)inWidth/outWidth;
        }
    }

    /**
     * Divides the larger aspect ratio by the smaller. Example: a 1080x1920 input into a 1920x1080
     * output gives 1.78/0.5625, about 3.16, and swapping the two sizes gives the same value.
     */
    private float cropScale(int inWidth, int inHeight, int outWidth, int outHeight) {
        float inRatio = (float)inWidth/inHeight;
        float outRatio = (float)outWidth/outHeight;
        if (inRatio < outRatio) {
            // hit height
            return outRatio/inRatio;

        } else {
            // hit width
            return inRatio/outRatio;
        }
    }
}
