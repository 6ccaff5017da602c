/*
 * Mutable builder for RgbSeparationInfo. Setters return nothing, so calls cannot be chained.
 */
package com.navercorp.vtech.vodsdk.previewer;

public final class RgbSeparationInfoBuilder {
    /**
     * Any field never set reaches build as -1.
     */
    private float radius = -1.0f;
    private float angle = -1.0f;
    private float zOrder = -1.0f;

    public final void setAngle(float angle) {
        this.angle = angle;
    }

    public final void setRadius(float radius) {
        this.radius = radius;
    }

    public final void setZOrder(float zOrder) {
        this.zOrder = zOrder;
    }

    public final RgbSeparationInfo build() {
        return new RgbSeparationInfo(this.radius, this.angle, this.zOrder);
    }
}
