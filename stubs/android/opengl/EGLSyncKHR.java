/*
 * Stand-in for the EGL_KHR_fence_sync handle type of the video SDK's native EGL extension binding
 * (a host library that is not available here).
 */
package android.opengl;

public class EGLSyncKHR extends EGLObjectHandle {
    EGLSyncKHR(long handle) {
        super(handle);
    }
}
