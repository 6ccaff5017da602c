/*
 * Stand-in for the video SDK's native binding of GL_OES_EGL_image (no GL driver here: binding an
 * EGL image to a texture does nothing).
 */
package android.opengl;

public final class GLES20Ext {
    private GLES20Ext() {
    }

    public static void glEGLImageTargetTexture2DOES(int target, EGLImageKHR image) {
    }
}
