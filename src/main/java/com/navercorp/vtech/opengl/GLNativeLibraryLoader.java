package com.navercorp.vtech.opengl;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loads the GL helper library (surface_utils) through ReLinker with a Context. Once the flag is
 * set, SurfaceUtils' static block skips System.loadLibrary.
 */
public class GLNativeLibraryLoader {
    private static final AtomicBoolean hasLoadedNativeLibraries = new AtomicBoolean(false);

    public static boolean hasLoadedLibraries() {
        return hasLoadedNativeLibraries.get();
    }

    public static synchronized void loadLibraries(Context context) {
        if (!hasLoadedNativeLibraries.get()) {
            ReLinker.loadLibrary(context, "surface_utils");
            hasLoadedNativeLibraries.set(true);
        }
    }
}
