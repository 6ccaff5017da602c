package com.navercorp.vtech.vodsdk.decoder;

import android.media.MediaCodecList;

/**
 * Looks decoders up in the device's codec list.
 */
public final class MediaCodecUtil {

    private MediaCodecUtil() {
    }

    /**
     * The first decoder listed for the mime type, or null when there is none. Secure decoders
     * (name ending ".secure") are taken only when asked for.
     */
    public static MediaCodecInfo getDecoderInfo(String mime, boolean secure) throws DecoderQueryException {
        android.media.MediaCodecInfo[] codecs;
        try {
            codecs = new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos();
        } catch (RuntimeException e) {
            throw new DecoderQueryException(e);
        }
        for (android.media.MediaCodecInfo codec : codecs) {
            if (codec.isEncoder() || codec.getName().endsWith(".secure") != secure) {
                continue;
            }
            for (String type : codec.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mime)) {
                    return new MediaCodecInfo(codec.getName(), type, codec.getCapabilitiesForType(type));
                }
            }
        }
        return null;
    }
}
