package com.navercorp.vtech.vodsdk.exceptions;

/**
 * Exception when storage is not enough
 */
public class NotEnoughStorageException extends RuntimeException {
    /**
     * Unchecked, so callers need not declare or catch it.
     */
    public NotEnoughStorageException(String msg){
        super(msg);
    }
}
