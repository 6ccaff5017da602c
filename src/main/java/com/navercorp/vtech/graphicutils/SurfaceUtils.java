/*
 * Reads the pixel format, width and height of a Surface through native methods. The SurfaceTexture
 * overloads wrap the texture in a temporary Surface for the query and release it in a finally
 * block, so it is freed even when the native call throws. Null arguments fail with
 * NullPointerException before any native code runs.
 */
package com.navercorp.vtech.graphicutils;

import android.graphics.SurfaceTexture;
import com.navercorp.vtech.opengl.GLNativeLibraryLoader;
import android.view.Surface;

import java.util.Objects;

public class SurfaceUtils {
    private SurfaceUtils() {
    }

    public static int getFormat(Surface surface) {
        Objects.requireNonNull(surface, "surface == null");
        return nativeGetFormat(surface);
    }

    public static int getHeight(Surface surface) {
        Objects.requireNonNull(surface, "surface == null");
        return nativeGetHeight(surface);
    }

    public static int getWidth(Surface surface) {
        Objects.requireNonNull(surface, "surface == null");
        return nativeGetWidth(surface);
    }

    public static int getFormat(SurfaceTexture surfaceTexture) {
        Objects.requireNonNull(surfaceTexture, "surfaceTexture == null");
        Surface surface = new Surface(surfaceTexture);
        try {
            return nativeGetFormat(surface);
        } finally {
            surface.release();
        }
    }

    public static int getHeight(SurfaceTexture surfaceTexture) {
        Objects.requireNonNull(surfaceTexture, "surfaceTexture == null");
        Surface surface = new Surface(surfaceTexture);
        try {
            return nativeGetHeight(surface);
        } finally {
            surface.release();
        }
    }

    public static int getWidth(SurfaceTexture surfaceTexture) {
        Objects.requireNonNull(surfaceTexture, "surfaceTexture == null");
        Surface surface = new Surface(surfaceTexture);
        try {
            return nativeGetWidth(surface);
        } finally {
            surface.release();
        }
    }

    private static native int nativeGetFormat(Surface surface);

    private static native int nativeGetHeight(Surface surface);

    private static native int nativeGetWidth(Surface surface);

    static {
        // The surface_utils library is loaded only when GLNativeLibraryLoader.hasLoadedLibraries()
        // returns false, and this check runs once, when the class is first initialized.
        if (!GLNativeLibraryLoader.hasLoadedLibraries()) {
            System.loadLibrary("surface_utils");
        }
    }

}
