/*
 * Deprecated crop filter clip that adds a background mode, either blur or original, stored as an
 * int.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.navercorp.vtech.vodsdk.editor.annotations.Comparable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;


@Deprecated
public class CropBlurBGFilterClipModel extends CropFilterClipBaseModel {
    /**
     * Source-only marker that lists no allowed values, so nothing limits the int to BG_BLUR or
     * BG_ORIGIN.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BackgroundMode {
    }

    public final static int BG_BLUR   = 0;
    public final static int BG_ORIGIN = 1;
    @Expose
    @Comparable
    @SerializedName(value = "BackgroundMode")
    private int mBackgroundMode = BG_BLUR;

    public CropBlurBGFilterClipModel(long startTime, long duration, @BackgroundMode int backgroundMode) {
        super(startTime, duration);
        // Goes through the setter, so onPropertyChanged already runs during construction.
        setBackgroundMode(backgroundMode);
    }

    @BackgroundMode
    public int getBackgroundMode() {
        return mBackgroundMode;
    }

    public void setBackgroundMode(@BackgroundMode int backgroundMode) {
        mBackgroundMode = backgroundMode;
        onPropertyChanged();
    }
}
