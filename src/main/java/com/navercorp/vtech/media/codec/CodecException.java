/*
 * Unchecked codec error; wrapping a MediaCodec.CodecException keeps only its message, not the
 * cause.
 */
package com.navercorp.vtech.media.codec;

import android.media.MediaCodec;

public class CodecException extends IllegalStateException {

    public CodecException(String message) {
        super(message);
    }

    public CodecException(MediaCodec.CodecException e) {
        super(e.getMessage());
    }
}
