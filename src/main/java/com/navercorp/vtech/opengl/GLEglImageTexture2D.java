/*
 * GLEglImageTexture2D wraps an EGLImage created from a GL_TEXTURE_2D texture in the calling
 * thread's current context. That image can then be attached as the storage of another texture
 * target, including one in a different context. The display is captured at creation for the later
 * destroy. The methods are synchronized, and the volatile released flag guards against use after
 * destroy and against a double destroy.
 */
package com.navercorp.vtech.opengl;

import android.opengl.EGL14;
import android.opengl.EGL14Ext;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLImageKHR;
import android.opengl.GLES20Ext;

public class GLEglImageTexture2D implements GLObject {

    public static GLEglImageTexture2D create(final int textureId) {
        return create(textureId, false);
    }

    /**
     * A display and context must be current on this thread, or IllegalStateException is thrown.
     * The texture id must name a 2D texture in that context.
     */
    public static GLEglImageTexture2D create(final int textureId, final boolean preserved) {
        final EGLDisplay display = EGL14.eglGetCurrentDisplay();
        final EGLContext context = EGL14.eglGetCurrentContext();
        if (display == EGL14.EGL_NO_DISPLAY || context == EGL14.EGL_NO_CONTEXT)
            throw new IllegalStateException("No current display/context");

        final int[] attribList = { EGL14.EGL_NONE, EGL14.EGL_NONE, EGL14.EGL_NONE };
        // Both lists stay terminated: when preserved is set, index 2 is still EGL_NONE, and
        // otherwise the EGL_NONE at index 0 leaves the list empty.
        if (preserved) {
            attribList[0] = 0x30D2; /* EGL_IMAGE_PRESERVED_KHR */
            attribList[1] = EGL14.EGL_TRUE;
        }

        final EGLImageKHR image = EGL14Ext.eglCreateImageKHR(display, context, 0x30B1 /* EGL_GL_TEXTURE_2D_KHR */, textureId, attribList, 0);
        EglUtils.checkEglError("eglCreateImageKHR");

        return new GLEglImageTexture2D(display, image);
    }

    private GLEglImageTexture2D(final EGLDisplay display, final EGLImageKHR image) {
        this.display = display;
        this.image = image;
    }

    public final EGLDisplay display;

    public final EGLImageKHR image;

    public volatile boolean released = false;

    @Override
    public synchronized int getHandle() {
        return (int)image.getNativeHandle();
    }

    /**
     * This makes the image the storage of whichever texture is currently bound to texTarget, so
     * bind that texture before calling.
     */
    public synchronized void bindToTargetTexture(final int texTarget) {
        // texTarget: GLES20.GL_TEXTURE_2D or GLES11Ext.GL_TEXTURE_EXTERNAL_OES

        if (released)
            throw new IllegalStateException("This object has been released");

        GLES20Ext.glEGLImageTargetTexture2DOES(texTarget, image);
        GLUtils.checkGlError("glEGLImageTargetTexture2DOES");
    }

    /**
     * Only the first call destroys the image, and later calls just keep released true.
     */
    public synchronized void release() {
        if (!released)
            EGL14Ext.eglDestroyImageKHR(display, image);

        released = true;
    }
}
