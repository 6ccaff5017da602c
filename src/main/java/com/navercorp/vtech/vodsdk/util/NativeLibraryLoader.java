/*
 * Loads the SDK's native libraries, starting with soundtouch, once per process and records whether
 * that load has finished.
 */
package com.navercorp.vtech.vodsdk.util;

import media.ffmpeg.FFmpegLoader;

import android.content.Context;
import com.navercorp.vtech.opengl.GLNativeLibraryLoader;

import com.navercorp.vtech.commonlib.AudioProcNativeLibraryLoader;

import java.util.concurrent.atomic.AtomicBoolean;

import com.getkeepsafe.relinker.ReLinker;

public class NativeLibraryLoader {
    /**
     * Atomic so hasLoadedLibraries can read it without taking the class lock that loadLibrary
     * holds.
     */
    private static final AtomicBoolean loaded = new AtomicBoolean(false);

    public static boolean hasLoadedLibraries() {
        return loaded.get();
    }

    /**
     * Synchronized so two threads calling at once cannot both run the loads.
     */
    public static synchronized void loadLibrary(Context context) {
        // Loads until one call succeeds; later calls do nothing.
        if (!loaded.get()) {
            ReLinker.loadLibrary(context, "soundtouch");
            FFmpegLoader.loadLibraries(context);
            GLNativeLibraryLoader.loadLibraries(context);
            AudioProcNativeLibraryLoader.loadLibraries(context);
            loaded.set(true);
        }
    }
}
