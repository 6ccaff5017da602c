/*
 * Checked exception for preview failures; its four constructors match those of Exception, taking
 * an optional message and cause.
 */
package com.navercorp.vtech.vodsdk.previewer;

public class PreviewException extends Exception {
    public PreviewException() {
    }

    public PreviewException(String message) {
        super(message);
    }

    public PreviewException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public PreviewException(Throwable throwable) {
        super(throwable);
    }
}
