/*
 * Turns a track's MediaFormat into a TrackInfo. The mime prefix chooses a video, audio or unknown
 * track; the csd-N buffers become the initialization data, and missing video keys fall back to
 * fixed defaults.
 */
package com.navercorp.vtech.media.extractor;

import android.media.MediaFormat;

import com.navercorp.vtech.media.MediaFormatUtil;
import com.navercorp.vtech.media.video.ColorInfo;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class TrackInfoFactory {
    public static final String KEY_ROTATION = "rotation-degrees";

    private TrackInfoFactory() {}

    /**
     * Reads csd-0, csd-1 and so on until the first missing key, so csd-0 and csd-2 without csd-1
     * give one entry; duplicate() leaves the format's buffer position unchanged.
     */
    public static List<byte[]> createInitializationData(MediaFormat mediaFormat) {
        List<byte[]> initializationData = new ArrayList<>();
        for (int i = 0; mediaFormat.containsKey("csd-" + i); ++i) {
            final ByteBuffer byteBuffer = mediaFormat.getByteBuffer("csd-" + i);
            byte[] data = new byte[byteBuffer.remaining()];
            byteBuffer.duplicate().get(data);
            initializationData.add(data);
        }
        return Collections.unmodifiableList(initializationData);
    }

    public static TrackInfo createTrackInfo(
        int trackIndex,
        MediaFormat mediaFormat) {
        final String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
        // For example "video/avc" gives "video"; a mime without a slash gives the whole string and
        // falls to the unknown case.
        final String type = mime.split("/")[0];

        switch (type) {
        case "video":
            final int width = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
            final int height = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
            // Missing frame rate defaults to 30 and missing rotation to 0.
            final int frameRate = mediaFormat.containsKey(MediaFormat.KEY_FRAME_RATE) ? mediaFormat.getInteger(MediaFormat.KEY_FRAME_RATE) : 30;
            final int rotation = mediaFormat.containsKey(KEY_ROTATION) ? mediaFormat.getInteger(KEY_ROTATION) : 0;
            ColorInfo colorInfo = MediaFormatUtil.colorInfoFrom(mediaFormat);
            // Absent or invalid color information falls back to SDR BT.709 limited range.
            if (colorInfo == null || !colorInfo.isValid()) {
                colorInfo = ColorInfo.SDR_BT709_LIMITED;
            }

            return TrackInfo.createVideoTrackInfo(
                trackIndex,
                mime,
                createInitializationData(mediaFormat),
                width,
                height,
                frameRate,
                rotation,
                colorInfo);

        case "audio":
            final int sampleRate = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            final int numChannels = mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            return TrackInfo.createAudioTrackInfo(
                trackIndex,
                mime,
                createInitializationData(mediaFormat),
                sampleRate,
                numChannels,
                16);

        default:
            return TrackInfo.createUnknownTrackInfo(trackIndex, mime);
        }
    }
}
