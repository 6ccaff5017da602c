/*
 * Creates and fills a GL texture object and records its size, format, type, filters and wraps.
 * Each creation path (allocate, uploadBitmap, createWithParams) first calls genHandle, which
 * refuses an already-created texture, and then applyParameters sets filters and wraps. After that,
 * allocate reserves empty storage and uploadBitmap copies bitmap pixels. bind and unbind set the
 * active unit's binding for the recorded target, and unbind binds 0 rather than restoring an
 * earlier texture.
 */
package app.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

public class Texture2 extends GlResource {
    /**
     * Highest texture name issued by genHandle across all instances; destroy leaves it unchanged.
     */
    public static int maxId = -1;
    public int height;
    public int internalFormat;
    public int magFilter;
    public int minFilter;
    public int type;
    public int width;
    public int wrapS;
    public int wrapT;

    /**
     * -1 marks size, format and type as unknown until allocate or uploadBitmap records them.
     */
    public Texture2() {
        super("TEXTURE");
        this.width = -1;
        this.height = -1;
        this.internalFormat = -1;
        this.type = -1;
    }

    public void allocate(int width, int height, int target, int minFilter, int magFilter, int wrapS, int wrapT) {
        allocate(width, height, target, minFilter, magFilter, wrapS, wrapT, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE);
    }

    /**
     * Creates the texture and reserves width-by-height storage with no initial data. The shorter
     * overloads pass GL_TEXTURE_2D, linear filtering, clamp-to-edge wrapping, GL_RGBA and
     * GL_UNSIGNED_BYTE.
     */
    public void allocate(int width, int height, int target, int minFilter, int magFilter, int wrapS, int wrapT, int internalFormat, int type) {
        if (!genHandle(target)) {
            Log.e("Vfx", "Failed to create texture.");
            return;
        }
        applyParameters(minFilter, magFilter, wrapS, wrapT);
        this.width = width;
        this.height = height;
        bind();
        this.internalFormat = internalFormat;
        this.type = type;
        // Passing null data makes GL allocate the level-0 image without copying any pixels, so its
        // contents are uninitialized.
        GLES20.glTexImage2D(getTarget(), 0, GLES20.GL_RGBA, width, height, 0, internalFormat, type, null);
        unbind();
    }

    public void uploadBitmap(@NonNull Bitmap bitmap) {
        uploadBitmap(bitmap, GLES20.GL_TEXTURE_2D);
    }

    public void uploadBitmap(@NonNull Bitmap bitmap, int target) {
        uploadBitmap(bitmap, target, GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
    }

    /**
     * Creates the texture from a bitmap and records the bitmap's size; the two shorter overloads
     * default to GL_TEXTURE_2D, linear filtering and clamp-to-edge wrapping.
     */
    public void uploadBitmap(@NonNull Bitmap bitmap, int target, int minFilter, int magFilter, int wrapS, int wrapT) {
        if (!genHandle(target)) {
            Log.e("Vfx", "Failed to create texture.");
            return;
        }
        applyParameters(minFilter, magFilter, wrapS, wrapT);
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        boolean requiresRecycling = false;
        // Bitmaps in any other config are converted to an ARGB_8888 copy, and that copy is
        // recycled at the end; the caller's bitmap is never recycled here.
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            requiresRecycling = true;
        }
        bind();
        try {
            this.internalFormat = GLUtils.getInternalFormat(bitmap);
            this.type = GLUtils.getType(bitmap);
            // Premultiplied bitmaps have their pixels fetched with getPixels, which yields
            // non-premultiplied ARGB ints, and are uploaded by hand. Other bitmaps go to GLUtils
            // directly.
            if (bitmap.isPremultiplied()) {
                int[] pixels = new int[(bitmap.getWidth() * bitmap.getHeight())];
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                // Four bytes per pixel are needed. A direct ByteBuffer starts in big-endian order,
                // so each int put through the view lands as its bytes from high to low.
                ByteBuffer buffer = ByteBuffer.allocateDirect(((bitmap.getWidth() * bitmap.getHeight()) * 4));
                IntBuffer intBuffer = buffer.asIntBuffer();
                // The shift moves alpha from the top byte to the bottom. For example, 0x80FF0000
                // (alpha 0x80, red 0xFF) becomes 0xFF000080, which is stored as bytes FF 00 00 80,
                // that is R, G, B, A.
                for (int pixel : pixels) {
                    // ARGB -> RGBA
                    intBuffer.put((pixel << 8) | (pixel >>> 24));
                }
                GLES20.glTexImage2D(target, 0, this.internalFormat, bitmap.getWidth(), bitmap.getHeight(), 0, this.internalFormat, this.type, buffer);
            } else {
                GLUtils.texImage2D(getTarget(), 0, bitmap, 0);
            }
        } catch (Exception e) {
            // On failure the texture is unbound and deleted, so the caller sees isCreated return
            // false.
            e.printStackTrace();
            unbind();
            destroy();
        }
        unbind();
        if (requiresRecycling) {
            bitmap.recycle();
        }
    }

    /**
     * Generates one texture name, stores it with the target and raises maxId. It returns false
     * without changes if this texture already has a handle or if GL returns 0.
     */
    public final boolean genHandle(int target) {
        if (isCreated()) {
            Log.e("Vfx", "Texture is already created.");
            return false;
        }
        int[] param = new int[1];
        GLES20.glGenTextures(1, param, 0);
        int handle = param[0];
        if (handle <= 0) {
            Log.e("Vfx", "Failed to create texture.");
            return false;
        }
        setHandle(handle);
        setTarget(target);
        maxId = Math.max(maxId, getHandle());
        return true;
    }

    public int getHeight() {
        return this.height;
    }

    public int getMagFilter() {
        return this.magFilter;
    }

    public int getMinFilter() {
        return this.minFilter;
    }

    public int getInternalFormat() {
        return this.internalFormat;
    }

    public int getType() {
        return this.type;
    }

    public int getWidth() {
        return this.width;
    }

    public int getWrapS() {
        return this.wrapS;
    }

    public int getWrapT() {
        return this.wrapT;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMagFilter(int magFilter) {
        this.magFilter = magFilter;
    }

    public void setMinFilter(int minFilter) {
        this.minFilter = minFilter;
    }

    public void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public void setInternalFormat(int internalFormat) {
        this.internalFormat = internalFormat;
    }

    /**
     * Records the four settings and writes them to GL inside a bind and unbind pair, so the handle
     * and target must already be set.
     */
    public final void applyParameters(int minFilter, int magFilter, int wrapS, int wrapT) {
        this.minFilter = minFilter;
        this.magFilter = magFilter;
        this.wrapS = wrapS;
        this.wrapT = wrapT;
        bind();
        GLES20.glTexParameteri(getTarget(), GLES20.GL_TEXTURE_MIN_FILTER, minFilter);
        GLES20.glTexParameteri(getTarget(), GLES20.GL_TEXTURE_MAG_FILTER, magFilter);
        GLES20.glTexParameteri(getTarget(), GLES20.GL_TEXTURE_WRAP_S, wrapS);
        GLES20.glTexParameteri(getTarget(), GLES20.GL_TEXTURE_WRAP_T, wrapT);
        unbind();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setWrapS(int wrapS) {
        this.wrapS = wrapS;
    }

    public void setWrapT(int wrapT) {
        this.wrapT = wrapT;
    }

    public void unbind() {
        if (isCreated()) {
            GLES20.glBindTexture(getTarget(), 0);
        } else {
            Log.e("Vfx", "Texture is not created.");
        }
    }

    @Override
    public void destroy() {
        // Size is reset to -1 along with the handle, while format, type, filters and wraps keep
        // their last values.
        if (isCreated()) {
            GLES20.glDeleteTextures(1, new int[]{getHandle()}, 0);
            setHandle(-1);
            setTarget(-1);
            this.width = -1;
            this.height = -1;
        }
    }

    public void bind() {
        if (isCreated()) {
            GLES20.glBindTexture(getTarget(), getHandle());
        } else {
            Log.e("Vfx", "Texture is not created.");
        }
    }

    /**
     * Creates a texture object with linear filtering, clamp-to-edge wrapping and no storage.
     * allocate or uploadBitmap cannot follow on the same object, because genHandle refuses an
     * existing handle.
     */
    public void create(int target) {
        createWithParams(target, GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
    }

    /**
     * Allocates a GL_TEXTURE_2D of the given size with the default linear and clamp-to-edge
     * settings.
     */
    public void allocate(int width, int height) {
        allocate(width, height, GLES20.GL_TEXTURE_2D);
    }

    public void allocate(int width, int height, int target) {
        allocate(width, height, target, GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
    }

    public void createWithParams(int target, int minFilter, int magFilter, int wrapS, int wrapT) {
        if (!genHandle(target)) {
            Log.e("Vfx", "Failed to create texture");
            return;
        }
        applyParameters(minFilter, magFilter, wrapS, wrapT);
    }
}
