/*
 * Immutable pair of horizontal and vertical offsets as floats.
 */
package com.navercorp.vtech.vodsdk.previewer;

public class Offset2D {
    public final float offsetX;
    public final float offsetY;

    public Offset2D(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
