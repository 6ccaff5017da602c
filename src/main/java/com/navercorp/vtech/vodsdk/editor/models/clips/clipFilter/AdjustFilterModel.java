/*
 * Holds six integer image adjustments for a clip (brightness, contrast, saturation, sharpness,
 * colour temperature and tint), each starting at 0. Gson serializes each field under its
 * capitalized key. Every setter stores its value as given and then calls onPropertyChanged, so
 * BaseModel is told of each edit. The public MIN and MAX constants give each adjustment's range to
 * callers, and the setters here do not apply them.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips.clipFilter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.navercorp.vtech.vodsdk.editor.annotations.Comparable;
import com.navercorp.vtech.vodsdk.editor.models.BaseModel;

import java.io.Serializable;


public class AdjustFilterModel extends BaseModel implements Serializable {
    /**
     * Brightness, contrast and saturation span -100 to 100 around their default of 0, as do colour
     * temperature and tint below.
     */
    public static final int MAX_BRIGHTNESS = 100;
    public static final int MAX_CONTRAST = 100;
    public static final int MAX_SATURATION = 100;
    public static final int MAX_SHARPNESS = 100;

    public static final int MIN_BRIGHTNESS = -100;
    public static final int MIN_CONTRAST = -100;
    public static final int MIN_SATURATION = -100;
    /**
     * Sharpness alone has a floor of 0, so its range is 0 to 100 and its default 0 sits at the
     * minimum, not the middle.
     */
    public static final int MIN_SHARPNESS = 0;

    public static final int MAX_COLOR_TEMPERATURE = 100;
    public static final int MIN_COLOR_TEMPERATURE = -100;
    public static final int MAX_COLOR_TINT = 100;
    public static final int MIN_COLOR_TINT = -100;

    /**
     * Every adjustment defaults to 0, so a freshly created model serializes as all zeros until a
     * setter runs.
     */
    @Expose
    @SerializedName("Brightness")
    @Comparable
    private int brightness = 0;

    @Expose
    @SerializedName("Contrast")
    @Comparable
    private int contrast = 0;

    @Expose
    @SerializedName("Saturation")
    @Comparable
    private int saturation = 0;

    @Expose
    @SerializedName("Sharpness")
    @Comparable
    private int sharpness = 0;

    @Expose
    @SerializedName("ColorTemperature")
    @Comparable
    private int colorTemperature = 0;

    @Expose
    @SerializedName("ColorTint")
    @Comparable
    private int colorTint = 0;

    public int getBrightness() {
        return brightness;
    }

    public int getColorTemperature() {
        return colorTemperature;
    }

    public int getColorTint() {
        return colorTint;
    }

    public int getContrast() {
        return contrast;
    }

    public int getSaturation() {
        return saturation;
    }

    public int getSharpness() {
        return sharpness;
    }

    /**
     * All six setters share this order: the field is written before onPropertyChanged runs, so the
     * notification comes only after the new value is in place.
     */
    public void setBrightness(int brightness) {
        this.brightness = brightness;
        onPropertyChanged();
    }

    public void setColorTemperature(int colorTemperature) {
        this.colorTemperature = colorTemperature;
        onPropertyChanged();
    }

    public void setColorTint(int colorTint) {
        this.colorTint = colorTint;
        onPropertyChanged();
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
        onPropertyChanged();
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
        onPropertyChanged();
    }

    public void setSharpness(int sharpness) {
        this.sharpness = sharpness;
        onPropertyChanged();
    }

}
