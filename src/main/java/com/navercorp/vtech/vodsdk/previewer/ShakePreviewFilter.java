/*
 * Exception subtype of BasePreviewFilter that only hands its message upward.
 */
package com.navercorp.vtech.vodsdk.previewer;

public class ShakePreviewFilter extends BasePreviewFilter {
    public ShakePreviewFilter(String message) {
        super(message);
    }
}
