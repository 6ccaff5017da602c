package com.navercorp.vtech.vodsdk.decoder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


/**
 * Immutable description of one audio track, built only through Builder. Fields never set stay 0
 * or null.
 */
public class AudioMediaInfo extends MediaInfo {
    public enum AudioSampleFormat {S16_LE}

    @Expose @SerializedName("Mime") private final String mime;
    @Expose @SerializedName("TrackIndex") private final int trackIndex;
    @Expose @SerializedName("SampleRate") private final int sampleRate;
    @Expose @SerializedName("ChannelCount") private final int channelCount;
    @Expose @SerializedName("Bitrate") private final long bitrate;
    @Expose @SerializedName("Duration") private final long duration;
    @Expose @SerializedName("StartPts") private final long startPts;
    @Expose @SerializedName("EndPts") private final long endPts;
    @Expose @SerializedName("SampleFormat") private final AudioSampleFormat sampleFormat;

    private AudioMediaInfo(Builder builder) {
        mime = builder.mime;
        trackIndex = builder.trackIndex;
        sampleRate = builder.sampleRate;
        channelCount = builder.channelCount;
        bitrate = builder.bitrate;
        duration = builder.duration;
        startPts = builder.startPts;
        endPts = builder.endPts;
        sampleFormat = builder.sampleFormat;
    }

    public long getBitrate() {
        return bitrate;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public long getDuration() {
        return duration;
    }

    public long getEndPts() {
        return endPts;
    }

    @Override
    public MediaType getMediaType() {
        return MediaType.AUDIO;
    }

    public String getMime() {
        return mime;
    }

    public AudioSampleFormat getSampleFormat() {
        return sampleFormat;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public long getStartPts() {
        return startPts;
    }

    public int getTrackIndex() {
        return trackIndex;
    }

    @Override
    public String toString() {
        return "AudioMediaInfo(" + trackIndex + ", " + mime + ", " + sampleRate + "Hz x" + channelCount +
                ", " + bitrate + "bps, " + duration + "us, pts " + startPts + "us-" + endPts + "us)";
    }

    public static class Builder {
        private String mime;
        private final int trackIndex;
        private int sampleRate;
        private int channelCount;
        private long bitrate;
        private long duration;
        private long startPts;
        private long endPts;
        private AudioSampleFormat sampleFormat;

        public Builder(int trackIndex) {
            this.trackIndex = trackIndex;
        }

        public Builder setMime(String mime) {
            this.mime = mime;
            return this;
        }

        public Builder setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public Builder setChannelCount(int channelCount) {
            this.channelCount = channelCount;
            return this;
        }

        public Builder setBitrate(long bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setStartPts(long startPts) {
            this.startPts = startPts;
            return this;
        }

        public Builder setEndPts(long endPts) {
            this.endPts = endPts;
            return this;
        }

        public Builder setSampleFormat(AudioSampleFormat sampleFormat) {
            this.sampleFormat = sampleFormat;
            return this;
        }

        public AudioMediaInfo build() {
            return new AudioMediaInfo(this);
        }
    }
}
