package app.gl2;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

/**
 * Wraps one GL texture name. Width, height, format and type stay -1 until storage is created or
 * adopted.
 */
public class GlTexture extends GlResource {

    public static int maxHandle = -1;

    public int width, height;
    public int format, type;

    /**
     * Creates a blank texture object.
     */
    public GlTexture() {
        super("TEXTURE");

        width = height = -1;
        format = type = -1;
    }

    /**
     * Binds current texture.
     *
     * @see #unbind()
     */
    public void bind() {
        if (isCreated()) GLES20.glBindTexture(getTarget(), getHandle());
        else Log.e("VGX", "Texture.bind() >> Texture is not created.");
    }

    public int getHeight() {
        return height;
    }

    /**
     * @return The texture format.
     */
    public int getFormat() {
        return format;
    }

    /**
     * @return The pixel type.
     */
    public int getType() {
        return type;
    }

    /**
     * @return The texture width.
     */
    public int getWidth() {
        return width;
    }

    /**
     * Unbinds current texture.
     *
     * @see #bind()
     */
    public void unbind() {
        if (isCreated()) GLES20.glBindTexture(getTarget(), 0);
        else Log.e("VGX", "Texture.unbind() >> Texture is not created.");
    }

    @Override
    public void destroy() {
        if (!isCreated()) return;
        // glDeleteTextures takes an array, so the single handle is wrapped in a one-element array.
        GLES20.glDeleteTextures(1, new int[]{getHandle()}, 0);
        setHandle(-1);
        setTarget(-1);
        width = height = -1;
    }

    /**
     * Adopts a handle created elsewhere without calling glGenTextures, so maxHandle is not
     * updated. Format and type are set to RGBA/UNSIGNED_BYTE without querying the real storage.
     */
    public void initialize(int width, int height, int handle) {
        this.width = width;
        this.height = height;
        format = GLES20.GL_RGBA;    // Default format.
        type = GLES20.GL_UNSIGNED_BYTE;
        setHandle(handle);
        setTarget(GLES20.GL_TEXTURE_2D);
    }

    /**
     * Binds, sets the four parameters, then binds 0. Afterwards this target has no texture bound,
     * not whatever was bound before.
     */
    public final void setParameters(int min, int mag, int wrapS, int wrapT) {
        bind();
        GLES20.glTexParameteri(getTarget(), GLES20.GL_TEXTURE_MIN_FILTER, min);
        GLES20.glTexParameteri(getTarget(), GLES20.GL_TEXTURE_MAG_FILTER, mag);
        GLES20.glTexParameteri(getTarget(), GLES20.GL_TEXTURE_WRAP_S, wrapS);
        GLES20.glTexParameteri(getTarget(), GLES20.GL_TEXTURE_WRAP_T, wrapT);
        unbind();
    }

    public void createWithFilter(int subType, int min, int mag, int wrapS, int wrapT) {
        // A failed genTexture (already created, or GL returned 0) is only logged, and the caller
        // gets no signal.
        if (!genTexture(subType)) {
            Log.e("VGX", "Texture.create() >> Failed to create texture.");
            return;
        }
        setParameters(min, mag, wrapS, wrapT);
    }

    /**
     * Allocates texture storage without loading bitmap.
     */
    public void allocate(int width, int height, int subType, int min, int mag, int wrapS, int wrapT) {
        allocateWithFormat(width, height, subType, min, mag, wrapS, wrapT, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE);
    }

    /**
     * @param width Texture width.
     * @param height Texture height.
     * @param subType Texture target.
     * @param min Min filter.
     * @param mag Mag filter.
     * @param wrapS First axis.
     * @param wrapT Second axis.
     * @param format Pixel data format.
     * @param type Pixel data type.
     *
     * @see #loadBitmap(android.graphics.Bitmap, int)
     */
    public void allocateWithFormat(int width, int height, int subType, int min, int mag, int wrapS, int wrapT, int format, int type) {
        // An object that is already created is left untouched and only a log line is written.
        if (!genTexture(subType)) {
            Log.e("VGX", "Texture.create() >> Failed to create texture.");
            return;
        }

        setParameters(min, mag, wrapS, wrapT);

        this.width = width;
        this.height = height;

        bind();

        {
            this.format = format;
            this.type = type;
            // The internal format is fixed at GL_RGBA. GLES 2.0 requires it to equal the format
            // argument, so only GL_RGBA uploads are accepted. Null data reserves storage with
            // undefined contents.
            GLES20.glTexImage2D(getTarget(), 0, GLES20.GL_RGBA, width, height, 0, this.format, this.type, null);
        }

        unbind();
    }

    public void loadBitmap(Bitmap bitmap, int subType) {
        loadBitmapWithParams(bitmap, subType, GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
    }

    /**
     * @param bitmap Image to load to texture.
     * @param subType Texture target.
     * @param min Min filter.
     * @param mag Mag filter.
     * @param wrapS First axis.
     * @param wrapT Second axis.
     *
     * @see #allocateWithFormat(int, int, int, int, int, int, int, int, int)
     */
    public void loadBitmapWithParams(Bitmap bitmap, int subType, int min, int mag, int wrapS, int wrapT) {
        if (!genTexture(subType)) {
            Log.e("VGX", "Texture.create() >> Failed to create texture.");
            return;
        }

        setParameters(min, mag, wrapS, wrapT);

        // Size is taken from the bitmap before the upload. It stays recorded even if the upload
        // then fails.
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();

        bind();

        {
            try {
                GLUtils.texImage2D(getTarget(), 0, bitmap, 0);
                format = GLUtils.getInternalFormat(bitmap);
                type = GLUtils.getType(bitmap);
            } catch (Exception e) {
                e.printStackTrace();

                unbind();
                destroy();
            }
        }

        unbind();
    }

    /**
     * Refuses a second generation so a live handle is never overwritten.
     */
    public final boolean genTexture(int subType) {
        if (isCreated()) {
            Log.e("VGX", "Texture.genTexture() >> Texture is already created.");
            return false;
        }

        final int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);

        final int handle = textures[0];

        // GL reserves name 0 for the default texture, so a non-positive value means generation
        // failed.
        if (handle > 0) {
            setHandle(handle);
            setTarget(subType);

            // Highest texture handle seen across all instances. destroy() never lowers it.
            maxHandle = Math.max(maxHandle, getHandle());

            return true;
        }

        Log.e("VGX", "Texture.getTexture() >> Failed to create texture.");

        return false;
    }

    /**
     * Sets texture format.
     *
     * WARNING!
     *
     * Be careful when calling this method, if
     * the texture was created via file a mismatch
     * between format can cause errors.
     *
     * @param format Format to assign.
     */
    public void setFormat(int format) {
        this.format = format;
    }
}
