package com.navercorp.vtech.vodsdk.editor.models.clips;

import java.io.Serializable;

import serialization.AppBarBinding;
import serialization.JsonName;

/**
 * Deprecated clip that holds only a play ratio. VideoMediaClipModel keeps its own PlayRatio field.
 */
@Deprecated
public class ManipulationClipModel extends TimelineClipBaseModel implements Serializable {
    @AppBarBinding
    @JsonName("PlayRatio")
    private float mPlayRatio;

    public ManipulationClipModel(long startTime, long duration, float playRatio) {
        super(startTime, duration);

        mPlayRatio = playRatio;
    }

    public float getPlayRatio() {
        return mPlayRatio;
    }
}
