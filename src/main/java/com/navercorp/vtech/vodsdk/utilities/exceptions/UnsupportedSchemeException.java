/*
 * Unchecked exception carrying only a reason message for unsupported schemes.
 */
package com.navercorp.vtech.vodsdk.utilities.exceptions;

public class UnsupportedSchemeException extends RuntimeException {
    public UnsupportedSchemeException(String reason) {
        super(reason);
    }
}
