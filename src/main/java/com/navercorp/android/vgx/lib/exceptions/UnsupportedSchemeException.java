/*
 * Declares an unchecked exception that carries only a message, passed straight to
 * RuntimeException.
 */
package com.navercorp.android.vgx.lib.exceptions;

public class UnsupportedSchemeException extends RuntimeException {
    public UnsupportedSchemeException(String message) {
        super(message);
    }
}
