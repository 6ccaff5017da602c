package com.linecorp.planetkit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.linecorp.andromeda.render.common.RenderPixelFormat;
import com.linecorp.planetkit.internal.andromeda.render.jni.NativeRenderEngine;

/** Access point to access to native */
public final class NativeBridgeHolder {
    /** If supported, this will be not null */
    public static NativeBridge2 nativeBridge = NativeRenderEngine.INSTANCE.getLoaded();

    /** @hide */
    public static @NonNull NativeBridge2 getNativeBridge() {
        // The static field is read once into a local, so the null check and the return see the
        // same value.
        NativeBridge2 nativeBridge = NativeBridgeHolder.nativeBridge;
        if (nativeBridge != null) {
            return nativeBridge;
        }
        // A bridge that could not be created when the class loaded is tried again on every call; a
        // bridge created here is cached in the static field.
        nativeBridge = NativeRenderEngine.INSTANCE.getLoaded();
        NativeBridgeHolder.nativeBridge = nativeBridge;
        if (nativeBridge != null) {
            return nativeBridge;
        }
        // This method never returns null. When no bridge can be created, the fallback bridge is
        // returned and the field stays null, so the next call tries again.
        return NativeRenderEngine.nativeBridge;
    }

    /**
     * Checks your device supports PlanetKit native library.
     *
     * @return {@code true} if the native library is already loaded or can be loaded now
     */
    public static boolean isSupported() {
        final ModuleNode<NativeBridge2> library = NativeRenderEngine.INSTANCE;
        final SharedLibraryLoader loadedLibraries = SharedLibraryLoader.LoaderHolder.instance;
        final String libraryName = library.libraryName;
        boolean loaded;
        synchronized (loadedLibraries) {
            // The set of loaded names is read under its own lock. load() is tried only when this
            // library's name is not in the set yet.
            loaded = loadedLibraries.loadedLibraries.contains(libraryName);
        }
        return loaded || library.isLoaded();
    }

    // Sessions -------------------------------------------------------------------------------------------------------
    /**
     * Create a rendering session
     *
     * @return a new controller, or {@code null} if not supported
     */
    public static @Nullable TextureController createSession() {
        if (!isSupported()) {
            return null;
        }
        return new TextureController();
    }


    // Frame ----------------------------------------------------------------------------------------------------------
    /**
     * Create a video frame descriptor of an I420 image
     *
     * @return a descriptor object, or {@code null} if not supported
     */
    public static @Nullable VideoRenderer createI420Frame() {
        final RenderPixelFormat format = RenderPixelFormat.I420;
        if (!isSupported()) {
            return null;
        }

        return new VideoRenderer(2, format);
    }
}
