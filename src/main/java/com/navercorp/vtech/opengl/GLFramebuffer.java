/*
 * GLFramebuffer owns one GL framebuffer object, created in the context current at creation and
 * usable only while that context is current on the calling thread. It supports scoped use, where
 * bind and the Runnable form of attachColorTexture2D undo their change even if the action throws.
 * It also supports manual use through enable/disable and
 * attachColorTexture2D/detachColorTexture2D. Every method except disable and detachColorTexture2D
 * first checks the owner context, and all but release also reject a released object.
 */
package com.navercorp.vtech.opengl;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES20;

public class GLFramebuffer implements GLObject {

    public static GLFramebuffer create() {
        // The current context is recorded so that every later call can verify it runs in the same
        // context that owns the handle.
        final EGLContext ownerContext = EGL14.eglGetCurrentContext();
        if (ownerContext == EGL14.EGL_NO_CONTEXT)
            throw new IllegalStateException("No current context");

        final int[] framebuffers = new int[1];
        GLES20.glGenFramebuffers(1, framebuffers, 0);
        GLUtils.checkGlError("glGenFramebuffers");
        final int handle = framebuffers[0];

        return new GLFramebuffer(ownerContext, handle);
    }

    private GLFramebuffer(final EGLContext ownerContext, final int framebufferId) {
        this.ownerContext = ownerContext;
        this.framebufferId = framebufferId;
    }

    public final EGLContext ownerContext;

    public final int framebufferId;

    public volatile boolean released = false;

    /**
     * EGL contexts are compared with equals, so calling from a thread with a different or no
     * context throws.
     */
    public final void checkOwnerContext() {
        final EGLContext currentContext = EGL14.eglGetCurrentContext();
        if (!ownerContext.equals(currentContext))
            throw new IllegalStateException("Not owner context");
    }

    @Override
    public int getHandle() {
        checkOwnerContext();

        if (released)
            throw new IllegalStateException("This object has been released");

        return this.framebufferId;
    }

    /**
     * Deletion happens only once, but even a repeat call must run with the owner context current.
     */
    public void release() {
        checkOwnerContext();

        if (!released)
            GLES20.glDeleteFramebuffers(1, new int[] { this.framebufferId }, 0);

        released = true;
    }

    /**
     * This returns the framebuffer that was bound before, so a caller can restore it by binding
     * that value later.
     */
    public int enable() {
        checkOwnerContext();

        if (released)
            throw new IllegalStateException("This object has been released");

        final int originFramebuffer = GLUtils.getCurrentFramebuffer();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebufferId);
        return originFramebuffer;
    }

    /**
     * This has no owner or released check, and it always binds the default framebuffer 0 rather
     * than the value enable returned.
     */
    public void disable() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * This attaches to whatever framebuffer is currently bound to GL_FRAMEBUFFER and does not bind
     * this one itself, so call it inside bind or after enable. The action runs only if the
     * framebuffer is complete. The finally block detaches the texture even when the action throws.
     */
    public void attachColorTexture2D(final int texId, final Runnable action) {
        checkOwnerContext();

        if (released)
            throw new IllegalStateException("This object has been released");

        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texId, 0);

        final int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE)
            throw new GLException(0, "Framebuffer status incomplete: " + GLUtils.getFramebufferStatusString(status));

        try {
            action.run();
        } finally {
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, 0, 0);
        }
    }

    /**
     * Unlike the Runnable form, this leaves the texture attached. Pair it with
     * detachColorTexture2D.
     */
    public void attachColorTexture2D(final int texId) {
        checkOwnerContext();

        if (released)
            throw new IllegalStateException("This object has been released");

        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texId, 0);

        final int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE)
            throw new GLException(0, "Framebuffer status incomplete: " + GLUtils.getFramebufferStatusString(status));
    }

    public void detachColorTexture2D() {
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, 0, 0);
    }

    /**
     * The previous binding is read first and rebound in finally, so nested bind calls unwind
     * correctly even if an action throws.
     */
    public void bind(final Runnable action) {
        checkOwnerContext();

        if (released)
            throw new IllegalStateException("This object has been released");

        final int originFramebuffer = GLUtils.getCurrentFramebuffer();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebufferId);
        try {
            action.run();
        } finally {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, originFramebuffer);
        }
    }
}
