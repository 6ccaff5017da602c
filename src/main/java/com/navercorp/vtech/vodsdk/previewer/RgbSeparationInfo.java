/*
 * Immutable value of radius, angle and z-order for an animation, with value-based equals, hashCode
 * and toString.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.vtech.filtergraph.ext.effect.animation.BaseAnimationInfo;

public final class RgbSeparationInfo implements BaseAnimationInfo {
    private final float angle;
    private final float radius;
    private final float zOrder;

    /**
     * Arguments come as radius, angle, zOrder, which differs from the field order above.
     */
    public RgbSeparationInfo(float radius, float angle, float zOrder) {
        this.radius = radius;
        this.angle = angle;
        this.zOrder = zOrder;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RgbSeparationInfo)) {
            return false;
        }
        RgbSeparationInfo rgbSeparationInfo = (RgbSeparationInfo) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Float.hashCode.
        if (Float.compare(this.radius, rgbSeparationInfo.radius) != 0 || Float.compare(this.angle, rgbSeparationInfo.angle) != 0 || Float.compare(this.zOrder, rgbSeparationInfo.zOrder) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the three hashes with multiplier 31, in the order radius, angle, zOrder.
        return (((Float.hashCode(this.radius) * 31) + Float.hashCode(this.angle)) * 31) + Float.hashCode(this.zOrder);
    }

    @Override
    public String toString() {
        return "RgbSeparationInfo(radius=" + this.radius + ", angle=" + this.angle + ", zOrder=" + this.zOrder + ')';
    }
}
