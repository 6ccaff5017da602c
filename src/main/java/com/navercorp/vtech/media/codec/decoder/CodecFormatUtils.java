package com.navercorp.vtech.media.codec.decoder;

import android.media.AudioFormat;
import android.media.MediaFormat;
import android.os.Build;

import com.navercorp.vtech.media.MediaFormatUtil;
import com.navercorp.vtech.media.MediaType;
import com.navercorp.vtech.media.codec.FrameInfo;
import com.navercorp.vtech.media.codec.OperatingRateSelector;
import com.navercorp.vtech.media.extractor.TrackInfo;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Converts between the extractor's TrackInfo, the codec's MediaFormat and the decoded FrameInfo.
 */
final class CodecFormatUtils {
    private CodecFormatUtils() {
    }

    static boolean isFlagOn(int flags, int flag) {
        return (flags & flag) != 0;
    }

    /** The decoder input format of a track: its size or audio layout and its codec-specific data. */
    static MediaFormat makeMediaFormat(TrackInfo info) {
        MediaFormat format;
        if (info.getMediaType() == MediaType.VIDEO) {
            format = MediaFormat.createVideoFormat(info.getMime(), info.getWidth(), info.getHeight());
            if (info.getRotation() != 0) {
                format.setInteger(MediaFormat.KEY_ROTATION, info.getRotation());
            }
            if (info.getFps() > 0) {
                format.setInteger(MediaFormat.KEY_FRAME_RATE, info.getFps());
            }
            if (info.getColorInfo() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                MediaFormatUtil.setColorInfo(format, info.getColorInfo());
            }
        } else {
            format = MediaFormat.createAudioFormat(info.getMime(), info.getSampleRate(), info.getChannelCount());
        }
        List<byte[]> csd = info.getInitializationData();
        if (csd != null) {
            for (int i = 0; i < csd.size(); i++) {
                format.setByteBuffer("csd-" + i, ByteBuffer.wrap(csd.get(i)));
            }
        }
        return format;
    }

    /** As makeMediaFormat, with the operating rate the selector picks for the track. */
    static MediaFormat makeVideoMediaFormat(TrackInfo info, OperatingRateSelector operatingRateSelector) {
        MediaFormat format = makeMediaFormat(info);
        int operatingRate = operatingRateSelector.select(info);
        if (operatingRate > 0) {
            format.setInteger(MediaFormat.KEY_OPERATING_RATE, operatingRate);
        }
        return format;
    }

    /** The layout of the frames a codec outputs in the given output format. */
    static FrameInfo makeFrameInfo(MediaType mediaType, MediaFormat format) {
        if (mediaType == MediaType.AUDIO) {
            int encoding = getInt(format, MediaFormat.KEY_PCM_ENCODING, AudioFormat.ENCODING_PCM_16BIT);
            int bitsPerSample;
            if (encoding == AudioFormat.ENCODING_PCM_8BIT) {
                bitsPerSample = 8;
            } else if (encoding == AudioFormat.ENCODING_PCM_FLOAT) {
                bitsPerSample = 32;
            } else {
                bitsPerSample = 16;
            }
            return FrameInfo.createAudioFrameInfo(
                    format.getInteger(MediaFormat.KEY_SAMPLE_RATE),
                    format.getInteger(MediaFormat.KEY_CHANNEL_COUNT),
                    bitsPerSample);
        }
        int width = format.getInteger(MediaFormat.KEY_WIDTH);
        int height = format.getInteger(MediaFormat.KEY_HEIGHT);
        return FrameInfo.createVideoFrameInfo(
                width,
                height,
                getInt(format, MediaFormat.KEY_STRIDE, width),
                getInt(format, MediaFormat.KEY_SLICE_HEIGHT, height),
                getInt(format, "crop-left", 0),
                getInt(format, "crop-top", 0),
                getInt(format, "crop-right", width - 1),
                getInt(format, "crop-bottom", height - 1),
                getInt(format, MediaFormat.KEY_COLOR_FORMAT, 0),
                getInt(format, MediaFormat.KEY_ROTATION, 0));
    }

    private static int getInt(MediaFormat format, String key, int defaultValue) {
        return format.containsKey(key) ? format.getInteger(key) : defaultValue;
    }
}
