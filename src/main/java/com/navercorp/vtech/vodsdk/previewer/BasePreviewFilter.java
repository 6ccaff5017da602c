/*
 * Abstract exception type that only forwards its message to PreviewException.
 */
package com.navercorp.vtech.vodsdk.previewer;

public abstract class BasePreviewFilter extends PreviewException {
    public BasePreviewFilter(String message) {
        super(message);
    }
}
