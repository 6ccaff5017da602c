/*
 * Pull-style decoder contract: samples go in through sendSample and frames come out through
 * receiveFrame, and either call may throw TryAgainException.
 */
package com.navercorp.vtech.media.codec;

import com.navercorp.vtech.media.extractor.Sample;

public interface Decoder {
    void flush();

    Frame receiveFrame() throws TryAgainException;

    void release();

    void sendSample(Sample sample) throws TryAgainException;

    interface Callback {
        void onError(Decoder decoder, CodecException e);
    }
}
