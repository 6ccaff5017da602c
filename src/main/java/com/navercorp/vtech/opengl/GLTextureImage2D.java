package com.navercorp.vtech.opengl;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * This represents a GL_TEXTURE_2D texture object that has a known image size.
 */
public class GLTextureImage2D extends GLTexture {
    /**
     * The wrapped texture receives every GL call, and release() releases it.
     */
    public final GLTexture texture;

    public volatile boolean released = false;

    /**
     * Size and format are recorded on the Java side. format is passed as both the internal format
     * and the pixel format in every upload.
     */
    public volatile int format;
    public volatile int width;
    public volatile int height;

    public GLTextureImage2D(final GLTexture texture, final int width, final int height, final int format) {
        this.texture = texture;

        this.width = width;
        this.height = height;
        this.format = format;
    }

    public final void checkNotReleased() {
        if (released) throw new IllegalStateException("This object has been released");
    }

    /**
     * Creates a GLTextureImage2D instance.
     * @param width desired width
     * @param height desired height
     * @return newly created GLTextureImage2D instance
     */
    public static GLTextureImage2D create(final int width, final int height) {
        // Defaults to GL_RGBA with no data, so storage is allocated but its contents are
        // undefined.
        return create(width, height, GLES20.GL_RGBA, null);
    }

    /**
     * @param bitmap the bitmap to feed into the texture
     * @return newly created GLTextureImage2D instance
     */
    public static GLTextureImage2D createFromBitmap(final Bitmap bitmap) {
        Objects.requireNonNull(bitmap, "bitmap == null");

        if (bitmap.isRecycled()) {
            throw new IllegalArgumentException("bitmap is recycled");
        }

        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();

        // The recorded format comes from the bitmap, so update(Bitmap) later accepts only bitmaps
        // with the same internal format.
        final int internalFormat = android.opengl.GLUtils.getInternalFormat(bitmap);
        final GLTexture texture = GLTexture.createTexture2D();

        // The upload runs inside bind(), so the texture is bound for texImage2D and the target is
        // reset to 0 afterwards.
        texture.bind(() -> android.opengl.GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0));

        return new GLTextureImage2D(texture, width, height, internalFormat);
    }

    /**
     * Creates a GLTextureImage2D instance.
     * @param width desired width
     * @param height desired height
     * @param format desired pixel format
     * @return newly created GLTextureImage2D instance
     */
    public static GLTextureImage2D create(final int width, final int height, final int format) {
        return create(width, height, format, null);
    }

    /**
     * Creates a GLTextureImage2D instance.
     * @param width desired width
     * @param height desired height
     * @param format desired pixel format
     * @param data pixel data buffer to feed into the texture
     * @return newly created GLTextureImage2D instance
     */
    public static GLTextureImage2D create(final int width, final int height, final int format,
                                          @Nullable final ByteBuffer data) {
        final GLTexture texture = GLTexture.createTexture2D();
        texture.bind(() -> {
            // Null data allocates storage without filling it. Non-null data must hold
            // width*height*bytesPerPixel bytes; for example, 4x4 GL_RGBA needs 64.
            GLES20.glTexImage2D(texture.getTarget(), 0, format, width, height, 0, format, GLES20.GL_UNSIGNED_BYTE, data);
        });
        return new GLTextureImage2D(texture, width, height, format);
    }

    @Override
    public void bind(final Runnable runnable) {
        checkNotReleased();

        texture.bind(runnable);
    }

    @Override
    public void disable() {
        // Has no release check. It only resets the target to 0.
        texture.disable();
    }

    @Override
    public void enable() {
        checkNotReleased();

        texture.enable();
    }

    /**
     * Gets texture resource format
     * @return GL_ALPHA, GL_RGB, GL_RGBA, etc
     */
    public int getFormat() {
        checkNotReleased();

        return format;
    }

    /**
     * Gets texture handle
     * @return texture handle
     */
    @Override
    public int getHandle() {
        checkNotReleased();

        return texture.getHandle();
    }

    /**
     * Gets height of this texture
     * @return height
     */
    public int getHeight() {
        checkNotReleased();

        return height;
    }

    /**
     * supposedly {@link GLES20#GL_TEXTURE_2D}
     * @return texture target
     */
    @Override
    public int getTarget() {
        checkNotReleased();

        return texture.getTarget();
    }

    /**
     * Gets width of this texture
     * @return width
     */
    public int getWidth() {
        checkNotReleased();

        return width;
    }

    @Override
    public void release() {
        // Releases the wrapped texture once. Repeated calls only set the flag.
        if (!released) {
            texture.release();
        }

        released = true;
    }

    /**
     * Allocates different sized area of texture storage.
     * @param newWidth new width
     * @param newHeight new height
     */
    public void resize(final int newWidth, final int newHeight) {
        checkNotReleased();

        // Acts on whatever texture is currently bound to the target, so the caller binds this
        // texture first.
        GLES20.glTexImage2D(texture.getTarget(),
                0, format, newWidth, newHeight, 0, format, GLES20.GL_UNSIGNED_BYTE, null);

        width = newWidth;
        height = newHeight;
    }

    /**
     * Updates texture content with given pixel data buffer
     * @param data pixel data buffer
     */
    public void update(final ByteBuffer data) {
        checkNotReleased();

        // Writes the full recorded width x height from offset 0,0 into the bound texture. data
        // must cover that area; for example, 640x480 GL_RGBA needs 1,228,800 bytes.
        GLES20.glTexSubImage2D(texture.getTarget(),
                0, 0, 0, width, height, format, GLES20.GL_UNSIGNED_BYTE, data);
    }

    /**
     * Updates texture content with given Bitmap
     * @param bitmap the input Bitmap
     */
    public void update(final Bitmap bitmap) {
        Objects.requireNonNull(bitmap, "bitmap == null");

        if (bitmap.isRecycled()) {
            throw new IllegalArgumentException("bitmap is recycled");
        }

        // The format check runs before checkNotReleased(). A mismatching bitmap on a released
        // object therefore throws IllegalArgumentException, not IllegalStateException.
        if (android.opengl.GLUtils.getInternalFormat(bitmap) != format) {
            throw new IllegalArgumentException();
        }

        checkNotReleased();

        // Like update(ByteBuffer), this writes into the texture currently bound to the target.
        android.opengl.GLUtils.texSubImage2D(getTarget(), 0, 0, 0, bitmap);
    }
}
