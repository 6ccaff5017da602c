package com.navercorp.vtech.vodsdk.editor.models.clips;

import com.navercorp.vtech.vodsdk.editor.annotations.Comparable;

import serialization.Binding;
import serialization.JsonName;

@Deprecated
public class CropSolidColorBGFilterClipModel extends CropFilterClipBaseModel {
    @Binding
    @Comparable
    @JsonName(value = "BackgroundColor")
    private int mBackgroundColor;

    public CropSolidColorBGFilterClipModel(long startTime, long duration, int backgroundColor) {
        super(startTime, duration);
        // Assigned directly, so unlike the blur variant no onPropertyChanged fires during
        // construction.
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
