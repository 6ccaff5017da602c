/*
 * Deprecated timeline clip that records a play ratio alongside its start time and duration. The
 * ratio is fixed at construction and can only be read afterwards.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;


@Deprecated
public class ManipulationClipModel extends TimelineClipBaseModel implements Serializable {
    @Expose
    @SerializedName("PlayRatio")
    private float mPlayRatio;

    public ManipulationClipModel(long startTime, long duration, float playRatio) {
        super(startTime, duration);

        mPlayRatio = playRatio;
    }

    public float getPlayRatio() {
        return mPlayRatio;
    }
}
