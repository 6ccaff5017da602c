package com.navercorp.vtech.vodsdk.decoder;

import android.media.MediaCodecInfo.AudioCapabilities;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.VideoCapabilities;

/**
 * One decoder of the device for one mime type, with the checks the extractor makes on a track.
 */
public final class MediaCodecInfo {
    /**
     * The codec's name, e.g. "OMX.google.h264.decoder".
     */
    public final String name;
    public final String mimeType;
    private final CodecCapabilities capabilities;

    MediaCodecInfo(String name, String mimeType, CodecCapabilities capabilities) {
        this.name = name;
        this.mimeType = mimeType;
        this.capabilities = capabilities;
    }

    /**
     * True when this decoder was listed for the mime type (compared without case).
     */
    public boolean isCodecSupported(String mime) {
        return mime != null && mime.equalsIgnoreCase(mimeType);
    }

    /**
     * Size and rate against the video capabilities; a rate of 0 or less checks the size only.
     * A codec that reports no video capabilities is taken as able.
     */
    public boolean isVideoSizeAndRateSupported(int width, int height, double frameRate) {
        VideoCapabilities video = capabilities == null ? null : capabilities.getVideoCapabilities();
        if (video == null) {
            return true;
        }
        return frameRate > 0 ? video.areSizeAndRateSupported(width, height, frameRate)
                : video.isSizeSupported(width, height);
    }

    public boolean isAudioSampleRateSupported(int sampleRate) {
        AudioCapabilities audio = capabilities == null ? null : capabilities.getAudioCapabilities();
        return audio == null || audio.isSampleRateSupported(sampleRate);
    }

    public boolean isAudioChannelCountSupported(int channelCount) {
        AudioCapabilities audio = capabilities == null ? null : capabilities.getAudioCapabilities();
        return audio == null || audio.getMaxInputChannelCount() >= channelCount;
    }
}
