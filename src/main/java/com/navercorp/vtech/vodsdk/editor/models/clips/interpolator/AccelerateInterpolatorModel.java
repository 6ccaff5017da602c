/*
 * Describes an AccelerateInterpolator by one float factor, which the base checks against a (float)
 * constructor and then stores.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips.interpolator;

import android.view.animation.AccelerateInterpolator;

public final class AccelerateInterpolatorModel extends InterpolatorBaseModel {
    public AccelerateInterpolatorModel(float factor) throws NoSuchMethodException {
        super(AccelerateInterpolator.class, new Object[]{factor});
    }
}
