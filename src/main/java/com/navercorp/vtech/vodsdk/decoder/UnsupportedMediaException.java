package com.navercorp.vtech.vodsdk.decoder;

/**
 * A track that no decoder on the device (or the SDK) can take.
 */
public class UnsupportedMediaException extends Exception {
    public UnsupportedMediaException(String message) {
        super(message);
    }
}
