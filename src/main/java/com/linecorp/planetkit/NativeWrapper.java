/*
 * Holds a native instance created by the process-wide native bridge factory from the provider's
 * runtime class and arguments, and returns it as a NativeInstanceProvider.
 */
package com.linecorp.planetkit;

import androidx.annotation.NonNull;

public final class NativeWrapper implements NativeInstanceProvider {

    @NonNull
    public final NativeBridge2 platform;

    @NonNull
    public final NativeInstance nativeInstance;

    public NativeWrapper(@NonNull NativeInstanceProvider provider, Object... args) {

        platform = NativeBridgeHolder.getNativeBridge();
        // Keyed by provider.getClass(), so a subclass passes its own class to the factory.
        nativeInstance = platform.factory
                .createNativeInstance(provider.getClass(), args);
    }

    @Override
    @NonNull
    public final NativeInstance getNativeInstance() {
        return nativeInstance;
    }

}
