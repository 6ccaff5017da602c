/*
 * Loads the native FFmpeg libraries into the process through ReLinker and records success in a
 * shared flag that isLoaded reads without taking the lock.
 */
package media.ffmpeg;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

import com.getkeepsafe.relinker.ReLinker;

public class FFmpegLoader {
    public static final AtomicBoolean loaded = new AtomicBoolean(false);

    public static synchronized void loadLibraries(final Context context) {
        // Loads until one call succeeds; later calls do nothing.
        if (!loaded.get()) {
            // avutil, avcodec and avformat load before the JNI bridge. If any load throws, loaded
            // stays false and the next call retries all four.
            ReLinker.loadLibrary(context, "avutil");
            ReLinker.loadLibrary(context, "avcodec");
            ReLinker.loadLibrary(context, "avformat");
            ReLinker.loadLibrary(context, "ffmpeg-jni");
            loaded.set(true);
        }
    }

    public static boolean isLoaded() {
        return loaded.get();
    }
}
