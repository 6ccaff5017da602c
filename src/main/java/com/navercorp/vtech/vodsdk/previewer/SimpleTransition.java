/*
 * Fixed transition descriptor that reports the constructor's duration as both start and duration,
 * hands back the given interpolator and direction, and returns constants for reversal and type.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.view.animation.Interpolator;

import com.navercorp.vtech.filtergraph.components.multiclip.Transition;

public class SimpleTransition implements Transition {
    private final long durationUs;
    private final Interpolator interpolator;
    private final int type;

    public SimpleTransition(long durationUs, Interpolator interpolator, int type) {
        this.durationUs = durationUs;
        this.interpolator = interpolator;
        this.type = type;
    }

    @Override
    public Interpolator getInterpolator() {
        return interpolator;
    }

    /**
     * Direction is the constructor's type argument; getType returns a constant.
     */
    @Override
    public int getDirection() {
        return type;
    }

    @Override
    public boolean isReversed() {
        return true;
    }

    /**
     * Start equals the duration, e.g. 500,000 gives a start of 500,000.
     */
    @Override
    public long getStartUs() {
        return durationUs;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof SimpleTransition)) {
            return false;
        }

        SimpleTransition other = (SimpleTransition) obj;
        // Equality uses duration and interpolator but not the direction.
        return durationUs == other.getStartUs() &&
               getDurationUs() == other.getDurationUs() &&
               interpolator.equals(other.interpolator);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit duration into an int by XOR of its halves; type is left out, matching
        // equals.
        int result = (int) (durationUs ^ (durationUs >>> 32));
        result = 31 * result + (interpolator != null ? interpolator.hashCode() : 0);
        return result;
    }
}
