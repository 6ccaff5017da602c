/*
 * Adjusts a MediaFormat for a given codec. apply routes on the MIME prefix, and only the video
 * path changes anything: for decoders, and only while the process-wide decoder PTS option is on
 * (false by default, set through setDecoderPtsWorkaround), it marks the format non-realtime. It
 * then requests low latency through the standard key when the codec advertises that feature;
 * otherwise it sets a vendor key for matching decoder names and adds an operating rate.
 */
package com.navercorp.vtech.media.codec;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class EnvironmentSpecificConfig {
    private static final String FEATURE_LowLatency = "low-latency";
    private static final String KEY_DECODER_PTS_WORKAROUND = "decoder_timestamp";
    private static final String TAG = EnvironmentSpecificConfig.class.getSimpleName();
    /**
     * Options live in a ConcurrentHashMap, so a value written on one thread is visible to readers
     * on another.
     */
    private static final Map<String, Object> mOptions = new ConcurrentHashMap<>();
    private static final List<String> mQualcommDecoderPrefixes = new ArrayList<String>() {{
        add("omx.qcom");
        add("c2.qti");
    }};

    static {
        mOptions.put(KEY_DECODER_PTS_WORKAROUND, false);
    }

    private EnvironmentSpecificConfig() {
    }

    public static void apply(MediaCodecInfo codecInfo, MediaFormat mediaFormat) {
        // The format must carry KEY_MIME; without it this returns null and startsWith throws
        // NullPointerException.
        String mimeType = mediaFormat.getString(MediaFormat.KEY_MIME);
        if (mimeType.startsWith("video")) {
            applyVideoCodecFormat(codecInfo, mediaFormat);
        } else if (mimeType.startsWith("audio")) {
            applyAudioCodecFormat(codecInfo, mediaFormat);
        }
    }

    private static void applyAudioCodecFormat(MediaCodecInfo codecInfo, MediaFormat mediaFormat) {
    }

    private static void applyVideoCodecFormat(MediaCodecInfo codecInfo, MediaFormat mediaFormat) {
        if (codecInfo == null) {
            Log.w(TAG, "codec info not found");
            return;
        }
        if (!codecInfo.isEncoder() && useDecoderPtsWorkaround()) {
            mediaFormat.setInteger(MediaFormat.KEY_PRIORITY, 1); // 0:realtime 1:non-realtime
            if (supportsLowLatency(codecInfo, mediaFormat.getString(MediaFormat.KEY_MIME))) {
                mediaFormat.setInteger(MediaFormat.KEY_LOW_LATENCY, 1);
            } else {
                if (decoderSupportsQcomVendorLowLatency(codecInfo.getName())) {
                    mediaFormat.setInteger("vendor.qti-ext-dec-low-latency.enable", 1);
                }
                mediaFormat.setInteger(MediaFormat.KEY_OPERATING_RATE, 32767);
            }
        }
    }

    private static boolean decoderSupportsQcomVendorLowLatency(String codecName) {
        // The vendor key is set only on API 26 or later, and only when the codec name starts with
        // one of the listed prefixes.
        return Build.VERSION.SDK_INT >= 26 && isDecoderInList(mQualcommDecoderPrefixes, codecName);
    }

    private static boolean isDecoderInList(List<String> list, String decoderName) {
        for (String s : list) {
            // This is a case-insensitive prefix match, and the length check keeps substring from
            // throwing on names shorter than the prefix; e.g. the name C2.QTI.avc matches the
            // prefix c2.qti because its first six characters equal it when case is ignored.
            if (decoderName.length() >= s.length() &&
                    decoderName.substring(0, s.length()).equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }

    public static void setDecoderPtsWorkaround(boolean enabled) {
        mOptions.put(KEY_DECODER_PTS_WORKAROUND, enabled);
    }

    private static boolean supportsLowLatency(MediaCodecInfo codecInfo, String mimeType) {
        try {
            return codecInfo.getCapabilitiesForType(mimeType).isFeatureSupported("low-latency");
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            return false;
        }
    }

    public static boolean useDecoderPtsWorkaround() {
        // The static initializer seeds false, so this unboxing cast always finds a value.
        return (boolean) mOptions.get(KEY_DECODER_PTS_WORKAROUND);
    }

}
