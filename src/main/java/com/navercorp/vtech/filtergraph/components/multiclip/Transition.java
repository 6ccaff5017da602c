/*
 * Read-only view of a clip transition: its interpolator, direction, start, duration, reversal and
 * int type. Source-only annotations mark the direction and type values.
 */
package com.navercorp.vtech.filtergraph.components.multiclip;

import android.view.animation.Interpolator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface Transition {
    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface Direction {
    }

    Interpolator getInterpolator();

    @Direction
    int getDirection();

    long getStartUs();

    long getDurationUs();

    boolean isReversed();

    @Type
    int getType();
}
