/*
 * Directionless transition of type 1, defined only by a duration and an interpolator. getStartUs
 * and getDurationUs both return the same stored duration. Equality and hashing use exactly those
 * two values.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.view.animation.Interpolator;

import com.navercorp.vtech.filtergraph.components.multiclip.Transition;

public class DissolveTransition implements Transition {
    private final long duration;

    public DissolveTransition(long duration, Interpolator interpolator) {
        this.duration = duration;
        this.interpolator = interpolator;
    }

    @Override
    public long getStartUs() {
        return duration;
    }

    @Override
    public long getDurationUs() {
        return duration;
    }

    @Override
    public Interpolator getInterpolator() {
        return interpolator;
    }

    private final Interpolator interpolator;

    @Override
    public int getType() {
        // Fixed type code; every instance reports 1.
        return 1;
    }

    @Override
    public boolean isReversed() {
        return false;
    }

    @Override
    public int getDirection() {
        // Any call throws, so callers must not ask this type for a direction.
        throw new UnsupportedOperationException("DissolveTransition has not direction");
    }

    @Override
    public boolean equals(Object o) {
        if ( this == o ) return true;
        if ( !(o instanceof DissolveTransition) ) return false;
        DissolveTransition that = (DissolveTransition) o;
        // Compares the stored duration against the other instance's start and duration getters,
        // which both return its duration. Two instances therefore match when their durations and
        // interpolators are equal.
        return duration == that.getStartUs()
                && getDurationUs() == that.getDurationUs()
                && interpolator.equals(that.interpolator);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit duration into an int the same way Long.hashCode does, then mixes in the
        // interpolator's hash, or 0 when it is null.
        int result = (int) (duration ^ (duration >>> 32));
        result = 31 * result + (interpolator != null ? interpolator.hashCode() : 0);
        return result;
    }
}
