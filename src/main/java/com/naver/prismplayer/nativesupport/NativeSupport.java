/*
 * Wraps the prismplayer native library. It tries to load the library in a static initializer and
 * checks whether loading worked before each key or zip call. Two atomic flags, loaded and error,
 * record the outcome. After the first context-based load fails, no further loads are tried through
 * that path. Zip access uses a native handle in three steps: openZip returns 0 when the library is
 * unavailable, and readZipEntry and closeZip treat 0 as no handle. Callers therefore open, read
 * and then close.
 */
package com.naver.prismplayer.nativesupport;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import com.naver.prismplayer.utils.Linker;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public class NativeSupport {
    private static final String NAME = "prismplayer";

    /**
     * Set by either load path on success. Once it is true, loadLibrary returns true at once.
     */
    private static AtomicBoolean loaded = new AtomicBoolean(false);
    /**
     * Set only when Linker.loadLibraryWithContext fails. loadLibrary then returns false on every
     * call without trying again.
     */
    private static AtomicBoolean error = new AtomicBoolean(false);

    static {
        load();
    }

    public static void load() {
        try {
            System.loadLibrary(NAME);
            loaded.set(true);

        } catch (Exception | UnsatisfiedLinkError e) {
            Log.e("KeyBox", "Failed to load 'prismplayer.so'", e);
        }
    }

    private static boolean loadLibrary(Context context) {
        if (loaded.get()) {
            return true;
        }
        if (error.get()) {
            return false;
        }

        if (Linker.loadLibraryWithContext(NAME, context)) {
            loaded.set(true);
            return true;
        } else {
            error.set(true);
            return false;
        }
    }

    /**
     * Returns null when neither load path works.
     */
    public static String getKey(Context context, int index) {
        return loadLibrary(context) ? NativeSupport.nativeGetKey(context, index) : null;
    }

    public static long openZip(Context context, String path) {
        return loadLibrary(context) ? NativeSupport.nativeOpenZip(path) : 0;
    }

    public static long readZipEntry(long handle, String name, ByteBuffer buffer) {
        // Returns -1 for a 0 handle, for example when openZip could not load the library.
        return handle != 0 ? NativeSupport.nativeReadZipEntry(handle, name, buffer) : -1;
    }

    public static void closeZip(long handle) {
        if (handle != 0) {
            NativeSupport.nativeCloseZip(handle);
        }
    }

    private native static String nativeGetKey(Context context, int index);

    private native static long nativeOpenZip(String path);
    private native static long nativeReadZipEntry(long handle, String name, ByteBuffer buffer);
    private native static void nativeCloseZip(long handle);
}
