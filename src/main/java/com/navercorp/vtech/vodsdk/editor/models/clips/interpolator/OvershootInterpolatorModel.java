/*
 * Describes an OvershootInterpolator by one float tension, which the base checks against a (float)
 * constructor and then stores.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips.interpolator;

import android.view.animation.OvershootInterpolator;

public final class OvershootInterpolatorModel extends InterpolatorBaseModel {
    public OvershootInterpolatorModel(float tension) throws NoSuchMethodException {
        super(OvershootInterpolator.class, new Object[]{tension});
    }
}
