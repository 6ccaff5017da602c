/*
 * Holds an immutable set of video and audio encoder settings, built through the nested Builder.
 * The Builder's two-argument constructor checks the MIME types and fills defaults for H.264 or
 * HEVC video and AAC-LATM audio; setters then check and override single values, and build() copies
 * every field into a new EncodePreset. The copy constructor starts a Builder from an existing
 * preset, so a changed preset is made without touching the original. The MIME types are fixed once
 * the Builder exists, and setVideoCodecProfile checks profiles against the video MIME type given
 * there.
 */
package com.navercorp.vtech.filtergraph.components;

import android.media.AudioFormat;
import android.media.MediaCodecInfo;

public class EncodePreset {

    public static final String TAG = "EncodePreset";

    /**
     * H.264 profile flags; setVideoCodecProfile keeps only the bits in H264PROFILE_TYPE_MASK and
     * needs exactly one of them set, so HIGH (0x08) passes and 0x03 fails.
     */
    public static final int H264PROFILE_BASELINE = 0x01;
    public static final int H264PROFILE_MAIN = 0x02;
    public static final int H264PROFILE_HIGH = 0x08;
    public static final int H264PROFILE_TYPE_MASK = 0x7F;
    /**
     * H.264 level values; LEVEL_3_1 is the default level the Builder sets for "video/avc".
     */
    public static final int H264LEVEL_3 = 0x100;
    public static final int H264LEVEL_3_1 = 0x200;
    public static final int H264PROFILE_LEVEL_MASK = 0x1FFFF;
    /**
     * Accepted values for setVideoBitrateMode; any other int is rejected there.
     */
    public static final int BITRATE_MODE_CQ = 0;
    public static final int BITRATE_MODE_VBR = 1;
    public static final int BITRATE_MODE_CBR = 2;


    /**
     * HEVC Main Profile - 1/ Main 10 Profile - 2
     */
    public static final int H265PROFILE_MAIN = 0x01;
    public static final int H265PROFILE_MAIN_10 = 0x02;
    /**
     * Only bits inside this mask are checked by setVideoCodecProfile for HEVC, so MAIN (0x01) and
     * MAIN_10 (0x02) pass, while 0x1001 has two masked bits and fails.
     */
    public static final int H265PROFILE_TYPE_MASK = 0x1003;
    /**
     * Default level the Builder sets for "video/hevc", paired with H265PROFILE_MAIN.
     */
    public static final int H265MAIN_TIER_LEVEL = 0x40;
    /**
     * HEVC Mask
     */
    public static final int H265PROFILE_LEVEL_MASK = 0x03FFFFFF;



    /**
     * All fields are final and set only from a Builder, so a preset never changes after build().
     */
    private final String videoMimeType;
    private final int videoCodecProfile;
    private final int videoCodecLevel;
    private final int videoBitrateMode;
    private final int videoOutputWidth;
    private final int videoOutputHeight;
    private final int videoBitrate;
    private final int videoKeyFrameInterval;
    private final int videoEncodeFPS;
    /**
     * Defaults to the Surface color format, so unless changed the encoder takes frames from a
     * Surface rather than from byte buffers.
     */
    private final int videoKeyColorFormat;

    private final String audioMimeType;
    private final int audioBitrate;
    private final int audioSampleRate;
    private final int audioChannelConfig;
    private final int audioSampleFormat;
    /**
     * Number of channels; audioChannelConfig holds the matching AudioFormat constant set alongside
     * it.
     */
    private final int audioSampleChannel;
    /**
     * AudioFormat encoding constant, kept next to audioSampleFormat, which holds the plain bit
     * depth 16.
     */
    private final int audioSample16BitPerSampleFormat;

    public String getVideoMimeType() {
        return videoMimeType;
    }

    public int getVideoCodecProfile() {
        return videoCodecProfile;
    }

    public int getVideoCodecLevel() {
        return videoCodecLevel;
    }

    public int getVideoBitrateMode() {
        return videoBitrateMode;
    }

    public int getVideoOutputWidth() {
        return videoOutputWidth;
    }

    public int getVideoOutputHeight() {
        return videoOutputHeight;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public int getVideoKeyFrameInterval() {
        return videoKeyFrameInterval;
    }

    public int getVideoEncodeFPS() {
        return videoEncodeFPS;
    }

    public int getVideoKeyColorFormat() {
        return videoKeyColorFormat;
    }

    public String getAudioMimeType() {
        return audioMimeType;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public int getAudioSampleRate() {
        return audioSampleRate;
    }

    public int getAudioChannelConfig() {
        return audioChannelConfig;
    }

    public int getAudioSampleFormat() {
        return audioSampleFormat;
    }

    public int getAudioSampleChannel() {
        return audioSampleChannel;
    }

    public int getAudioSample16BitPerSampleFormat() {
        return audioSample16BitPerSampleFormat;
    }

    @Override
    public String toString() {
        return "EncodePreset{" +
                "videoMimeType='" + videoMimeType + '\'' +
                ", videoCodecProfile=" + videoCodecProfile +
                ", videoCodecLevel=" + videoCodecLevel +
                ", videoBitrateMode=" + videoBitrateMode +
                ", videoOutputWidth=" + videoOutputWidth +
                ", videoOutputHeight=" + videoOutputHeight +
                ", videoBitrate=" + videoBitrate +
                ", videoKeyFrameInterval=" + videoKeyFrameInterval +
                ", videoEncodeFPS=" + videoEncodeFPS +
                ", videoKeyColorFormat=" + videoKeyColorFormat +
                ", audioMimeType='" + audioMimeType + '\'' +
                ", audioBitrate=" + audioBitrate +
                ", audioSampleRate=" + audioSampleRate +
                ", audioChannelConfig=" + audioChannelConfig +
                ", audioSampleFormat=" + audioSampleFormat +
                ", audioSampleChannel=" + audioSampleChannel +
                ", audioSample16BitPerSampleFormat=" + audioSample16BitPerSampleFormat +
                '}';
    }

    /**
     * Collects settings with per-field checks; each setter returns this so calls can be chained
     * before build().
     */
    public static class Builder {
        /**
         * Final, unlike the other fields: the codec family is fixed at construction, and the
         * profile check and defaults depend on it.
         */
        private final String videoMimeType;
        private int videoCodecProfile;
        private int videoCodecLevel;
        private int videoBitrateMode;
        private int videoOutputWidth;
        private int videoOutputHeight;
        private int videoBitrate;
        private int videoKeyFrameInterval;
        private int videoEncodeFPS;
        private int videoKeyColorFormat;

        private final String audioMimeType;
        private int audioBitrate;
        private int audioSampleRate;
        private int audioChannelConfig;
        private int audioSampleFormat;
        private int audioSampleChannel;
        private int audioSample16BitPerSampleFormat;

        /**
         * Copies every field of an existing preset, so the caller can change a few values and
         * build a new preset while the original stays as it was.
         */
        public Builder(EncodePreset preset) {
            videoMimeType = preset.videoMimeType;
            videoCodecProfile = preset.videoCodecProfile;
            videoCodecLevel = preset.videoCodecLevel;
            videoBitrateMode = preset.videoBitrateMode;
            videoOutputWidth = preset.videoOutputWidth;
            videoOutputHeight = preset.videoOutputHeight;
            videoBitrate = preset.videoBitrate;
            videoKeyFrameInterval = preset.videoKeyFrameInterval;
            videoEncodeFPS = preset.videoEncodeFPS;
            videoKeyColorFormat = preset.videoKeyColorFormat;

            audioMimeType = preset.audioMimeType;
            audioBitrate = preset.audioBitrate;
            audioSampleRate = preset.audioSampleRate;
            audioChannelConfig = preset.audioChannelConfig;
            audioSampleFormat = preset.audioSampleFormat;
            audioSampleChannel = preset.audioSampleChannel;
            audioSample16BitPerSampleFormat = preset.audioSample16BitPerSampleFormat;
        }

        /**
         * Both MIME types must be non-null, since startsWith is called on them directly.
         */
        public Builder(String videoMimeType,
                       String audioMimeType) {
            this.videoMimeType = videoMimeType;
            this.audioMimeType = audioMimeType;

            // The prefix test is case-sensitive, while the codec match below ignores case, so
            // "video/AVC" is accepted but "VIDEO/avc" is rejected here.
            if (!videoMimeType.startsWith("video")) {
                throw new IllegalArgumentException("Wrong Video MimeType");
            }

            if (!audioMimeType.startsWith("audio")) {
                throw new IllegalArgumentException("Wrong Audio MimeType");
            }

            // Only H.264 and HEVC get defaults; any other video type throws, so a Builder never
            // exists with an unset profile or level.
            if (videoMimeType.compareToIgnoreCase("video/avc") == 0) {
                videoCodecProfile = H264PROFILE_HIGH;
                videoCodecLevel = H264LEVEL_3_1;
            } else
            if (videoMimeType.compareToIgnoreCase("video/hevc") == 0) {
                videoCodecProfile = H265PROFILE_MAIN;
                videoCodecLevel = H265MAIN_TIER_LEVEL;
            } else {
                throw new IllegalArgumentException("cannot create the video codec : " + videoMimeType);
            }

            // Defaults: VBR at 2,000,000 bps, 360 wide by 640 high, one key frame interval unit,
            // 30 fps.
            videoBitrateMode = BITRATE_MODE_VBR;
            videoOutputWidth = 360;
            videoOutputHeight = 640;
            videoBitrate = 2000000;
            videoKeyFrameInterval = 1;
            videoEncodeFPS = 30;
            videoKeyColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;

            // Only AAC-LATM is accepted; defaults are 128,000 bps, 44,100 Hz, mono, 16-bit PCM.
            if (audioMimeType.compareToIgnoreCase("audio/mp4a-latm") == 0) {
                audioBitrate = 128000;
                audioSampleRate = 44100;
                audioSampleChannel = 1;
                audioChannelConfig = AudioFormat.CHANNEL_OUT_MONO;
                audioSampleFormat = 16;
                audioSample16BitPerSampleFormat = AudioFormat.ENCODING_PCM_16BIT;
            } else {
                throw new IllegalArgumentException("cannot create the audio codec : " + audioMimeType);
            }
        }

        /**
         * Counts how many of the 32 bits are set and returns true only when the count is one; for
         * example, 0x08 gives one and is true, and 0x0A gives two and is false.
         */
        private static boolean isSingleBitSet(int flag) {
            int totalBitSet = 0;
            for (int i = 0; i < 32; i++) {
                // A set bit makes the AND non-zero, so the comparison with zero counts it.
                if ((flag & (1 << i)) > 0) {
                    totalBitSet++;
                }
            }

            return (totalBitSet == 1);
        }

        /**
         * Takes a snapshot of the current fields; later setter calls on this Builder do not change
         * presets already built.
         */
        public EncodePreset build() {
            return new EncodePreset(this);
        }

        /**
         * Lower limit only: 99 throws, 100 and above are stored unchanged.
         */
        public Builder setAudioBitrate(final int audioBitrate) {
            if (audioBitrate < 100) {
                throw new IllegalArgumentException("audio bitrate must be higher than " + 100);
            }

            this.audioBitrate = audioBitrate;

            return this;
        }

        /**
         * Also updates audioChannelConfig so the two channel fields stay in step.
         */
        public Builder setAudioSampleChannel(final int audioSampleChannel) {
            if (audioSampleChannel <= 0) {
                throw new IllegalArgumentException("audio channel count must be higher than 0");
            }

            this.audioSampleChannel = audioSampleChannel;

            // Exactly 1 gives mono; every other positive count, such as 6, gives the stereo config
            // while audioSampleChannel keeps the value 6.
            if (audioSampleChannel == 1) {
                audioChannelConfig = AudioFormat.CHANNEL_OUT_MONO;
            } else {
                audioChannelConfig = AudioFormat.CHANNEL_OUT_STEREO;
            }

            return this;
        }

        public Builder setAudioSampleRate(final int audioSampleRate) {
            // Both ends are inclusive: 8000 and 48000 are accepted, 7999 and 48001 throw.
            if (audioSampleRate < 8000 || audioSampleRate > 48000) {
                throw new IllegalArgumentException("audio sample rate must be in 8000 ~ 48000");
            }
            this.audioSampleRate = audioSampleRate;
            return this;
        }

        public Builder setVideoBitrate(final int videoBitrate) {
            // 999 throws; 1000 and above are stored.
            if (videoBitrate < 1000) {
                throw new IllegalArgumentException("Video bitrate must be higher than " + 1000);
            }
            this.videoBitrate = videoBitrate;
            return this;
        }

        /**
         * Checks the value against the three BITRATE_MODE constants and rejects anything else,
         * such as 3 or -1.
         */
        public Builder setVideoBitrateMode(final int videoBitrateMode) {
            if (videoBitrateMode != BITRATE_MODE_CBR &&
                    videoBitrateMode != BITRATE_MODE_CQ &&
                    videoBitrateMode != BITRATE_MODE_VBR) {
                throw new IllegalArgumentException("Wrong video bitrate mode");
            }
            this.videoBitrateMode = videoBitrateMode;
            return this;
        }

        /**
         * Only the bits inside the codec's type mask are checked, and the value is stored whole;
         * for "video/avc", 0x108 masks to 0x08, passes, and 0x108 is stored.
         */
        public Builder setVideoCodecProfile(final int videoCodecProfile) {

            if (videoMimeType.compareToIgnoreCase("video/avc") == 0) {
                int maskedLevel = videoCodecProfile & H264PROFILE_TYPE_MASK;
                // A value with no masked bits, such as 0x100 for H.264, throws, as does one with
                // two or more.
                if (maskedLevel == 0 || !isSingleBitSet(maskedLevel)) {
                    throw new IllegalArgumentException("Cannot find the level");
                }
            } else if (videoMimeType.compareToIgnoreCase("video/hevc") == 0) {
                int maskedLevel = videoCodecProfile & H265PROFILE_TYPE_MASK;
                if (maskedLevel == 0 || !isSingleBitSet(maskedLevel)) {
                    throw new IllegalArgumentException("Cannot find the level");
                }
            }

            this.videoCodecProfile = videoCodecProfile;
            return this;
        }

        /**
         * Any positive value is accepted; zero and negatives throw.
         */
        public Builder setVideoEncodeFPS(final int videoEncodeFPS) {
            if (videoEncodeFPS <= 0) {
                throw new IllegalArgumentException("Video FPS must be higher than 0");
            }
            this.videoEncodeFPS = videoEncodeFPS;
            return this;
        }

        /**
         * Any positive value is accepted; zero and negatives throw.
         */
        public Builder setVideoKeyFrameInterval(final int videoKeyFrameInterval) {
            if (videoKeyFrameInterval <= 0) {
                throw new IllegalArgumentException("Video key frame interval must be lower than 0");
            }
            this.videoKeyFrameInterval = videoKeyFrameInterval;
            return this;
        }

        /**
         * Height and width are checked only for being positive; there is no upper bound and no
         * alignment check.
         */
        public Builder setVideoOutputHeight(final int videoOutputHeight) {
            if (videoOutputHeight <= 0) {
                throw new IllegalArgumentException("Video height cannot be under zero");
            }
            this.videoOutputHeight = videoOutputHeight;
            return this;
        }

        public Builder setVideoOutputWidth(final int videoOutputWidth) {
            if (videoOutputWidth <= 0) {
                throw new IllegalArgumentException("Video width cannot be under zero");
            }
            this.videoOutputWidth = videoOutputWidth;
            return this;
        }
    }

    /**
     * Copies every Builder field as it stands; no further checks are made here, so values are only
     * as valid as the Builder setters and constructor left them.
     */
    public EncodePreset(EncodePreset.Builder builder) {
        videoMimeType = builder.videoMimeType;
        videoCodecProfile = builder.videoCodecProfile;
        videoCodecLevel = builder.videoCodecLevel;
        videoBitrateMode = builder.videoBitrateMode;
        videoOutputWidth = builder.videoOutputWidth;
        videoOutputHeight = builder.videoOutputHeight;
        videoBitrate = builder.videoBitrate;
        videoKeyFrameInterval = builder.videoKeyFrameInterval;
        videoEncodeFPS = builder.videoEncodeFPS;
        videoKeyColorFormat = builder.videoKeyColorFormat;

        audioMimeType = builder.audioMimeType;
        audioBitrate = builder.audioBitrate;
        audioSampleRate = builder.audioSampleRate;
        audioChannelConfig = builder.audioChannelConfig;
        audioSampleFormat = builder.audioSampleFormat;
        audioSampleChannel = builder.audioSampleChannel;
        audioSample16BitPerSampleFormat = builder.audioSample16BitPerSampleFormat;
    }
}
