/*
 * Lifecycle contract for a callback-driven decoder: after setCallback and start, the decoder asks
 * the callback for input through onSampleRequired and reports frames, output format changes and
 * errors through it.
 */
package com.navercorp.vtech.media.codec;

import com.navercorp.vtech.media.extractor.Sample;

public interface AsyncDecoder {
    void flush();

    void release();

    void reset();

    void setCallback(Callback callback);

    void start();

    void stop();

    public interface Callback {
        void onError(AsyncDecoder decoder, CodecException e);

        void onFrameAvailable(AsyncDecoder decoder, Frame frame);

        void onOutputFormatChanged(AsyncDecoder decoder, FrameInfo frameInfo);

        Sample onSampleRequired(AsyncDecoder decoder);
    }
}
