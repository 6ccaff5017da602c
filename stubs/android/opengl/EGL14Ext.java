/*
 * Stand-in for the video SDK's native binding of the EGL KHR fence-sync and image extensions.
 * There is no EGL driver here: syncs and images are plain handles, a created fence counts as
 * signalled at once, and the calls answer as a driver would on success.
 */
package android.opengl;

import java.util.concurrent.atomic.AtomicLong;

public final class EGL14Ext {
    public static final int EGL_SYNC_FENCE_KHR = 0x30F9;
    public static final int EGL_TIMEOUT_EXPIRED_KHR = 0x30F5;
    public static final int EGL_CONDITION_SATISFIED_KHR = 0x30F6;
    public static final EGLSyncKHR EGL_NO_SYNC_KHR = new EGLSyncKHR(0);
    public static final EGLImageKHR EGL_NO_IMAGE_KHR = new EGLImageKHR(0);

    private static final AtomicLong nextHandle = new AtomicLong(1);

    private EGL14Ext() {
    }

    public static EGLSyncKHR eglCreateSyncKHR(EGLDisplay display, int type, int[] attribList, int offset) {
        return new EGLSyncKHR(nextHandle.getAndIncrement());
    }

    public static boolean eglDestroySyncKHR(EGLDisplay display, EGLSyncKHR sync) {
        return sync != null && sync != EGL_NO_SYNC_KHR;
    }

    public static int eglWaitSyncKHR(EGLDisplay display, EGLSyncKHR sync, int flags) {
        return EGL14.EGL_TRUE;
    }

    public static int eglClientWaitSyncKHR(EGLDisplay display, EGLSyncKHR sync, int flags, long timeout) {
        return EGL_CONDITION_SATISFIED_KHR;
    }

    public static EGLImageKHR eglCreateImageKHR(EGLDisplay display, EGLContext context, int target,
                                                int buffer, int[] attribList, int offset) {
        return new EGLImageKHR(nextHandle.getAndIncrement());
    }

    public static boolean eglDestroyImageKHR(EGLDisplay display, EGLImageKHR image) {
        return image != null && image != EGL_NO_IMAGE_KHR;
    }
}
