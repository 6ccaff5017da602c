package com.navercorp.vtech.vodsdk.editor.exceptions;

/**
 * Exception thrown when a data scheme is not supported.
 */

public class UnsupportedSchemeException extends RuntimeException {
    /**
     * Unchecked, so callers need not declare or catch it when a scheme is rejected.
     */
    public UnsupportedSchemeException(String message) {
        super(message);
    }
}
