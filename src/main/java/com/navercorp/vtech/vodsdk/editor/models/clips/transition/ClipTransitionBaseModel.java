/*
 * Common state for clip transitions: a duration, an optional interpolator model, and the
 * subclass's simple name as typeName. Each setter stores its value and then calls
 * onChildModelPropertyChanged from BaseModel.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips.transition;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.navercorp.vtech.vodsdk.editor.annotations.Comparable;
import com.navercorp.vtech.vodsdk.editor.models.BaseModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.interpolator.InterpolatorBaseModel;

import java.io.Serializable;


public abstract class ClipTransitionBaseModel extends BaseModel implements Serializable {
    @SerializedName(value = "TypeName")
    @Expose
    protected String typeName = "ClipTransitionBaseModel";

    @SerializedName(value = "InterpolatorModel")
    @Comparable
    @Expose
    private InterpolatorBaseModel interpolatorModel;

    @SerializedName(value = "Duration")
    @Comparable
    @Expose
    private long duration = 0;

    public ClipTransitionBaseModel(long duration) {
        typeName = getClass(this).getSimpleName();
        // Like setInterpolatorModel, setting the duration fires a change notification.
        setDuration(duration);
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Defaults to the full duration, and subclasses may override it. For example, a duration of
     * 500 gives 500 here but 0 for the fade model.
     */
    public long getOverlappedDuration() {
        return getDuration();
    }

    /**
     * The cast is unchecked, so asking for the wrong subclass fails with ClassCastException at the
     * caller. The value is null until setInterpolatorModel runs.
     */
    public <T extends InterpolatorBaseModel> T getInterpolatorModel() {
        return (T) interpolatorModel;
    }

    public void setDuration(long duration) {
        this.duration = duration;
        onChildModelPropertyChanged();
    }

    public <T extends InterpolatorBaseModel> void setInterpolatorModel(T interpolatorModel) {
        this.interpolatorModel = interpolatorModel;
        onChildModelPropertyChanged();
    }

}
