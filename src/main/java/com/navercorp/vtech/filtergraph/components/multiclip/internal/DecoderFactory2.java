/*
 * Picks a decoder for a ClipSource. Frame-based sources get a PcmDecoder that generates silence.
 * All others get a SampleDecoder over a hardware ByteBuffer decoder built from the source's first
 * selected track.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal;

import com.navercorp.vtech.media.codec.Decoder;
import com.navercorp.vtech.media.codec.decoder.ByteBufferHwDecoder;

class DecoderFactory2 {
    public DecoderFactory2(ClipSource source) {
        this.source = source;
    }

    public ClipDecoder create() {
        if (source.isFrameBased()) {
            return new PcmDecoder(source);
        }

        var trackInfo = source.getSelectedTrack();
        Decoder baseDecoder = ByteBufferHwDecoder.newDecoder(trackInfo);

        return new SampleDecoder(source, baseDecoder);
    }

    private final ClipSource source;
}
