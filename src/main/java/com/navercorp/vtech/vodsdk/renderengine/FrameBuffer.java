package com.navercorp.vtech.vodsdk.renderengine;

import android.opengl.GLES20;

import com.navercorp.vtech.opengl.GLUtils;

/**
 * A GL framebuffer object drawing into a {@link RenderTarget}'s texture (colour attachment 0).
 * A target made by {@link #create(String, int, int)} or set by {@link #setRenderTarget(RenderTarget)}
 * belongs to the frame buffer, which releases it when it is replaced or on {@link #release()}; one set
 * with {@code setRenderTarget(target, false)} stays the caller's.
 */
public class FrameBuffer {
    private final String id;
    private int handle;
    private RenderTarget renderTarget;
    private RenderTarget ownedTarget;
    private boolean bound;
    private boolean attached;
    private int previousFramebuffer;

    private FrameBuffer(String id, int handle) {
        this.id = id;
        this.handle = handle;
    }

    /** A frame buffer with no render target yet. */
    public static FrameBuffer create(String id) {
        int[] handles = new int[1];
        GLES20.glGenFramebuffers(1, handles, 0);
        GLUtils.checkGlError("glGenFramebuffers");
        return new FrameBuffer(id, handles[0]);
    }

    /** A frame buffer with its own RGBA render target of the given size. */
    public static FrameBuffer create(String id, int width, int height) {
        FrameBuffer frameBuffer = create(id);
        frameBuffer.setRenderTarget(RenderTarget.create(width, height));
        return frameBuffer;
    }

    public String getId() {
        return id;
    }

    public int getHandle() {
        return handle;
    }

    public int getWidth() {
        return renderTarget == null ? 0 : renderTarget.getWidth();
    }

    public int getHeight() {
        return renderTarget == null ? 0 : renderTarget.getHeight();
    }

    public RenderTarget getRenderTarget() {
        return renderTarget;
    }

    /** Sets a target that the frame buffer takes over (the one it held before is released). */
    public void setRenderTarget(RenderTarget target) {
        setRenderTarget(target, true);
    }

    /**
     * Sets the target drawn into; while attached, the new target's texture is attached at once.
     * With takeOwnership, the frame buffer's own previous target is released and the new one
     * becomes its own.
     */
    public void setRenderTarget(RenderTarget target, boolean takeOwnership) {
        if (takeOwnership) {
            if (ownedTarget != null && ownedTarget != target) {
                ownedTarget.release();
            }
            ownedTarget = target;
        }
        renderTarget = target;
        if (bound && attached) {
            attachTexture(target);
        }
    }

    public void bind() {
        if (!bound) {
            previousFramebuffer = GLUtils.getCurrentFramebuffer();
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, handle);
        bound = true;
    }

    public void unbind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previousFramebuffer);
        bound = false;
    }

    public void attach() {
        attachTexture(renderTarget);
        attached = true;
    }

    public void detach() {
        attachTexture(null);
        attached = false;
    }

    public void bindWithAttach() {
        bind();
        attach();
    }

    public void unbindWithDetach() {
        detach();
        unbind();
    }

    public boolean isBound() {
        return bound;
    }

    public void release() {
        if (bound) {
            unbindWithDetach();
        }
        if (ownedTarget != null) {
            ownedTarget.release();
            ownedTarget = null;
        }
        renderTarget = null;
        if (handle != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{handle}, 0);
            handle = 0;
        }
    }

    private void attachTexture(RenderTarget target) {
        int texture = target == null ? 0 : target.getTexture().getHandle();
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, texture, 0);
        GLUtils.checkGlError("glFramebufferTexture2D");
    }
}
