package com.navercorp.vtech.media.codec.decoder;

import com.navercorp.vtech.media.codec.Decoder;
import com.navercorp.vtech.media.extractor.TrackInfo;

/**
 * Decodes one track (audio or video) with MediaCodec into byte buffers, polled without blocking:
 * the synchronous twin of AsyncByteBufferHwDecoder. It runs SurfaceHwDecoder's loop on a codec
 * configured without a surface; each frame returns its output buffer to the codec when closed or
 * skipped.
 */
public final class ByteBufferHwDecoder {

    private ByteBufferHwDecoder() {
    }

    public static Decoder newDecoder(TrackInfo trackInfo) {
        return new SurfaceHwDecoder(trackInfo, CodecFormatUtils.makeMediaFormat(trackInfo), null);
    }
}
