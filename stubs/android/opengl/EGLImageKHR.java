/*
 * Stand-in for the EGL_KHR_image_base handle type of the video SDK's native EGL extension binding
 * (a host library that is not available here).
 */
package android.opengl;

public class EGLImageKHR extends EGLObjectHandle {
    EGLImageKHR(long handle) {
        super(handle);
    }
}
