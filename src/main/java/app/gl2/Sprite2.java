/*
 * Bundles the GL resources for one drawable quad: a texture, an optional framebuffer with that
 * texture attached, and a vertex buffer, plus a model matrix and a texture matrix. Each init
 * method takes these from the EffectPipeline's stages (the filter stage for textures, the overlay
 * stage for framebuffers, the frame stage for vertex buffers) and keeps the pipeline, so release
 * can hand every resource back to the stage it came from. An init overwrites the fields without
 * returning what they held, so release must come before re-initialising. The bind and unbind
 * helpers log and return when a resource is missing, whereas updateTexture and readPixels throw.
 */
package app.gl2;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.opengl.GLES20;
import android.util.Log;

import androidx.annotation.NonNull;

import app.effects.EffectPipeline;

import java.nio.Buffer;

public class Sprite2 {

    /**
     * Each matrix is 16 floats read column-major, with the last four values as the translation
     * column. IDENTITY is the starting value for both the model matrix and the texture matrix.
     */
    public static final float[] IDENTITY = new float[] {
            1.0F, 0.0F, 0.0F, 0.0F, // 0
            0.0F, 1.0F, 0.0F, 0.0F, // 1
            0.0F, 0.0F, 1.0F, 0.0F, // 2
            0.0F, 0.0F, 0.0F, 1.0F, // 3
    };
    /**
     * Scales y by -1 and translates it by 1, mapping (x, y) to (x, 1 - y). A texture y of 0.25
     * becomes 0.75, so the 0..1 range is flipped onto itself.
     */
    public static final float[] FLIP_Y = new float[] {
            1.0F,  0.0F, 0.0F, 0.0F,
            0.0F, -1.0F, 0.0F, 0.0F,
            0.0F,  0.0F, 1.0F, 0.0F,
            0.0F,  1.0F, 0.0F, 1.0F,
    };
    /**
     * Negates x with no translation, so 0.25 becomes -0.25. Unlike FLIP_Y, it does not keep
     * coordinates inside 0..1.
     */
    public static final float[] FLIP_X = new float[] {
            -1.0F, 0.0F, 0.0F, 0.0F,
             0.0F, 1.0F, 0.0F, 0.0F,
             0.0F, 0.0F, 1.0F, 0.0F,
             0.0F, 0.0F, 0.0F, 1.0F,
    };
    /**
     * Negates both x and y, a half turn about the origin: (0.5, 0.25) becomes (-0.5, -0.25).
     */
    public static final float[] ROTATE_180 = new float[] {
            -1.0F,  0.0F, 0.0F, 0.0F,
             0.0F, -1.0F, 0.0F, 0.0F,
             0.0F,  0.0F, 1.0F, 0.0F,
             0.0F,  0.0F, 0.0F, 1.0F,
    };
    // ------------------------------------------------------------------------------------
    //
    // Attributes
    //
    // ------------------------------------------------------------------------------------

    public EffectPipeline renderContext;
    /**
     * Only initWithDimensionsFlag changes this. When it is false, release sets the texture's
     * handle to 0 before returning the texture to the filter stage.
     */
    public boolean unbindAfter = true;
    /**
     * These stay null until an init method fills them. initTexture, initTextureNamed and
     * initFromBitmap with disableFbo do not set the framebuffer.
     */
    public GlTexture texture = null;
    public Framebuffer framebuffer = null;
    public VertexBuffer vertexBuffer = null;

    //
    // Transform
    //

    public float[] textureMatrix;
    /**
     * The getters return these arrays themselves, not copies.
     */
    public float[] modelMatrix;

    // ------------------------------------------------------------------------------------
    //
    // Constructors / Initializers
    //
    // ------------------------------------------------------------------------------------

    public Sprite2() {
        // Both matrices start as the same shared static IDENTITY array, so editing either one in
        // place would change that constant for every sprite. Assign a new array through the
        // setters instead.
        this.textureMatrix = IDENTITY;
        this.modelMatrix = IDENTITY;
    }

    /**
     * Wraps the given texture id through the filter stage's getDefault and takes the vertex buffer
     * keyed "quad". No framebuffer is set.
     */
    public void initTexture(EffectPipeline renderContext, int texture) {
        initTextureNamed(renderContext, texture, "quad");
    }

    public void initFramebuffer(EffectPipeline renderContext, int width, int height) {
        initFramebufferNamed(renderContext, width, height, "quad");
    }

    public void initFramebufferTexture(
            EffectPipeline renderContext,
            int width, int height, int target,
            int min, int mag,
            int s, int t, String key
    ) {
        this.renderContext = renderContext;
        // Takes a texture with the requested size, target, filters and wrap modes from the filter
        // stage, then attaches it to the overlay stage's default framebuffer. The vertex buffer is
        // looked up by the given key.
        this.texture = renderContext.getFilterStage().getAllocated(width, height, target, min, mag, s, t, true);
        this.framebuffer = renderContext.getOverlayStage().getDefault(true);
        this.framebuffer.attachTexture(texture);
        this.vertexBuffer = renderContext.getFrameStage().getVertexBuffer(key, true);
    }

    /**
     * Requests a 2D texture with linear min and mag filtering and clamp-to-edge wrapping on both
     * axes.
     */
    public void initFramebufferNamed(EffectPipeline renderContext, int width, int height, String key) {
        initFramebufferTexture(renderContext, width, height,
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_LINEAR,
                GLES20.GL_LINEAR,
                GLES20.GL_CLAMP_TO_EDGE,
                GLES20.GL_CLAMP_TO_EDGE,
                key);
    }

    public void initTextureNamed(EffectPipeline renderContext, int texture, String key) {
        this.renderContext = renderContext;
        this.texture = renderContext.getFilterStage().getDefault(texture, true);
        this.vertexBuffer = renderContext.getFrameStage().getVertexBuffer(key, true);
    }

    public void initFromBitmap(EffectPipeline renderContext, @NonNull Bitmap bitmap, boolean disableFbo) {
        initFromBitmapNamed(renderContext, bitmap, disableFbo, "quad");
    }

    public void initFromBitmapNamed(EffectPipeline renderContext, @NonNull Bitmap bitmap, boolean disableFbo, String key) {
        this.renderContext = renderContext;
        this.texture = renderContext.getFilterStage().getBitmap(bitmap, true);
        // With disableFbo true, no framebuffer is taken and the field keeps its previous value,
        // which is null on a fresh sprite; readPixels then throws and bindFramebuffer only logs.
        if(!disableFbo) {
            this.framebuffer = renderContext.getOverlayStage().getDefault(true);
            this.framebuffer.attachTexture(texture);
        }
        this.vertexBuffer = renderContext.getFrameStage().getVertexBuffer(key, true);
    }

    public void initFromUri(EffectPipeline renderContext, Uri uri) {
        initFromUriNamed(renderContext, uri, "quad");
    }

    public void initFromUriNamed(EffectPipeline renderContext, Uri uri, String key) {
        this.renderContext = renderContext;
        // The filter stage loads the image from the Uri, and a framebuffer is always attached to
        // it.
        this.texture = renderContext.getFilterStage().getFromUri(uri, true);
        this.framebuffer = renderContext.getOverlayStage().getDefault(true);
        this.framebuffer.attachTexture(texture);
        this.vertexBuffer = renderContext.getFrameStage().getVertexBuffer(key, true);
    }

    /**
     * Same as initWithDimensionsFlag with unbindAfter set to true.
     */
    public void initWithDimensions(EffectPipeline renderContext, int type, int width, int height, String key) {
        initWithDimensionsFlag(renderContext, type, width, height, key, true);
    }

    public void initWithDimensionsFlag(EffectPipeline renderContext, int type, int width, int height, String key, boolean unbindAfter) {
        // This is the only init method that sets unbindAfter; the others keep whatever value it
        // already had.
        this.unbindAfter = unbindAfter;
        this.renderContext = renderContext;
        // Creates an empty texture of the given size and type and attaches a framebuffer to it,
        // which gives a target to draw into.
        this.texture = renderContext.getFilterStage().getEmpty(width, height, type, true);
        this.framebuffer = renderContext.getOverlayStage().getDefault(true);
        this.framebuffer.attachTexture(texture);
        this.vertexBuffer = renderContext.getFrameStage().getVertexBuffer(key, true);
    }

    public void release() {
        // Runs while the texture and the framebuffer both still exist, before either is handed
        // back below.
        if(texture != null && framebuffer != null
                && texture.isCreated() && framebuffer.isCreated()
        ){
            framebuffer.attachTextureStrict(texture);
        }

        if(texture != null){

            if(!unbindAfter) {
                texture.setHandle(0);
            }

            // Each resource goes back to the stage it came from and its field is nulled.
            // renderContext is cleared last because these calls need it.
            renderContext.getFilterStage().release(texture);
            texture = null;
        }
        if(framebuffer != null){

            renderContext.getOverlayStage().release(framebuffer);
            framebuffer = null;
        }
        if(vertexBuffer != null){

            renderContext.getFrameStage().releaseBuffer(vertexBuffer);
            vertexBuffer = null;
        }

        // A second release finds every field null and only clears renderContext again.
        renderContext = null;
    }

    /**
     * Does nothing unless a created texture is present; the unit is passed to setHandle.
     */
    public void bindToUnit(int unit) {
        if(texture != null && texture.isCreated()) {
            texture.setHandle(unit);
        }
    }

    // ------------------------------------------------------------------------------------
    //
    // Matrix Operations
    //
    // ------------------------------------------------------------------------------------

    public float[] getModelMatrix() {
        return modelMatrix;
    }

    public void setModelMatrix(float[] modelMatrix) {
        this.modelMatrix = modelMatrix;
    }

    public float[] getTextureMatrix() {
        return textureMatrix;
    }

    public void setTextureMatrix(float[] matrix) {
        this.textureMatrix = matrix;
    }

    // ------------------------------------------------------------------------------------
    //
    // Framebuffer Operations
    //
    // ------------------------------------------------------------------------------------

    public void unbindFramebuffer() {
        // A missing or not-yet-created resource is logged under the tag VGX and ignored rather
        // than thrown, here and in the other bind and unbind helpers.
        if(this.framebuffer == null) {
            Log.e("VGX", "Sprite.unbindFramebuffer() >> FBO is null.");
            return;
        }

        if(this.framebuffer.isCreated()) {
            this.framebuffer.unbind();
        } else {
            Log.e("VGX", "Sprite.unbindFramebuffer() >> Failed to unbind framebuffer ("+ framebuffer.getHandle() +").");
        }
    }

    public void unbindTexture() {
        if(this.texture == null) {
            Log.e("VGX", "Sprite.unbindTexture() >> Texture is null.");
            return;
        }

        if(this.texture.isCreated()) {
            this.texture.unbind();
        } else {
            Log.e("VGX", "Sprite.unbindTexture() >> Failed to unbind texture ("+ texture.getHandle() +").");
        }
    }

    public void updateTexture(Buffer buffer) {
        // Throws instead of logging when there is no created texture.
        if(!isTextureCreated()) {
            throw new RuntimeException("Texture is not created.");
        }

        texture.bind();
        {
            // Replaces the whole level-0 image from offset (0, 0) using the texture's own format
            // and type, so the buffer must hold width * height pixels in that layout; a 256x256
            // RGBA unsigned-byte texture needs 262144 bytes. The texture is left unbound
            // afterwards.
            GLES20.glTexSubImage2D(texture.getTarget(), 0, 0, 0, texture.getWidth(), texture.getHeight(), getTexture().getFormat(), getTexture().getType(), buffer);

        }
        texture.unbind();
    }

    public void readPixels(Buffer buffer) {
        if(!isFramebufferCreated()) {
            throw new RuntimeException("Framebuffer is not created.");
        }

        framebuffer.bind();
        {
            // Reads from the bound framebuffer at the texture's size as RGBA unsigned bytes, 4 per
            // pixel, so a 100x50 texture needs a 20000-byte buffer. The framebuffer is left
            // unbound afterwards.
            GLES20.glReadPixels(0, 0, getTextureWidth(), getTextureHeight(), GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);

        }
        framebuffer.unbind();
    }

    public void bindFramebuffer() {
        if(this.framebuffer == null) {
            Log.e("VGX", "Sprite.bindFramebuffer() >> FBO is null.");
            return;
        }

        if(this.framebuffer.isCreated()) {
            this.framebuffer.bind();
        } else {
            Log.e("VGX", "Sprite.bindFramebuffer() >> Failed to bind framebuffer ("+ framebuffer.getHandle() +").");
        }
    }

    public void bindTexture() {
        if(this.texture == null) {
            Log.e("VGX", "Sprite.bindTexture() >> Texture is null.");
            return;
        }

        if(this.texture.isCreated()) {
            this.texture.bind();
        } else {
            Log.e("VGX", "Sprite.bindTexture() >> Failed to bind texture ("+ texture.getHandle() +").");
        }
    }

    // ------------------------------------------------------------------------------------
    //
    // IO / Texture / Bitmap
    //
    // ------------------------------------------------------------------------------------

    public Rect getBounds() {
        // Returns null when there is no created texture.
        if(isTextureCreated()) {
            return new Rect(0, 0, texture.getWidth(), texture.getHeight());
        } else {
            return null;
        }
    }

    public int getTextureWidth() {
        // A null texture throws NullPointerException here, which is caught and turned into -1; the
        // height getter below does the same.
        try {
            return texture.getWidth();
        } catch (Exception e) {
            return -1;
        }
    }

    public int getTextureHeight() {
        try {
            return texture.getHeight();
        } catch (Exception e) {
            return -1;
        }
    }

    public int getTextureHandle() {
        // Returns -1 with a log line when the texture is missing or not created, so callers must
        // check for -1 before using the value as a handle.
        if(this.texture == null || !this.texture.isCreated()) {
            Log.e("VGX", "Sprite.getTextureHandle() >> Texture is not created.");
            return -1;
        }
        return this.texture.getHandle();
    }

    public GlTexture getTexture() {
        return texture;
    }

    public int getFramebufferHandle() {
        // Returns -1 with a log line when the framebuffer is missing or not created.
        if(this.framebuffer == null || !this.framebuffer.isCreated()) {
            Log.e("VGX", "Sprite.getFBufferHandle() >> FBuffer is not created.");
            return -1;
        }
        return framebuffer.getHandle();
    }

    public Framebuffer getFramebuffer() {
        return framebuffer;
    }

    // ------------------------------------------------------------------------------------
    //
    // Validation
    //
    // ------------------------------------------------------------------------------------

    public boolean isTextureCreated() {
        return texture != null && texture.isCreated();
    }

    public boolean isFramebufferCreated() {
        return framebuffer != null && framebuffer.isCreated();
    }

    public boolean isValid() {
        // One created resource is enough, so a sprite made by initTexture counts as valid even
        // though it has no framebuffer.
        return (isTextureCreated() || isFramebufferCreated());
    }

    public VertexBuffer getVertexBuffer() {
        return vertexBuffer;
    }
}
