/*
 * Contract for getting and setting a view's scale type and blur factor. In VideoRenderView,
 * setBlurFactor drives the blur filter, while applyBlurFactor sets the consumer's clear color.
 */
package com.linecorp.planetkit.ui;

import androidx.annotation.NonNull;

public interface VideoViewScaling {
    public PlanetKitViewScaleType getScaleType();

    public void setScaleType(@NonNull PlanetKitViewScaleType scaleType);

    public int getBlurFactor();

    public void setBlurFactor(int clearColor);

    public void applyBlurFactor(int clearCount);
}
