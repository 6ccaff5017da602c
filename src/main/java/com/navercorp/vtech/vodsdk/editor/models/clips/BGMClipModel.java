/*
 * Background-music clip built on a media file Uri, holding volume, media length, start offset and
 * fade settings that Gson serializes by their exposed names. The constructor accepts the Uri only
 * when the file manager reports it seekable, and each setter stores its value and then raises
 * change notifications.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.net.Uri;

import com.navercorp.vtech.filemanager.PrismFileManager;
import com.navercorp.vtech.vodsdk.editor.annotations.Comparable;
import com.navercorp.vtech.vodsdk.editor.exceptions.UnsupportedSchemeException;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.Serializable;


public class BGMClipModel extends MediaFileClipBaseModel implements Serializable {

    @Expose
    @Comparable
    @SerializedName(value = "Volume")
    private int mVolume = 100;
    /**
     * Starts at -1 and is replaced by the constructor argument, so a built clip holds the caller's
     * value.
     */
    @Expose
    @Comparable
    @SerializedName(value = "MediaDuration")
    private long mMediaDuration = -1;
    @Expose
    @Comparable
    @SerializedName(value = "StartOffset")
    private long mStartOffset = 0;
    /**
     * Fading defaults to off, and the two durations below keep their 1000 defaults until set,
     * whatever this flag holds.
     */
    @Expose
    @Comparable
    @SerializedName(value = "UseFadeInOut")
    private boolean mUseFadeInOut = false;
    @Expose
    @Comparable
    @SerializedName(value = "FadeInDuration")
    private long mFadeInDuration = 1000;
    @Expose
    @Comparable
    @SerializedName(value = "FadeOutDuration")
    private long mFadeOutDuration = 1000;

    public BGMClipModel(long startTime,
                        long duration,
                        @NonNull Uri mediaPathUri,
                        long mediaDuration) throws UnsupportedOperationException, UnsupportedSchemeException, FileNotFoundException {
        super(startTime, duration, mediaPathUri);

        // The Uri reaches the superclass first and is checked only after that; a non-seekable Uri
        // throws before mMediaDuration is set.
        if (PrismFileManager.isSeekable(mediaPathUri, true) == false) {
            throw new UnsupportedSchemeException("mediaPathUri is not supported");
        }

        mMediaDuration = mediaDuration;
    }

    public long getFadeInDuration() {
        return mFadeInDuration;
    }

    public long getFadeOutDuration() {
        return mFadeOutDuration;
    }

    public long getMediaDuration() {
        return mMediaDuration;
    }

    public long getStartOffset() {
        return mStartOffset;
    }

    public boolean getUseFadeInOut() {
        return mUseFadeInOut;
    }

    public int getVolume() {
        return mVolume;
    }

    public void setFadeInDuration(long fadeInDuration) {
        mFadeInDuration = fadeInDuration;
        onPropertyChanged();
        onModelPropertyChanged();
    }

    public void setFadeOutDuration(long fadeOutDuration) {
        mFadeOutDuration = fadeOutDuration;
        onPropertyChanged();
        onModelPropertyChanged();
    }

    public void setStartOffset(long startOffset) {
        mStartOffset = startOffset;
        // No check relates the offset to mMediaDuration or to the clip duration.
        onPropertyChanged();
        onModelPropertyChanged();
    }

    public void setUseFadeInOut(boolean useFadeInOut) {
        mUseFadeInOut = useFadeInOut;
        onPropertyChanged();
        onModelPropertyChanged();
    }

    /**
     * No range check is applied, and unlike the fade and offset setters this raises only
     * onPropertyChanged, not onModelPropertyChanged.
     */
    public void setVolume(int volume) {
        mVolume = volume;
        onPropertyChanged();
    }
}
