/*
 * Crop filter that adds a background mode (BG_BLUR by default, or BG_ORIGIN) plus a blur scale and
 * radius to the scale, translate and rotation state inherited from CropFilterBaseModel. Each
 * setter stores its value and then calls onPropertyChanged.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips.clipFilter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.navercorp.vtech.vodsdk.editor.annotations.Comparable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;


public class CropBlurBGFilterModel extends CropFilterBaseModel {
    public static final int BG_BLUR = 0;
    public static final int BG_ORIGIN = 1;
    public static final float BLUR_SCALE_DEF = 0.5f;
    public static final int BLUR_RADIUS_DEF = 5;

    @Retention(RetentionPolicy.SOURCE)
    public @interface BackgroundMode{}

    @Expose
    @SerializedName("BackgroundMode")
    @Comparable
    private int backgroundMode = BG_BLUR;

    @Expose
    @SerializedName("BlurScale")
    private float blurScale = BLUR_SCALE_DEF;

    @Expose
    @SerializedName("BlurRadius")
    private int blurRadius = BLUR_RADIUS_DEF;
    /**
     * The scale bounds go to the base constructor first. The mode is then set through its setter,
     * which fires onPropertyChanged.
     */
    public CropBlurBGFilterModel(@BackgroundMode int backgroundMode, float scaleMax, float scaleMin) {
        super(scaleMax, scaleMin);
        setBackgroundMode(backgroundMode);

    }

    public int getBackgroundMode() {
        return backgroundMode;
    }

    public int getBlurRadius() {
        return blurRadius;
    }

    public float getBlurScale() {
        return blurScale;
    }

    public void setBackgroundMode(@BackgroundMode int backgroundMode) {
        this.backgroundMode = backgroundMode;
        onPropertyChanged();
    }

    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
        onPropertyChanged();
    }

    public void setBlurScale(float blurScale) {
        this.blurScale = blurScale;
        onPropertyChanged();
    }
}
