/*
 * Describes an AnticipateInterpolator by one float tension, which the base checks against a
 * (float) constructor and then stores.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips.interpolator;

import android.view.animation.AnticipateInterpolator;

public final class AnticipateInterpolatorModel extends InterpolatorBaseModel {
    public AnticipateInterpolatorModel(float tension) throws NoSuchMethodException {
        super(AnticipateInterpolator.class, new Object[]{tension});
    }
}
