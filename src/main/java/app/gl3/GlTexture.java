/*
 * Wraps one GL texture and, when built from a size, a framebuffer that renders into it, so the
 * object can be drawn from, drawn into and read back. The Bitmap path uploads pixels with no
 * framebuffer, the size path reserves empty storage and attaches a framebuffer, and release
 * deletes whatever exists and resets ids and sizes to -1. Width and height then drive the
 * viewport, pixel reads and pixel updates. Each GLES20 call needs a current GL context on the
 * calling thread.
 */
package app.gl3;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import app.logging.ImageEditorLogger;

import java.nio.Buffer;
import java.util.Vector;

public class GlTexture {
    public static final float[] IDENTITY_MATRIX = new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F};
    /**
     * Read column-major, this scales y by -1 and adds 1, mapping a coordinate y to 1 - y, so 0.25
     * becomes 0.75.
     */
    public static final float[] FLIPPED_Y_MATRIX = new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, -1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 1.0F};
    /**
     * Stays -1 until a texture exists; release deletes only ids above zero.
     */
    public int textureId = -1;
    public int framebufferId = -1;
    public int width = -1;
    public int height = -1;
    /**
     * Used by readPixel for binding; allocate and the unbind steps use their own fixed target
     * instead.
     */
    public int framebufferTarget = 36160;
    /**
     * Both matrices start as the shared identity array, and the getters return the stored array
     * itself.
     */
    public float[] baseMatrix = IDENTITY_MATRIX;
    public float[] transformMatrix = IDENTITY_MATRIX;

    public GlTexture() {
    }

    public GlTexture(Bitmap bitmap) {
        this.bind(bitmap);
    }

    public GlTexture(int width, int height) {
        this.allocate(width, height);
    }

    /**
     * Sizes are stored first because glTexImage2D reads them; on either failure release deletes
     * any texture already made and resets the sizes to -1.
     */
    public void allocate(int width, int height) {
        this.width = width;
        this.height = height;
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        int texture = textures[0];
        if (texture <= 0) {
            ImageEditorLogger.INSTANCE.log(this.getClass().toString(), "텍스쳐 생성 실패", null, false);
            this.release();
            return;
        }
        this.textureId = texture;
        GLES20.glBindTexture(3553, texture);
        GLES20.glTexParameteri(3553, 10241, 9729);
        GLES20.glTexParameteri(3553, 10240, 9729);
        GLES20.glTexParameteri(3553, 10242, 33071);
        GLES20.glTexParameteri(3553, 10243, 33071);
        GLES20.glTexImage2D(3553, 0, 6408, this.width, this.height, 0, 6408, 5121, null);
        GLES20.glBindTexture(3553, 0);
        int[] framebuffers = new int[1];
        GLES20.glGenFramebuffers(1, framebuffers, 0);
        int framebuffer = framebuffers[0];
        if (framebuffer <= 0) {
            ImageEditorLogger.INSTANCE.log(this.getClass().toString(), "프레임버퍼 생성 실패", null, false);
            this.release();
            return;
        }
        this.framebufferId = framebuffer;
        // Attaches the texture to the framebuffer so that drawing into the framebuffer fills the
        // texture.
        GLES20.glBindFramebuffer(36160, framebuffer);
        GLES20.glFramebufferTexture2D(36160, 36064, 3553, this.textureId, 0);
        GLES20.glBindFramebuffer(36160, 0);
    }

    /**
     * Makes a texture from the bitmap only; framebufferId is left as it was, and on failure just a
     * log entry is written while the sizes keep the bitmap's values.
     */
    public void bind(Bitmap bitmap) {
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        int[] elements = new int[1];
        GLES20.glGenTextures(1, elements, 0);
        int texture = elements[0];
        if (texture <= 0) {
            ImageEditorLogger.INSTANCE.log(this.getClass().toString(), "텍스쳐 생성 실패", null, false);
        } else {
            this.textureId = texture;
            GLES20.glBindTexture(3553, texture);
            GLES20.glTexParameteri(3553, 10241, 9729);
            GLES20.glTexParameteri(3553, 10240, 9729);
            GLES20.glTexParameteri(3553, 10242, 33071);
            GLES20.glTexParameteri(3553, 10243, 33071);
            GLUtils.texImage2D(3553, 0, bitmap, 0);
            GLES20.glBindTexture(3553, 0);
        }
    }

    /**
     * Ids are set to -1 after deletion, so a second call deletes nothing.
     */
    public void release() {
        int[] elements;
        if (this.textureId > 0) {
            elements = new int[1];
            elements[0] = this.textureId;
            GLES20.glDeleteTextures(1, elements, 0);
            this.textureId = -1;
        }

        if (this.framebufferId > 0) {
            elements = new int[1];
            elements[0] = this.framebufferId;
            GLES20.glDeleteFramebuffers(1, elements, 0);
            this.framebufferId = -1;
        }

        this.width = -1;
        this.height = -1;
    }

    public int getFramebufferId() {
        return this.framebufferId;
    }

    /**
     * After release this reads 0, 0, -1, -1.
     */
    public Vector<Integer> getViewport() {
        Vector<Integer> vec = new Vector<>();
        vec.add(0);
        vec.add(0);
        vec.add(this.width);
        vec.add(this.height);
        return vec;
    }

    public int getHeight() {
        return this.height;
    }

    @Override
    public void finalize() {
        this.release();
    }

    public int getFramebufferTarget() {
        return this.framebufferTarget;
    }

    public int getTextureId() {
        return this.textureId;
    }

    public float[] getTransformMatrix() {
        return this.transformMatrix;
    }

    public float[] getBaseMatrix() {
        return this.baseMatrix;
    }

    public int getWidth() {
        return this.width;
    }

    /**
     * Only buffers[0] is filled, with the whole width x height area.
     */
    public void readPixel(Buffer[] buffers) {
        GLES20.glBindFramebuffer(this.framebufferTarget, this.getFramebufferId());
        GLES20.glReadPixels(0, 0, this.width, this.height, 6408, 5121, buffers[0]);
        GLES20.glBindFramebuffer(36160, 0);
    }

    public void setFramebufferTarget(int framebufferTarget) {
        this.framebufferTarget = framebufferTarget;
    }

    public void setTransformMatrix(float[] transformMatrix) {
        this.transformMatrix = transformMatrix;
    }

    public void setBaseMatrix(float[] baseMatrix) {
        this.baseMatrix = baseMatrix;
    }

    /**
     * Overwrites the texture in place without resizing, so the texture must already exist at this
     * width and height.
     */
    public void updatePixels(Buffer buf) {
        GLES20.glBindTexture(3553, this.textureId);
        GLES20.glTexSubImage2D(3553, 0, 0, 0, this.width, this.height, 6408, 5121, buf);
        GLES20.glBindTexture(3553, 0);
    }
}
