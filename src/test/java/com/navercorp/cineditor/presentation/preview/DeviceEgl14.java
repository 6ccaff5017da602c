package com.navercorp.cineditor.presentation.preview;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEGL14;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the GPU's window surfaces (Robolectric's EGL14 shadow otherwise): a window surface made on a codec's
 * input surface hands each swap to that codec (DeviceEncoderCodec), at the presentation time set for the surface
 * (EGL_ANDROID_presentation_time, {@link PresentationTime}).
 */
@Implements(EGL14.class)
public class DeviceEgl14 extends ShadowEGL14 {
    private static final AtomicLong handles = new AtomicLong(1000);
    private static final Map<EGLSurface, Object> windows = new ConcurrentHashMap<>();
    private static final Map<EGLSurface, Long> times = new ConcurrentHashMap<>();

    @Implementation
    protected static EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object win, int[] attribs, int offset) {
        EGLSurface surface = ReflectionHelpers.callConstructor(EGLSurface.class,
                ClassParameter.from(long.class, handles.incrementAndGet()));
        windows.put(surface, win);
        return surface;
    }

    @Implementation
    protected static boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        Object window = windows.get(surface);
        DeviceEncoderCodec codec = window == null ? null : DeviceEncoderCodec.inputs.get(window);
        if (codec != null) {
            codec.frame(times.getOrDefault(surface, 0L) / 1000);
        }
        return true;
    }

    /** EGL_ANDROID_presentation_time: the time set for a surface's next swap. */
    @Implements(EGLExt.class)
    public static class PresentationTime {
        @Implementation
        protected static boolean eglPresentationTimeANDROID(EGLDisplay display, EGLSurface surface, long time) {
            times.put(surface, time);
            return true;
        }
    }
}
