package com.navercorp.vtech.vodsdk.exceptions;

/**
 * Exception when RAM capacity issue occur
 */
public class NotEnoughMemoryException extends RuntimeException {
    /**
     * Unchecked, so callers need not declare or catch it.
     */
    public NotEnoughMemoryException(String msg){
        super(msg);
    }
}
