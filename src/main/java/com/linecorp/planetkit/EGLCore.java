/*
 * Wraps a native EGL core object. The constructor creates the native instance through the bridge
 * factory, init sets it up once, and makeCurrent binds a display and a surface only after init has
 * succeeded.
 */
package com.linecorp.planetkit;

import androidx.annotation.NonNull;

public final class EGLCore implements NativeInstanceProvider {
    @NonNull
    public final NativeInstance nativeInstance;

    /**
     * False until coreInit succeeds; a failed init leaves it false, so a later init call tries
     * again.
     */
    public boolean initialized;

    @NonNull
    public final PlanetKitNativeBridge nativeBridge;

    public EGLCore() {
        Object[] args = new Object[0];

        NativeBridge2 nativeBridge = NativeBridgeHolder.getNativeBridge();

        nativeInstance = nativeBridge.factory.createNativeInstance(EGLCore.class, args);

        initialized = false;

        this.nativeBridge = nativeBridge.getBridge();
    }

    public final synchronized boolean init() {
        // Synchronized so that concurrent callers do not run coreInit twice; once initialized,
        // later calls return true without touching native code.
        if (initialized) return true;

        initialized = nativeBridge.coreInit(nativeInstance.address);

        return initialized;
    }

    public final boolean makeCurrent(long display, long surface) {
        // Returns false without a native call when init has not succeeded.
        if (!initialized) return false;

        PlanetKitLogger.debug("EGLCore", this, "makeCurrent : " + display + " - " + surface);

        return nativeBridge.coreMakeCurrent(nativeInstance.address, display, surface);
    }

    @Override
    public final NativeInstance getNativeInstance() {
        return nativeInstance;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("EGLCore(");
        sb.append(nativeInstance);
        sb.append(')');
        return sb.toString();
    }

}
