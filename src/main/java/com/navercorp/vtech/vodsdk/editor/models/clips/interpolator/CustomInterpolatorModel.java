/*
 * Names a registered interpolator and may also record an Interpolator class and its constructor
 * arguments. Gson serializes the name next to the base model's type name and arguments.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips.interpolator;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.view.animation.Interpolator;


public final class CustomInterpolatorModel extends InterpolatorBaseModel {
    @SerializedName(value = "CustomInterpolatorName")
    @Expose
    protected String customInterpolatorName;

    /**
     * The base validates constructorArgs against interpolator first, so if no constructor matches,
     * NoSuchMethodException is thrown before the name is set.
     */
    public CustomInterpolatorModel(String registeredInterpolatorName, Class<? extends Interpolator> interpolator, Object[] constructorArgs) throws NoSuchMethodException {
        super(interpolator, constructorArgs);
        customInterpolatorName = registeredInterpolatorName;
    }

    /**
     * Skips validation: only the name is kept, and the argument list stays empty.
     */
    public CustomInterpolatorModel(String registeredInterpolatorName) {
        super();
        customInterpolatorName = registeredInterpolatorName;
    }

    public String getCustomInterpolatorName() {
        return customInterpolatorName;
    }
}
