package com.navercorp.vtech.vodsdk.editor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;


/**
 * Each instance gets fresh UUIDs from the BaseModel constructor. None of the setters here call
 * onPropertyChanged, so edits leave the update flags as they are.
 */
@Deprecated
public class BGMAudioModel extends BaseModel implements Serializable {
    @Expose
    @SerializedName("BGMAudioPath")
    private String mBGMAudioPath;

    /**
     * The default is 50. setVolume stores any int as given, with no clamping.
     */
    @Expose
    @SerializedName("Volume")
    private int mVolume = 50;

    /**
     * If padding start time is 0, this BackgroundMusic starts at the same time as the original sound.
     */
    @Expose
    @SerializedName("PaddingStartTime")
    private long mPaddingStartTime = 0;

    @Expose
    @SerializedName("LoopMode")
    private boolean mLoopMode = false;

    @Expose
    @SerializedName("UseFadeInOut")
    private boolean mUseFadeInOut = false;

    /**
     * Fade durations are in milliseconds and default to 1000 (one second). They are kept even
     * while mUseFadeInOut is false.
     */
    @Expose
    @SerializedName("FadeInDuration")
    private long mFadeInDuration = 1000;

    @Expose
    @SerializedName("FadeOutDuration")
    private long mFadeOutDuration = 1000;

    /**
     * Stays 0 until setBGMAudio supplies a length. It is not derived from the file.
     */
    @Expose
    @SerializedName("TotalDuration")
    private long mTotalDuration = 0;


    /**
     * Gets backgroundMusic(BGM) audio file path.
     * @return backgroundMusic(BGM) audio file path
     */
    public String getBGMAudioPath() {
        return mBGMAudioPath;
    }

    /**
     * Gets FadeIn Time which is appear by millisecond
     * Fade In means gradual increase in the audio level of backgroundMusic(BGM) audio.
     * @return fadeInDuration by millisecond
     */
    public long getFadeInDuration() {
        return mFadeInDuration;
    }

    /**
     * Gets FadeOut Time which is appear by millisecond
     * Fade out means gradual decrease in the audio level of backgroundMusic(BGM) audio.
     * @return fadeOutDuration by millisecond
     */
    public long getFadeOutDuration() {
        return mFadeOutDuration;
    }

    /**
     * Gets backgroundMusic(BGM) audio file's playback mode, for loop or single play.
     * @return backgroundMusic(BGM) audio file's playback mode
     */
    public boolean getLoopMode() {
        return mLoopMode;
    }

    /**
     * Gets padding time that meets the BackgroundMusic(BGM) audio start point with the main movie audio.
     * @return padding start time
     */
    public long getPaddingStartTime() {
        return mPaddingStartTime;
    }

    /**
     * Gets total Duration information of backgroundMusic(BGM)
     * @return total Duration information of backgroundMusic(BGM)
     */
    public long getTotalDuration() {
        return mTotalDuration;
    }

    /**
     * Gets whether FadeIn FadeOut mode for backgroundMusic(BGM) audio on or off
     * @return whether FadeIn FadeOut mode for backgroundMusic(BGM) audio
     */
    public boolean getUseFadeInOut() {
        return mUseFadeInOut;
    }

    /**
     * Gets volume of backgroundMusic(BGM) audio file
     * @return volume of backgroundMusic(BGM) audio file
     */
    public int getVolume() {
        return mVolume;
    }

    /**
     * Sets audio file path and total duration
     * @param audioFilePath audio file path
     * @param totalDuration total duration
     */
    public void setBGMAudio(String audioFilePath, long totalDuration) {
        // Path and length are set together, and no other setter touches either field, so the
        // stored length always belongs to the current path.
        mBGMAudioPath = audioFilePath;
        mTotalDuration = totalDuration;
    }

    public void setFadeInDuration(long ms) {
        mFadeInDuration = ms;
    }

    public void setFadeOutDuration(long ms) {
        mFadeOutDuration = ms;
    }

    public void setLoopMode(boolean loopMode) {
        mLoopMode = loopMode;
    }

    /**
     * Zero aligns the music start with the movie's own audio, as the field comment states. Any
     * long is stored as given.
     */
    public void setPaddingStartTime(long start) {
        mPaddingStartTime = start;
    }

    public void setUseFadeInOut(boolean use) {
        mUseFadeInOut = use;
    }

    public void setVolume(int volume) {
        mVolume = volume;
    }

}
