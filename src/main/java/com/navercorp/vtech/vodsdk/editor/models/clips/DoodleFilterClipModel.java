/*
 * Filter clip holding drawn doodle lines with the canvas size they were drawn on, plus an opacity.
 * Lines and canvas size are only set together, in one call that raises a single onPropertyChanged.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.navercorp.vtech.vodsdk.editor.annotations.Comparable;
import com.navercorp.vtech.vodsdk.editor.models.data.DoodleLineData;

import java.util.List;


public class DoodleFilterClipModel extends FilterClipBaseModel {
    /**
     * Null until setDoodleLinesWidthSize is called, and the canvas dimensions stay 0 until then.
     */
    @Expose
    @Comparable
    @SerializedName(value = "DoodleLines")
    private List<DoodleLineData> mDoodleLines;
    @Expose
    @Comparable
    @SerializedName(value = "CanvasWidth")
    private int mCanvasWidth;
    @Expose
    @Comparable
    @SerializedName(value = "CanvasHeight")
    private int mCanvasHeight;
    @Expose
    @Comparable
    @SerializedName(value = "Opacity")
    private float mOpacity = 1.0f;

    public DoodleFilterClipModel(long startTime, long duration) {
        super(startTime, duration);
    }

    public int getCanvasHeight() {
        return mCanvasHeight;
    }

    public int getCanvasWidth() {
        return mCanvasWidth;
    }

    public List<DoodleLineData> getDoodleLines() {
        return mDoodleLines;
    }

    public float getOpacity() {
        return mOpacity;
    }

    public void setDoodleLinesWidthSize(List<DoodleLineData> doodleLines, int canvasWidth, int canvasHeight) {
        // The list is kept by reference, so later changes to the caller's list alter this clip
        // without a notification; getDoodleLines returns that same reference.
        mDoodleLines = doodleLines;
        mCanvasWidth = canvasWidth;
        mCanvasHeight = canvasHeight;
        onPropertyChanged();
    }

    public void setOpacity(float opacity) {
        mOpacity = opacity;
        onPropertyChanged();
    }
}
