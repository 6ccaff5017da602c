package com.navercorp.vtech.vodsdk.editor.models.clips;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.net.Uri;

import com.navercorp.vtech.filemanager.PrismFileManager;
import com.navercorp.vtech.vodsdk.editor.exceptions.UnsupportedSchemeException;


public class VideoMediaClipModel extends MediaClipBaseModel {
    @Expose
    @SerializedName("ReverseMode")
    @com.navercorp.vtech.vodsdk.editor.annotations.Comparable
    private boolean mReverseMode = false;
    @Expose
    @SerializedName("PlayRatio")
    @com.navercorp.vtech.vodsdk.editor.annotations.Comparable
    private float mPlayRatio = 1.0f;
    @Expose
    @SerializedName("Volume")
    @com.navercorp.vtech.vodsdk.editor.annotations.Comparable
    private int mVolume = 100;
    @Expose
    @SerializedName("MediaDuration")
    @com.navercorp.vtech.vodsdk.editor.annotations.Comparable
    private long mMediaDuration;
    /**
     * 재생될 때 Video가 시작되기전에 해당 duration만큼 delay를 주는 옵션
     */
    @Expose
    @SerializedName("PaddingStartTime")
    @com.navercorp.vtech.vodsdk.editor.annotations.Comparable
    private long mPaddingStartTime;

    /**
     * Checks run in order: existence in the parent, then seekability, then duration against
     * mediaDuration. A duration equal to mediaDuration is allowed.
     */
    public VideoMediaClipModel(long startTime, long duration, Uri mediaPathUri, long mediaDuration) throws Exception {
        super(startTime, duration, mediaPathUri);

        if (!PrismFileManager.isSeekable(mediaPathUri, true)) {
            throw new UnsupportedSchemeException("mediaPathUri is not supported");
        }

        if (duration > mediaDuration) {
            throw new Exception("'duration' can not be grater then 'mediaDuration'");
        }

        mMediaDuration = mediaDuration;
    }

    public long getMediaDuration() {
        return mMediaDuration;
    }

    public long getPaddingStartTime() {
        return mPaddingStartTime;
    }

    public float getPlayRatio() {
        return mPlayRatio;
    }

    /**
     * 클립에 패딩duration이 있을 경우 상대적으로 가늠되는 end-time
     */
    public long getRelativeEndTime() {
        // Uses the unscaled duration. For example, padding 10,000 ms plus duration 10,000 ms gives
        // 20,000 ms.
        return getPaddingStartTime() + getDuration();
    }

    public boolean getReverseMode() {
        return mReverseMode;
    }

    @Override
    public long getScaledDuration() {
        // Play ratio divides the duration. For example, 10,000 ms at ratio 2.0 gives 5,000 ms, and
        // at 0.5 gives 20,000 ms.
        return (long) ((double)getDuration() / mPlayRatio);
    }

    public int getVolume() {
        return mVolume;
    }

    /**
     * 재생될 때 실제 Video의 재생시간 전에 공백시간을 두는 함수 (ex.Video 의 duration이 10초, padding이 10초일때 padding 적용시 총 duration은 20초가 됨).
     * {@link #getScaledDuration()} 호출시 scaledDuration의 영향을 미치지 않음 (Video의 duration에 영향을 미치지 않음)
     * @param value padding값
     */
    public void setPaddingStartTime(long value) {
        mPaddingStartTime = value;

        onModelPropertyChanged();
    }

    /**
     * Gated by checkPublicCallPermission because the ratio changes the scaled duration and scaled
     * end.
     */
    public void setPlayRatio(float value) {
        checkPublicCallPermission();

        mPlayRatio = value;

        onModelPropertyChanged();
    }

    public void setReverseMode(boolean value) {
        mReverseMode = value;

        onModelPropertyChanged();
    }

    /**
     * Clip의 소리 세기를 정한다.
     * @param value 볼륨값
     */
    public void setVolume(int value) {
        // Stored as given, with a default of 100. It notifies through onPropertyChanged, while the
        // timing setters use onModelPropertyChanged.
        mVolume = value;

        onPropertyChanged();
    }
}
