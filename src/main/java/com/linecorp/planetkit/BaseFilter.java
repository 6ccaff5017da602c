package com.linecorp.planetkit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A filter of the render engine. Natively each filter is a renderer of its own: it is created by
 * the render engine's factory from one argument (a Java proxy or the handle of a native filter) and
 * told when the GL context it draws in comes and goes.
 */
public abstract class BaseFilter extends GLContextResource implements NativeInstanceProvider {

    @NonNull
    public final NativeBridge2 nativeContext = NativeBridgeHolder.getNativeBridge();

    @NonNull
    public final NativeInstance nativeInstance;

    public BaseFilter(@Nullable Object arg) {
        this.nativeInstance = nativeContext.factory.createNativeInstance(getClass(), arg);
    }

    @Override
    @NonNull
    public final NativeInstance getNativeInstance() {
        return nativeInstance;
    }

    @Override
    public void onInitGLResource() {
        nativeContext.bridge.rendererOnGLCreated(nativeInstance.address);
    }

    @Override
    public void onReleaseGLResource() {
        nativeContext.bridge.rendererOnGLDestroyed(nativeInstance.address);
    }
}
