/*
 * Describes a DecelerateInterpolator by one float factor, which the base checks against a (float)
 * constructor and then stores.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips.interpolator;

import android.view.animation.DecelerateInterpolator;

public final class DecelerateInterpolatorModel extends InterpolatorBaseModel {
    public DecelerateInterpolatorModel(float factor) throws NoSuchMethodException {
        super(DecelerateInterpolator.class, new Object[]{factor});
    }
}
