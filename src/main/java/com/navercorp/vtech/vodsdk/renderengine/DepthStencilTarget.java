/*
 * Creates and owns the OpenGL ES 2.0 renderbuffers that give a framebuffer depth and, optionally,
 * stencil storage at a fixed size. The static create is the only way to build one. It first tries
 * packed depth-plus-stencil storage, and if the driver rejects it, falls back to a separate depth
 * buffer and, for DEPTH_STENCIL, a separate 8-bit stencil buffer. isPacked and the getters report
 * which layout resulted, and release deletes what was made.
 */
package com.navercorp.vtech.vodsdk.renderengine;

import android.opengl.GLES20;

import com.navercorp.vtech.opengl.GLUtils;

public class DepthStencilTarget {
    private String identifier;
    private Format format;
    private int width;
    private int height;
    private boolean packed;
    private int depthRenderbuffer;
    private int stencilRenderbuffer;

    private DepthStencilTarget(String id, Format format, int width, int height) {
        this.identifier = id;
        this.format = format;
        this.width = width;
        this.height = height;
    }

    public static DepthStencilTarget create(String id, Format format, int width, int height) {
        DepthStencilTarget t = new DepthStencilTarget(id, format, width, height);
        int[] tmp = new int[1];
        tmp[0] = 0;
        GLES20.glGenRenderbuffers(1, tmp, 0);
        GLUtils.checkGlError("glGenRenderbuffers");
        t.depthRenderbuffer = tmp[0];
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, t.depthRenderbuffer);
        GLUtils.checkGlError("glBindRenderbuffer");

        // 35056 = GL_DEPTH24_STENCIL8_OES
        GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, 35056, width, height);
        // The error is read right after the call to tell a rejected packed format from success.
        // The depth renderbuffer stays bound for the fallback storage calls below.
        int packedError = GLES20.glGetError();
        GLUtils.checkGlError("glRenderbufferStorage");
        if (packedError != GLES20.GL_NO_ERROR) {

            String extensions = GLES20.glGetString(GLES20.GL_EXTENSIONS);
            if (extensions.contains("GL_OES_packed_depth_stencil")) {
                GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, 35056, width, height);
                GLUtils.checkGlError("glRenderbufferStorage");
                t.packed = true;
            } else {
                // Without packed storage, depth precision depends on extensions: 24 bits where
                // GL_OES_depth24 is listed, otherwise the core 16-bit format.
                if (extensions.contains("GL_OES_depth24")) {
                    // 33190 = GL_DEPTH_COMPONENT24_OES
                    GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, 33190, width, height);
                    GLUtils.checkGlError("glRenderbufferStorage");
                } else {
                    GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height);
                    GLUtils.checkGlError("glRenderbufferStorage");
                }

                // Only DEPTH_STENCIL gets a second, stencil-only renderbuffer, which is still
                // bound when create returns.
                if (format == Format.DEPTH_STENCIL) {
                    GLES20.glGenRenderbuffers(1, tmp, 0);
                    t.stencilRenderbuffer = tmp[0];
                    GLUtils.checkGlError("glGenRenderbuffers");
                    GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, t.stencilRenderbuffer);
                    GLUtils.checkGlError("glBindRenderbuffer");

                    GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_STENCIL_INDEX8, width, height);
                    GLUtils.checkGlError("glRenderbufferStorage");
                }
            }
        } else {
            // One buffer now holds depth and stencil, so stencilRenderbuffer stays 0.
            t.packed = true;
        }
        return t;
    }

    public int getDepthRenderbuffer() {
        return depthRenderbuffer;
    }

    /**
     * Returns 0 when the target is packed, was created as DEPTH, or has been released.
     */
    public int getStencilRenderbuffer() {
        return stencilRenderbuffer;
    }

    public Format getFormat() {
        return format;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return identifier;
    }

    public int getWidth() {
        return width;
    }

    public boolean isPacked() {
        return packed;
    }

    /**
     * Names are zeroed after deletion, so a repeated call deletes nothing twice. Size and format
     * stay readable afterwards.
     */
    public void release() {
        if (depthRenderbuffer > 0) {
            int[] tmp = new int[1];
            tmp[0] = depthRenderbuffer;
            GLES20.glDeleteRenderbuffers(1, tmp, 0);
            GLUtils.checkGlError("glDeleteRenderbuffers");
            depthRenderbuffer = 0;
        }
        if (stencilRenderbuffer > 0) {
            int[] tmp = new int[1];
            tmp[0] = stencilRenderbuffer;
            GLES20.glDeleteRenderbuffers(1, tmp, 0);
            GLUtils.checkGlError("glDeleteRenderbuffers");
            stencilRenderbuffer = 0;
        }
    }

    public enum Format {
        DEPTH,
        DEPTH_STENCIL
    }
}
