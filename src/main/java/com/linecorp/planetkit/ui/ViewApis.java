/*
 * A package-private view contract for clearing a stream's view and for reading or setting the blur
 * factor and scale type.
 */
package com.linecorp.planetkit.ui;

import androidx.annotation.Keep;

import androidx.annotation.NonNull;

@Keep
interface ViewApis {
    void clearView(int streamId);
    int getBlurFactor();
    PlanetKitViewScaleType getScaleType();
    void setBlurFactor(int blurFactor);
    void setScaleType(@NonNull PlanetKitViewScaleType scaleType);
}
