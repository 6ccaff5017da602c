/*
 * Describes a CycleInterpolator by its float cycle count, checked against a (float) constructor
 * and then stored.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips.interpolator;

import android.view.animation.CycleInterpolator;

public final class CycleInterpolatorModel extends InterpolatorBaseModel {
    public CycleInterpolatorModel(float cycles) throws NoSuchMethodException {
        super(CycleInterpolator.class, new Object[]{cycles});
    }
}
