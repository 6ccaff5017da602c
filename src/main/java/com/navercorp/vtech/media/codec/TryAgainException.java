package com.navercorp.vtech.media.codec;

/**
 * Exception to suggest a user try again later.
 */
public class TryAgainException extends Exception {

    /**
     * Constructs a new TryAgainException
     * @param msg the msg to be thrown
     */
    public TryAgainException(String msg) {
        // Only the message is kept; no cause is attached.
        super(msg);
    }
}
