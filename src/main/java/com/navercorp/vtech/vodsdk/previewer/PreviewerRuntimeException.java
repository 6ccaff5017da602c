/*
 * Unchecked exception carrying only a message, with no cause.
 */
package com.navercorp.vtech.vodsdk.previewer;

public class PreviewerRuntimeException extends RuntimeException {

    public PreviewerRuntimeException(String message) {
        super(message);
    }
}
