/*
 * Adds a transition model, a clip filter model and a scaled timeline position to a media file
 * clip. The scaled end time is the scaled start time plus getScaledDuration. Here
 * getScaledDuration is just the clip duration, but subclasses can override it. The scaled start is
 * seeded from the start time at construction, and the URI overload of cloneClipModel points a copy
 * at another media file.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.net.Uri;

import com.navercorp.vtech.vodsdk.editor.exceptions.UnsupportedSchemeException;
import com.navercorp.vtech.vodsdk.editor.models.clips.clipFilter.ClipFilterModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.transition.ClipTransitionBaseModel;

import java.io.FileNotFoundException;
import java.io.IOException;


public abstract class MediaClipBaseModel extends MediaFileClipBaseModel {
    @Expose
    @SerializedName("ClipTransitionModel")
    @com.navercorp.vtech.vodsdk.editor.annotations.Comparable
    private ClipTransitionBaseModel mClipTransitionModel;

    @Expose
    @SerializedName("ScaledStartTime")
    @com.navercorp.vtech.vodsdk.editor.annotations.Comparable
    private long mScaledStartTime = 0;

    /**
     * Starts as a fresh ClipFilterModel, so a newly constructed clip returns a non-null filter
     * model.
     */
    @Expose
    @SerializedName("ClipFilterModel")
    @com.navercorp.vtech.vodsdk.editor.annotations.Comparable
    private ClipFilterModel mClipFilterModel = new ClipFilterModel();


    public MediaClipBaseModel(long startTime, long duration, Uri mediaPathUri) throws UnsupportedOperationException, UnsupportedSchemeException, FileNotFoundException {
        super(startTime, duration, mediaPathUri);

        // Goes through the setter, so construction also passes checkPublicCallPermission and fires
        // onModelPropertyChanged.
        setScaledStartTime(startTime);
    }

    /**
     * Copies the clip through the base clone, then points the copy at mediaPathUri. Setting the
     * path also recomputes the copy's media file hash.
     */
    public <T extends TimelineClipBaseModel> T cloneClipModel(boolean regenUuidRecursive, Uri mediaPathUri) throws IOException, ClassNotFoundException {
        TimelineClipBaseModel obj = super.cloneClipModel(regenUuidRecursive);
        ((MediaClipBaseModel)obj).setMediaPath(mediaPathUri);

        //noinspection unchecked
        return (T)obj;
    }

    public ClipFilterModel getClipFilterModel() {
        return mClipFilterModel;
    }

    public <T extends ClipTransitionBaseModel> T getClipTransitionModel() {
        //noinspection unchecked
        return (T)mClipTransitionModel;
    }

    public long getScaledDuration() {
        return (long)(double)getDuration();
    }

    public long getScaledEndTime() {
        return mScaledStartTime + getScaledDuration();
    }

    public long getScaledStartTime() {
        return mScaledStartTime;
    }

    public <T extends ClipTransitionBaseModel> void setClipTransitionModel(T value) {
        mClipTransitionModel = value;

        onChildModelPropertyChanged();
    }

    public void setScaledStartTime(long value) {
        checkPublicCallPermission();

        mScaledStartTime = value;

        onModelPropertyChanged();
    }
}
