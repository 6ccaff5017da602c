/*
 * Loads the avutil, swresample and AudioProc native libraries through ReLinker and records success
 * in an AtomicBoolean, which AudioProc and VolumeAudioFilter check before falling back to
 * System.loadLibrary.
 */
package com.navercorp.vtech.commonlib;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

import com.getkeepsafe.relinker.ReLinker;

public class AudioProcNativeLibraryLoader {
    private static final AtomicBoolean hasLoadedNativeLibraries = new AtomicBoolean(false);

    public static boolean hasLoadedLibraries() {
        return hasLoadedNativeLibraries.get();
    }

    public static synchronized void loadLibraries(Context context) {
        // Loads until one call succeeds; later calls do nothing.
        if (!hasLoadedNativeLibraries.get()) {
            ReLinker.loadLibrary(context, "avutil");
            ReLinker.loadLibrary(context, "swresample");
            ReLinker.loadLibrary(context, "AudioProc");
            // Set only after all three loads return, so a throwing load leaves the flag false.
            hasLoadedNativeLibraries.set(true);
        }
    }
}
