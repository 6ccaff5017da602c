/*
 * Lists view scale modes. Each mode's integer value is what VideoRenderView passes to
 * TextureController.setScaleType: CenterCrop is 3 and FitCenter is 2.
 */
package com.linecorp.planetkit.ui;

import androidx.annotation.NonNull;

public enum PlanetKitViewScaleType {
    CenterCrop(3),
    FitCenter(2),
    ;

    @NonNull
    public final int value;

    private PlanetKitViewScaleType(@NonNull int value) {
        this.value = value;
    }
}
