/*
 * Picks a decoder for one clip session. Image sessions get an image decoder on the given texture.
 * Other sessions get a hardware surface decoder built from the session's first selected track, the
 * rate selector and the texture, wrapped so that frames carry clip timestamps.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal;

import android.graphics.SurfaceTexture;

import com.navercorp.vtech.media.codec.Decoder;
import com.navercorp.vtech.media.codec.OperatingRateSelector;
import com.navercorp.vtech.media.codec.decoder.SurfaceHwDecoder;

class DecoderFactory {
    private final ClipSession session;
    private final OperatingRateSelector rateSelector;
    private final SurfaceTexture texture;

    public DecoderFactory(ClipSession session, OperatingRateSelector rateSelector, SurfaceTexture texture) {
        this.session = session;
        this.rateSelector = rateSelector;
        this.texture = texture;
    }

    public EditorDecoder create() {
        if (session.isImageSource()) {
            return new ImageDecoder(session, texture);
        } else {
            Decoder decoder = SurfaceHwDecoder.newDecoder(session.getTrackInfo(), rateSelector, texture);
            return new VideoDecoderImpl(session, decoder);
        }
    }

}
