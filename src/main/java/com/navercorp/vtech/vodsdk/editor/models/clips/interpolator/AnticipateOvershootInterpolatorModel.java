/*
 * Describes an AnticipateOvershootInterpolator by one or two float arguments. Each constructor
 * lets the base confirm that a constructor with those float parameters exists, then store the
 * values in order.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips.interpolator;

import android.view.animation.AnticipateOvershootInterpolator;

public final class AnticipateOvershootInterpolatorModel extends InterpolatorBaseModel {
    public AnticipateOvershootInterpolatorModel(float tension, float extraTension) throws
        NoSuchMethodException {
        super(AnticipateOvershootInterpolator.class, new Object[]{tension, extraTension});
    }

    public AnticipateOvershootInterpolatorModel(float tension) throws NoSuchMethodException {
        super(AnticipateOvershootInterpolator.class, new Object[]{tension});
    }
}
