package com.navercorp.vtech.media.codec;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;

/**
 * Wraps the platform codec list and adds lookups by mime type, optionally restricted to hardware
 * or software codecs.
 */
public class MediaCodecList {

    private static final String TAG = "MediaCodecList";

    private static final int CLASSIFICATION_IRRELEVANT = 0;
    private static final int CLASSIFICATION_HW_CODEC = 1;
    private static final int CLASSIFICATION_SW_CODEC = 2;

    private final android.media.MediaCodecList mOrigin;

    private MediaCodecList(android.media.MediaCodecList origin) {
        mOrigin = origin;
    }

    public static MediaCodecList createAllCodecs() {
        android.media.MediaCodecList list = new android.media.MediaCodecList(android.media.MediaCodecList.ALL_CODECS);
        return new MediaCodecList(list);
    }

    public static MediaCodecList createRegularCodecs() {
        android.media.MediaCodecList list = new android.media.MediaCodecList(android.media.MediaCodecList.REGULAR_CODECS);
        return new MediaCodecList(list);
    }

    public String findDecoderForFormat(MediaFormat format) {
        return mOrigin.findDecoderForFormat(format);
    }

    public String findDecoderForMime(String mime) {
        return findCodecForMime(mime, false, CLASSIFICATION_IRRELEVANT);
    }

    public String findEncoderForFormat(MediaFormat format) {
        return mOrigin.findEncoderForFormat(format);
    }

    public String findEncoderForMime(String mime) {
        return findCodecForMime(mime, true, CLASSIFICATION_IRRELEVANT);
    }

    public MediaCodecInfo findHwCodecInfoForMime(String mime, boolean isEncoder) {
        return findCodecInfoForMime(mime, isEncoder, CLASSIFICATION_HW_CODEC);
    }

    public String findHwDecoderForMime(String mime) {
        return findCodecForMime(mime, false, CLASSIFICATION_HW_CODEC);
    }

    public String findHwEncoderForMime(String mime) {
        return findCodecForMime(mime, true, CLASSIFICATION_HW_CODEC);
    }

    public MediaCodecInfo findSwCodecInfoForMime(String mime, boolean isEncoder) {
        return findCodecInfoForMime(mime, isEncoder, CLASSIFICATION_SW_CODEC);
    }

    public String findSwDecoderForMime(String mime) {
        return findCodecForMime(mime, false, CLASSIFICATION_SW_CODEC);
    }

    public String findSwEncoderForMime(String mime) {
        return findCodecForMime(mime, true, CLASSIFICATION_SW_CODEC);
    }

    public MediaCodecInfo[] getCodecInfos() {
        return mOrigin.getCodecInfos();
    }

    private String findCodecForMime(String mime, boolean isEncoder, int classification) {
        MediaCodecInfo info = findCodecInfoForMime(mime, isEncoder, classification);
        return info == null ? null : info.getName();
    }

    /**
     * Returns the first codec, in list order, that has the requested direction, supports the mime
     * and matches the classification. Returns null when none does.
     */
    private MediaCodecInfo findCodecInfoForMime(String mime, boolean isEncoder, int classification) {
        // The format carries only the mime, so isFormatSupported checks the type alone and no size
        // or rate limits.
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);

        for (MediaCodecInfo info : getCodecInfos()) {
            // The model is lowercased because the prefixes it is compared with are lowercase.
            if (needFilteringCodec(Build.MODEL.toLowerCase(), info)) {
                continue;
            }

            if (info.isEncoder() != isEncoder) {
                continue;
            }

            // getCapabilitiesForType throws IllegalArgumentException for a type the codec lacks;
            // such codecs are skipped, not reported.
            try {
            	MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(mime);
                if (capabilities != null && capabilities.isFormatSupported(format)
                        && isValidCodecClassification(info, classification)) {
                    return info;
                }
            } catch (IllegalArgumentException e) {
            }
        }

        return null;
    }

    private static boolean isValidCodecClassification(MediaCodecInfo info, int classification) {
        if (classification == CLASSIFICATION_IRRELEVANT) {
            return true;
        }

        boolean isHwQuery = (classification == CLASSIFICATION_HW_CODEC);
        // Only names starting with "OMX.google." count as software; every other name counts as
        // hardware.
        boolean isSwCodec = info.getName().startsWith("OMX.google.");
        // The XOR means a hardware query accepts only non-matching names and a software query
        // accepts only matching ones.
        return isHwQuery ^ isSwCodec;
    }

    /**
     * Only decoders are ever filtered; encoders with this prefix are always kept.
     */
    private static boolean needFilteringCodec(String model, MediaCodecInfo info) {
        // Skips Exynos c2 decoders on a few specific device models.
        return !info.isEncoder() && info.getName().startsWith("c2.exynos.") &&
                (model.startsWith("sm-g991") || model.startsWith("sm-g996") || model.startsWith("sm-g998"));
    }
}
