/*
 * Deprecated crop filter clip that adds a background color stored as a single int.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.navercorp.vtech.vodsdk.editor.annotations.Comparable;


@Deprecated
public class CropSolidColorBGFilterClipModel extends CropFilterClipBaseModel {
    @Expose
    @Comparable
    @SerializedName(value = "BackgroundColor")
    private int mBackgroundColor;

    public CropSolidColorBGFilterClipModel(long startTime, long duration, int backgroundColor) {
        super(startTime, duration);
        // Assigned directly, so construction raises no change notification; later changes go
        // through setBackgroundColor, which does raise one.
        mBackgroundColor = backgroundColor;

    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
        onPropertyChanged();
    }
}
