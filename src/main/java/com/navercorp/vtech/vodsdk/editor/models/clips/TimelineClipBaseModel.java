/*
 * Base for all timeline clips: holds a start time and duration in milliseconds, caps an infinite
 * duration at twelve hours and orders clips by start time. It deep-copies a clip by serializing it
 * to bytes and reading it back, then fixes the copy's identifiers in postClone.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.navercorp.vtech.vodsdk.editor.models.BaseModel;

import java.io.IOException;
import java.io.Serializable;


public abstract class TimelineClipBaseModel extends BaseModel implements Serializable, Comparable<TimelineClipBaseModel> {
    private static final long MAX_DURATION_MS = 12 * 60 * 60 * 1000L; // 12 시간
    /**
     * Sentinel for mDuration that getDuration turns into the time left until MAX_DURATION_MS.
     */
    public static long DURATION_INFINITE = -1L;
    @Expose
    @SerializedName("TypeName")
    protected String mTypeName = TimelineClipBaseModel.class.getSimpleName();

    @Expose
    @SerializedName("StartTime")
    @com.navercorp.vtech.vodsdk.editor.annotations.Comparable
    private long mStartTime = 0;
    @Expose
    @SerializedName("Duration")
    @com.navercorp.vtech.vodsdk.editor.annotations.Comparable
    private long mDuration = 0;


    public TimelineClipBaseModel(long startTime, long duration) {
        // Replaces the initializer's base class name with the simple name of the class that
        // BaseModel.getClass reports for this object.
        mTypeName = BaseModel.getClass(this).getSimpleName();

        mStartTime = startTime;
        mDuration = duration;
    }

    public <T extends TimelineClipBaseModel> T cloneClipModel() throws IOException, ClassNotFoundException {
        return (T)cloneClipModel(false);
    }

    public long getDuration() {
        // Example: start 1,000 with an infinite duration gives 43,200,000 - 1,000 = 43,199,000, so
        // getEndTime is exactly 43,200,000.
        if (mDuration == DURATION_INFINITE) {
            return MAX_DURATION_MS - getStartTime();
        }

        return mDuration;
    }

    public long getEndTime() {
        return mStartTime + getDuration();
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void postClone(boolean recursiveRegenImmutableUUID, boolean rootClone) {
        checkPublicCallPermission();

        regenerateUUID();

        // With recursive regeneration, generateImmutableUUID(true) runs and onObjectCloned is
        // skipped. Otherwise only a root clone calls onObjectCloned.
        if (recursiveRegenImmutableUUID) {
            generateImmutableUUID(true);
        }
        else if (rootClone) {
            onObjectCloned();
        }
    }

    public void setDuration(long value) {
        mDuration = value;

        onModelPropertyChanged();
    }

    public void setStartTime(long value) {
        mStartTime = value;

        onModelPropertyChanged();
    }

    public <T extends TimelineClipBaseModel> T cloneClipModel(boolean recursiveRegenImmutableUUID) throws IOException, ClassNotFoundException {
        TimelineClipBaseModel obj;
        byte[] data = convertToBytes(this);

        obj = (TimelineClipBaseModel)convertFromBytes(data);

        obj.postClone(recursiveRegenImmutableUUID, true);

        return (T)obj;
    }

    @Override
    public int compareTo(TimelineClipBaseModel target) {
        // The sign of the start-time difference gives the order. For example, 5,000 against 2,000
        // gives 3,000, so the first clip sorts after the second.
        return (int)(getStartTime() - target.getStartTime());
    }
}
