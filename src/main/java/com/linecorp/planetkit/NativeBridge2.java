package com.linecorp.planetkit;

import androidx.annotation.NonNull;

/**
 * What the render engine module hands out once its library is loaded: the factory that creates and
 * deletes the native render objects, and the bridge through which they are driven.
 */
public final class NativeBridge2 implements Marker {
    @NonNull
    public final NativeInstanceFactory factory;

    @NonNull
    public final PlanetKitNativeBridge bridge;

    public NativeBridge2(@NonNull NativeInstanceFactory factory, @NonNull PlanetKitNativeBridge bridge) {
        this.factory = factory;
        this.bridge = bridge;
    }

    @NonNull
    public final PlanetKitNativeBridge getBridge() {
        return bridge;
    }
}
