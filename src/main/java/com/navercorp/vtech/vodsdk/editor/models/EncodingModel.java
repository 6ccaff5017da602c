package com.navercorp.vtech.vodsdk.editor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Size;

import com.navercorp.vtech.vodsdk.editor.annotations.Comparable;

import java.io.Serializable;


/**
 * This class is model class which contains information that is needed for encoding media file.
 * This class provide getter and setter for video and audio codec data.
 *
 */

public class EncodingModel implements Serializable {

    /**
     * These profile and level values are the MediaCodecInfo constants themselves, so they can be
     * passed to MediaFormat unchanged.
     */
    public static final int H264PROFILE_BASELINE = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
    public static final int H264PROFILE_MAIN = MediaCodecInfo.CodecProfileLevel.AVCProfileMain;
    public static final int H264PROFILE_HIGH = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;

    public static final int H264LEVEL_3 = MediaCodecInfo.CodecProfileLevel.AVCLevel3;
    public static final int H264LEVEL_3_1 = MediaCodecInfo.CodecProfileLevel.AVCLevel31;

    // Note : when it comes to H.265 no level can explicitly be chosen for encoding.
    // encoder must choose an appropriate level for the provided video resolution
    public static final String MIME_VIDEO_H264 = MediaFormat.MIMETYPE_VIDEO_AVC;
    public static final String MIME_VIDEO_H265 = MediaFormat.MIMETYPE_VIDEO_HEVC;
    public static final String MIME_AUDIO_AAC = MediaFormat.MIMETYPE_AUDIO_AAC;

    public static final String BASE_TYPE_VIDEO = "video";
    public static final String BASE_TYPE_AUDIO = "audio";

    // MUXER_OPTION_NONE : video with backgroundMusic(BGM) or original video audio
    // MUXER_OPTION_VIDEO_ONLY : video only
    public static final int MUXER_OPTION_NONE = 1;
    /**
     * Each option is a distinct bit: NONE is 1 and VIDEO_ONLY is 2.
     */
    public static final int MUXER_OPTION_VIDEO_ONLY = 1 << 1;

    // BitrateMode options, same values as MediaCodecInfo.EncoderCapabilities
    public static final int BITRATE_MODE_CQ = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ;
    public static final int BITRATE_MODE_VBR = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR;
    public static final int BITRATE_MODE_CBR = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR;

    /**
     * Not a BaseModel, so this model has no ids or change tracking. The default encoding size is
     * portrait 720x1280.
     */
    @Expose
    @SerializedName("EncodingWidth")
    private int mEncodingWidth = 720;

    @Expose
    @SerializedName("EncodingHeight")
    private int mEncodingHeight = 1280;

    /**
     * Bitrates are in bits per second: 4000000 is 4 Mbps for video and 128000 is 128 kbps for
     * audio.
     */
    @Expose
    @SerializedName("EncodingVideoBitrate")
    private int mEncodingVideoBitrate = 4000000;

    @Expose
    @SerializedName("EncodingAudioBitrate")
    private int mEncodingAudioBitrate = 128000;

    @Expose
    @SerializedName("EncodingAudioChannels")
    private int mEncodingAudioChannels = 2;

    /**
     * Defaults to 44100 Hz with 2 channels.
     */
    @Expose
    @SerializedName("EncodingAudioSampleRate")
    private int mEncodingAudioSampleRate = 44100;

    /**
     * The movie size is held separately from the encoding size. Both default to 720x1280 but are
     * set independently.
     */
    @Expose
    @SerializedName("MovieWidth")
    private int mMovieWidth = 720;

    @Expose
    @SerializedName("MovieHeight")
    private int mMovieHeight = 1280;

    @Expose
    @SerializedName("EncodingVideoCodecMimeType")
    private String mEncodingVideoCodecMimeType = MIME_VIDEO_H264;

    @Expose
    @SerializedName("EncodingVideoBitrateMode")
    private int mEncodingVideoBitrateMode = 1; // MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR

    /**
     * The profile default assumes H.264. It is not changed when the MIME type is switched to
     * H.265.
     */
    @Expose
    @SerializedName("EncodingVideoCodecProfile")
    private int mEncodingVideoCodecProfile = H264PROFILE_HIGH;

    @Expose
    @SerializedName("EncodingAudioCodecMimeType")
    private String mEncodingAudioCodecMimeType = MIME_AUDIO_AAC;

    /**
     * This is the only field here marked Comparable.
     */
    @Comparable
    @Expose
    @SerializedName("MuxerOption")
    private int mMuxerOption = MUXER_OPTION_NONE;

    public int getEncodingAudioBitrate() {
        return mEncodingAudioBitrate;
    }

    public int getEncodingAudioChannels() {
        return mEncodingAudioChannels;
    }

    /**
     * Gets encoding audio MIME type which is compounded with the word media and sub type.
     * <ul>
     *     <li>{@link #MIME_AUDIO_AAC}</li>
     * </ul>
     * @return encoding audio multi purpose internet mail extensions type
     * @see #setEncodingAudioCodecMimeType
     */
    public String getEncodingAudioCodecMimeType() {
        return mEncodingAudioCodecMimeType;
    }

    public int getEncodingAudioSampleRate() {
        return mEncodingAudioSampleRate;
    }

    public int getEncodingHeight() {
        return mEncodingHeight;
    }

    /**
     * Gets encoding Resolution for encoding data.
     * @return encoding Resolution for encoding data.
     * @see #setEncodingWidth
     * @see #setEncodingHeight
     */
    public Size getEncodingResolutionSize() {
        // Width comes first. A new Size is built on each call, so later setter calls do not affect
        // an instance already returned.
        return new Size(mEncodingWidth, mEncodingHeight);
    }

    public int getEncodingVideoBitrate() {
        return mEncodingVideoBitrate;
    }

    public int getEncodingVideoBitrateMode() {
        return mEncodingVideoBitrateMode;
    }

    /**
     * Gets video MIME type which is compounded with the word media and sub type.
     * <ul>
     *     <li>{@link #MIME_VIDEO_H264}</li>
     *     <li>{@link #MIME_VIDEO_H265}</li>
     * </ul>
     * @return video multi purpose internet mail extensions type
     * @see #setEncodingVideoCodecMimeType
     */
    public String getEncodingVideoCodecMimeType() {
        return mEncodingVideoCodecMimeType;
    }

    /**
     * Gets encoding video codec profile which is appeared in {@link MediaCodecInfo.CodecProfileLevel}
     * <ul>
     *     <li>{@link #H264PROFILE_BASELINE}</li>
     *     <li>{@link #H264PROFILE_MAIN}</li>
     *     <li>{@link #H264PROFILE_HIGH}</li>
     * </ul>
     * @return encoding video codec profile
     * @see #setEncodingVideoCodecProfile
     */
    public int getEncodingVideoCodecProfile() {
        return mEncodingVideoCodecProfile;
    }

    public int getEncodingWidth() {
        return mEncodingWidth;
    }

    /**
     * Gets MuxerOption which is appeared with integers.
     * <ul>
     *     <li>{@link #MUXER_OPTION_NONE}</li>
     *     <li>{@link #MUXER_OPTION_VIDEO_ONLY}</li>
     * </ul>
     * @return muxerOption which determine combination between video and audio
     * @see #setMuxerOption
     */
    public int getMuxerOption() {
        return mMuxerOption;
    }

    public void setEncodingAudioBitrate(int audioBitrate) {
        this.mEncodingAudioBitrate = audioBitrate;
    }

    public void setEncodingAudioChannels(int encodingAudioChannels) {
        this.mEncodingAudioChannels = encodingAudioChannels;
    }

    /**
     * Sets encoding audio MIME type which is compounded with the word media and sub type.
     * <ul>
     *     <li>{@link #MIME_AUDIO_AAC}</li>
     * </ul>
     * @param audioMimeType encoding audio multi purpose internet mail extensions type
     * @see #getEncodingAudioCodecMimeType
     */
    public void setEncodingAudioCodecMimeType(String audioMimeType) {
        this.mEncodingAudioCodecMimeType = audioMimeType;
    }

    public void setEncodingAudioSampleRate(int audioSampleRate) {
        this.mEncodingAudioSampleRate = audioSampleRate;
    }

    /**
     * Encoding setters store any value given. Width, height, bitrates and rates are not validated
     * here.
     */
    public void setEncodingHeight(int height) {
        mEncodingHeight = height;
    }

    public void setEncodingVideoBitrate(int videoBitrate) {
        this.mEncodingVideoBitrate = videoBitrate;
    }

    public void setEncodingVideoBitrateMode(int videoBitrateMode) {
        this.mEncodingVideoBitrateMode = videoBitrateMode;
    }

    /**
     * Set video MIME type which is compounded with the word media and sub type.
     * <ul>
     *     <li>{@link #MIME_VIDEO_H264}</li>
     *     <li>{@link #MIME_VIDEO_H265}</li>
     * </ul>
     * @param videoMimeType encoding video multi purpose internet mail extensions type
     * @see #getEncodingVideoCodecMimeType
     */
    public void setEncodingVideoCodecMimeType(String videoMimeType) {
        this.mEncodingVideoCodecMimeType = videoMimeType;
    }

    /**
     * Sets encoding video codec profile which is appeared in {@link MediaCodecInfo.CodecProfileLevel}
     * <ul>
     *     <li>{@link #H264PROFILE_BASELINE}</li>
     *     <li>{@link #H264PROFILE_MAIN}</li>
     *     <li>{@link #H264PROFILE_HIGH}</li>
     * </ul>
     * @param videoCodecProfile encoding video codec profile
     * @see #getEncodingVideoCodecProfile
     */
    public void setEncodingVideoCodecProfile(int videoCodecProfile) {
        this.mEncodingVideoCodecProfile = videoCodecProfile;
    }

    public void setEncodingWidth(int width) {
        mEncodingWidth = width;
    }

    /**
     * Sets MuxerOption which is appeared with integers.
     * <ul>
     *     <li>{@link #MUXER_OPTION_NONE}</li>
     *     <li>{@link #MUXER_OPTION_VIDEO_ONLY}</li>
     * </ul>
     * @param muxerOption muxerOption which determine combination between video and audio
     * @see #getMuxerOption
     */
    public void setMuxerOption(int muxerOption) {
        // Any int is stored, including values that are not one of the MUXER_OPTION constants.
        mMuxerOption = muxerOption;
    }
}
