/*
 * Exception subtype of BasePreviewFilter that only passes its message up.
 */
package com.navercorp.vtech.vodsdk.previewer;

public class ScalePreviewFilter extends BasePreviewFilter {
    public ScalePreviewFilter(String message) {
        super(message);
    }
}
