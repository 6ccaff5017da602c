/*
 * Crop filter that adds a packed Android colour int for the background. It defaults to
 * Color.BLACK, and the constructor replaces it through its notifying setter.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips.clipFilter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.graphics.Color;

import com.navercorp.vtech.vodsdk.editor.annotations.Comparable;


public class CropSolidColorBGFilterModel extends CropFilterBaseModel {
    @Expose
    @SerializedName("BackgroundColor")
    @Comparable
    private int backgroundColor = Color.BLACK;

    /**
     * The base constructor stores the scale bounds before the colour is set and onPropertyChanged
     * fires.
     */
    public CropSolidColorBGFilterModel(int backgroundColor, float scaleMax, float scaleMin) {
        super(scaleMax, scaleMin);
        setBackgroundColor(backgroundColor);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        onPropertyChanged();
    }
}
