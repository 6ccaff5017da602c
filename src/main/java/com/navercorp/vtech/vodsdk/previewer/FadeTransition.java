/*
 * Transition value with a fixed type of 0 and no direction, built from a long and an Interpolator.
 * getStartUs returns the long, while getDurationUs always gives 0. Equality and hashing rest on
 * that long and the interpolator.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.view.animation.Interpolator;

import com.navercorp.vtech.filtergraph.components.multiclip.Transition;

public class FadeTransition implements Transition {
    private final long duration;
    private final Interpolator interpolator;

    public FadeTransition(long duration, Interpolator interpolator) {
        this.duration = duration;
        this.interpolator = interpolator;
    }

    @Override // com.navercorp.vtech.filtergraph.components.multiclip.Transition
    public int getType() {
        return 0;
    }

    @Override // com.navercorp.vtech.filtergraph.components.multiclip.Transition
    public int getDirection() {
        // Any caller asking for a direction gets an UnsupportedOperationException.
        throw new UnsupportedOperationException("FadeTransition has not direction");
    }

    @Override // com.navercorp.vtech.filtergraph.components.multiclip.Transition
    public long getStartUs() {
        return this.duration;
    }

    @Override // com.navercorp.vtech.filtergraph.components.multiclip.Transition
    public long getDurationUs() {
        return 0L;
    }

    @Override // com.navercorp.vtech.filtergraph.components.multiclip.Transition
    public boolean isReversed() {
        return false;
    }

    @Override // com.navercorp.vtech.filtergraph.components.multiclip.Transition
    public Interpolator getInterpolator() {
        return this.interpolator;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FadeTransition)) {
            return false;
        }
        FadeTransition fadeTransition = (FadeTransition) obj;
        // getDurationUs is 0 on both sides, so the outcome depends on the stored long and on
        // interpolator.equals.
        return this.duration == fadeTransition.getStartUs() && getDurationUs() == fadeTransition.getDurationUs() && this.interpolator.equals(fadeTransition.interpolator);
    }

    @Override
    public int hashCode() {
        // XOR of the high and low halves folds the 64-bit value into an int. A value below 2^32,
        // such as 1000000, hashes to itself before the interpolator hash is mixed in with factor
        // 31.
        int result = (int) (duration ^ (duration >>> 32));
        result = 31 * result + (interpolator != null ? interpolator.hashCode() : 0);
        return result;
    }
}
