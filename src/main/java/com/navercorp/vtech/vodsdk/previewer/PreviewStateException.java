/*
 * PreviewException subtype that is built from a message only.
 */
package com.navercorp.vtech.vodsdk.previewer;

public class PreviewStateException extends PreviewException {
    public PreviewStateException(String message) {
        super(message);
    }
}
