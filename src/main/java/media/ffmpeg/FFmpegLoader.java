package media.ffmpeg;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

import com.getkeepsafe.relinker.ReLinker;

public class FFmpegLoader {
    public static final AtomicBoolean loaded = new AtomicBoolean(false);

    public static void loadLibraries(final Context context) {
        // Only the first caller loads. The flag flips before loading, so a failed load is never
        // retried.
        if (loaded.compareAndSet(false, true)) {
            // Libraries load before the ones that link against them.
            ReLinker.loadLibrary(context, "avutil");
            ReLinker.loadLibrary(context, "avcodec");
            ReLinker.loadLibrary(context, "avformat");
            ReLinker.loadLibrary(context, "ffmpeg-jni");
        }
    }

    public static boolean isLoaded() {
        return loaded.get();
    }
}
