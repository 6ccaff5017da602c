package com.navercorp.vtech.vodsdk.decoder;

/**
 * The device's codec list could not be read.
 */
public class DecoderQueryException extends RuntimeException {
    public DecoderQueryException(Throwable cause) {
        super(cause);
    }
}
