package com.linecorp.planetkit.ui;

import annotations.NonNull2;

/**
 * value, not ordinal, is what reaches TextureController.setScaleType. CenterCrop is the initial
 * type in VideoRenderView.
 */
public enum PlanetKitViewScaleType {
    CenterCrop(3),
    FitCenter(2),
    ;

    @NonNull2
    public final int value;

    private PlanetKitViewScaleType(@NonNull2 int value) {
        this.value = value;
    }
}
