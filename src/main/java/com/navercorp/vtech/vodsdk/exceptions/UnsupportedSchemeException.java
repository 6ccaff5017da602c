package com.navercorp.vtech.vodsdk.exceptions;

/**
 * Exception when a scheme is not supported
 */
public class UnsupportedSchemeException extends RuntimeException {
    /**
     * Unchecked, so callers need not declare or catch it.
     */
    public UnsupportedSchemeException(String msg){
        super(msg);
    }
}
