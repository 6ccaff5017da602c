/*
 * Wraps a GL texture, an optional framebuffer attached to it and a vertex buffer, all obtained
 * from a RenderEngine2 cache registry. An init method must run first to set renderer and fill
 * these fields. The ownership flags that init sets decide which objects release hands back to the
 * caches. Time arrives through setTime, and update calls the onUpdate hook that subclasses
 * override for per-frame work. The bind, read and upload helpers check that the GL objects exist
 * and log instead of failing when they do not.
 */
package app.vfx.render;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.util.Log;

import androidx.annotation.NonNull;

import app.gl.Framebuffer;
import app.gl.Texture2;
import app.gl.VertexBuffer;

import com.navercorp.android.vfx.lib.RenderEngine2;

import java.nio.Buffer;

public class RenderTarget2 {
    /**
     * Matrices are 16 floats. Read column-major as android.opengl.Matrix does, flipYMatrix maps y
     * to 1 - y (0.25 becomes 0.75), while flipX and flipXY negate without an offset.
     */
    public static final float[] identityMatrix = new float[]{1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f};
    public static final float[] flipYMatrix = new float[]{1.0f, 0.0f, 0.0f, 0.0f, 0.0f, -1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 1.0f};
    public static final float[] flipXMatrix = new float[]{-1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f};
    public static final float[] flipXYMatrix = new float[]{-1.0f, 0.0f, 0.0f, 0.0f, 0.0f, -1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f};
    /**
     * Times start at -1; getElapsedMillis measures currentTime against startTime.
     */
    public long startTime = -1L;
    public long currentTime = -1L;
    public RenderEngine2 renderer;
    /**
     * release hands an object back to its cache only when its flag here is true.
     */
    public boolean ownsTexture = true;
    public boolean ownsFramebuffer = true;
    public boolean ownsShader = true;
    public Texture2 texture = null;
    public float[] transform;
    public float[] texCoordMatrix;
    public Framebuffer framebuffer = null;
    /**
     * Holds the VertexBuffer obtained by shader name from the cache.
     */
    public VertexBuffer shader = null;

    {
        // Both fields start as references to the shared static identityMatrix, so writing into the
        // array from getTransform before a set call changes the default for every target.
        this.transform = identityMatrix;
        this.texCoordMatrix = identityMatrix;
    }

    public float[] getTexCoordMatrix() {
        return this.texCoordMatrix;
    }

    public long getElapsedMillis() {
        // Example: startTime 2,000,000 and currentTime 5,000,000 give 3; abs keeps the result
        // non-negative if time runs backwards.
        return Math.abs(this.currentTime - this.startTime) / 1000000L;
    }

    public Framebuffer getFramebuffer() {
        return this.framebuffer;
    }

    public int getFramebufferId() {
        // Returns -1 and logs when there is no framebuffer or it is not created yet.
        if (this.framebuffer == null || !this.framebuffer.isCreated()) {
            Log.e("Vfx", "Framebuffer is not created.");
            return -1;
        }
        return this.framebuffer.getHandle();
    }

    public int getHeight() {
        // A null texture throws here and the exception is caught, so -1 comes back with a printed
        // stack trace.
        try {
            return this.texture.getHeight();
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return -1;
        }
    }

    public Rect getBounds() {
        // Returns null rather than an empty Rect when the texture is missing or not created.
        if (this.isTextureValid()) {
            return new Rect(0, 0, this.texture.getWidth(), this.texture.getHeight());
        }
        return null;
    }

    public long getTime() {
        return this.currentTime;
    }

    public VertexBuffer getShader() {
        return this.shader;
    }

    public Texture2 getTexture() {
        return this.texture;
    }

    public int getTextureId() {
        if (this.texture == null || !this.texture.isCreated()) {
            Log.e("Vfx", "Texture is not created.");
            return -1;
        }
        return this.texture.getHandle();
    }

    public float[] getTransform() {
        return this.transform;
    }

    public int getWidth() {
        try {
            return this.texture.getWidth();
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return -1;
        }
    }

    /**
     * Ready when either the texture or the framebuffer exists and is created.
     */
    public boolean isReady() {
        if (!this.isTextureValid()) {
            if (this.isFramebufferValid()) {
                return true;
            }
            return false;
        }
        return true;
    }

    public boolean isFramebufferValid() {
        if (this.framebuffer != null && this.framebuffer.isCreated()) {
            return true;
        }
        return false;
    }

    public boolean isTextureValid() {
        if (this.texture != null && this.texture.isCreated()) {
            return true;
        }
        return false;
    }

    public void onUpdate() {
    }

    public void readPixels(Buffer buffer) {
        // Reads the full width by height from the origin while the framebuffer is bound, so buffer
        // must hold that whole area in the fixed format and type passed.
        if (this.isFramebufferValid()) {
            this.framebuffer.bind();
            GLES20.glReadPixels(0, 0, this.getWidth(), this.getHeight(), 6408, 5121, buffer);
            this.framebuffer.unbind();
        } else {
            Log.e("Vfx", "Framebuffer is not created.");
        }
    }

    public void release() {
        // The texture is detached first, while both objects are still live, before either is
        // handed back to its cache.
        if (this.texture != null && this.framebuffer != null && this.texture.isCreated() && this.framebuffer.isCreated()) {
            this.framebuffer.detachTexture(this.texture);
        }
        // With ownsTexture false, as after initWithParams, the wrapped handle is left to its
        // owner.
        if (this.ownsTexture && this.texture != null) {
            this.renderer.getCacheRegistry().getTextures().removeTexture(this.texture);
        }
        if (this.ownsFramebuffer && this.framebuffer != null) {
            this.renderer.getCacheRegistry().getFrameBuffers().removeFrameBuffer(this.framebuffer);
        }
        if (this.ownsShader && this.shader != null) {
            this.renderer.getCacheRegistry().getVertexBuffers().removeVertexBuffer(this.shader);
        }
        // All references, renderer included, are cleared, so an init method must run again before
        // the target is used; a second release does nothing further.
        this.texture = null;
        this.framebuffer = null;
        this.shader = null;
        this.renderer = null;
    }

    public void setTexCoordMatrix(float[] matrix) {
        this.texCoordMatrix = matrix;
    }

    public void setTime(long time) {
        // startTime is set only on the first call, so later calls move only currentTime.
        this.currentTime = time;
        if (this.startTime < 0L) {
            this.startTime = time;
        }
    }

    public void setTransform(float[] matrix) {
        this.transform = matrix;
    }

    /**
     * update is the public entry point; onUpdate does nothing here and is the hook that subclasses
     * override.
     */
    public void update() {
        this.onUpdate();
    }

    public void unbindFramebuffer() {
        // Logs and returns when the framebuffer is null or not created, leaving the current
        // binding as it is.
        if (this.framebuffer == null) {
            Log.e("Vfx", "FBO is null.");
            return;
        }
        if (this.framebuffer.isCreated()) {
            this.framebuffer.unbind();
            return;
        }
        Log.e("Vfx", "Failed to unbind framebuffer (" + this.framebuffer.getHandle() + ").");
    }

    public void unbindTexture() {
        // Applies the same checks as unbindFramebuffer, but to the texture.
        if (this.texture == null) {
            Log.e("Vfx", "Texture is null.");
            return;
        }
        if (this.texture.isCreated()) {
            this.texture.unbind();
            return;
        }
        Log.e("Vfx", "Failed to unbind texture (\" + mTexture.getHandle() + \").");
    }

    public void uploadPixels(Buffer buffer) {
        // Replaces the whole texture from the origin with buffer, using the texture's own size,
        // format and type.
        if (this.isTextureValid()) {
            this.texture.bind();
            GLES20.glTexSubImage2D(this.texture.getTarget(), 0, 0, 0, this.texture.getWidth(), this.texture.getHeight(), this.getTexture().getInternalFormat(), this.getTexture().getType(), buffer);
            this.texture.unbind();
        } else {
            Log.e("Vfx", "Texture is not created.");
        }
    }

    public void bindFramebuffer() {
        if (this.framebuffer == null) {
            Log.e("Vfx", "FBO is null.");
            return;
        }
        if (this.framebuffer.isCreated()) {
            this.framebuffer.bind();
            return;
        }
        Log.e("Vfx", "Failed to bind framebuffer (" + this.framebuffer.getHandle() + ").");
    }

    public void bindTexture() {
        if (this.texture == null) {
            Log.e("Vfx", "Texture is null.");
            return;
        }
        if (this.texture.isCreated()) {
            this.texture.bind();
            return;
        }
        Log.e("Vfx", "Failed to bind texture (\" + mTexture.getHandle() + \").");
    }

    public void clear(float red, float green, float blue, float alpha) {
        GLES20.glClearColor(red, green, blue, alpha);
        this.bindFramebuffer();
        // Only color is cleared. With no created framebuffer, the clear hits whatever is bound.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        this.unbindFramebuffer();
        // The clear color is reset to opaque black afterwards, not to whatever value was set
        // before the call.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
    }

    public void initFromTexture(RenderEngine2 engine, int id) {
        // Delegates with the quad vertex buffer; as in initFromRes, no framebuffer is obtained.
        this.initFromRes(engine, id, "quad");
    }

    public void initBlank(RenderEngine2 engine, int width, int height) {
        // Creates an empty texture of the given size with a framebuffer and the quad vertex
        // buffer, via createBlank.
        this.createBlank(engine, width, height, "quad");
    }

    // Wraps an existing texture handle; the texture itself is not released by this target.
    public void initWithParams(RenderEngine2 engine, int handle, int width, int height, int target, int internalFormat, int type, int minFilter, int magFilter, int wrapS, int wrapT, boolean noFramebuffer, String shaderName) {
        this.renderer = engine;
        this.texture = new Texture2();
        this.texture.setWidth(width);
        this.texture.setHeight(height);
        this.texture.setHandle(handle);
        this.texture.setTarget(target);
        this.texture.setInternalFormat(internalFormat);
        this.texture.setType(type);
        this.texture.setMinFilter(minFilter);
        this.texture.setMagFilter(magFilter);
        this.texture.setWrapS(wrapS);
        this.texture.setWrapT(wrapT);
        // With noFramebuffer true, the framebuffer field keeps its previous value.
        if (!noFramebuffer) {
            // The framebuffer comes from the cache and gets the texture attached at once, so
            // drawing into it writes into the wrapped handle.
            this.framebuffer = engine.getCacheRegistry().getFrameBuffers().obtainDefaultFrameBuffer(true);
            this.framebuffer.attachTexture(this.texture);
        }
        this.shader = engine.getCacheRegistry().getVertexBuffers().obtainVertexBuffer(shaderName, true);
        // Only the texture is marked as borrowed; the framebuffer and vertex buffer go back to the
        // cache on release.
        this.ownsTexture = false;
        this.ownsFramebuffer = true;
        this.ownsShader = true;
    }

    public void initFromTextureParams(RenderEngine2 engine, int width, int height, int target, int minFilter, int magFilter, int wrapS, int wrapT, String shaderName) {
        this.renderer = engine;
        // Allocates a new texture of the given size through the cache, unlike initWithParams,
        // which wraps an existing handle.
        this.texture = this.renderer.getCacheRegistry().getTextures().obtainTextureWithParams(width, height, target, minFilter, magFilter, wrapS, wrapT, true);
        this.framebuffer = this.renderer.getCacheRegistry().getFrameBuffers().obtainDefaultFrameBuffer(true);
        this.framebuffer.attachTexture(this.texture);
        this.shader = this.renderer.getCacheRegistry().getVertexBuffers().obtainVertexBuffer(shaderName, true);
        this.ownsTexture = true;
        this.ownsFramebuffer = true;
        this.ownsShader = true;
    }

    public void initWithFilters(RenderEngine2 engine, int handle, int width, int height, int target, int internalFormat, int type, boolean noFramebuffer, String shaderName) {
        // Fills in fixed GL constants for both filters and both wrap modes, then forwards.
        this.initWithParams(engine, handle, width, height, target, internalFormat, type, 9729, 9729, 33071, 33071, noFramebuffer, shaderName);
    }

    public void initWithFormat(RenderEngine2 engine, int handle, int width, int height, int target, boolean noFramebuffer, String shaderName) {
        // Adds fixed GL constants for internal format and type, then forwards.
        this.initWithFilters(engine, handle, width, height, target, 6408, 5121, noFramebuffer, shaderName);
    }

    public void initWithSize(RenderEngine2 engine, int handle, int width, int height, boolean noFramebuffer, String shaderName) {
        // Adds a fixed GL texture target; the chain initFromIdWithFlags, initWithSize,
        // initWithFormat, initWithFilters ends in initWithParams.
        this.initWithFormat(engine, handle, width, height, 3553, noFramebuffer, shaderName);
    }

    public void createBlank(RenderEngine2 engine, int width, int height, String shaderName) {
        // Uses the same fixed target, filter and wrap constants as the initWithSize chain, but the
        // texture is newly allocated and owned.
        this.initFromTextureParams(engine, width, height, 3553, 9729, 9729, 33071, 33071, shaderName);
    }

    public void initFromRes(RenderEngine2 engine, int id, String shaderName) {
        this.renderer = engine;
        // Only the texture and vertex buffer are set; framebuffer is not touched, so on a new
        // target it stays null.
        this.texture = this.renderer.getCacheRegistry().getTextures().obtainTextureWithWrap(id, true);
        this.shader = this.renderer.getCacheRegistry().getVertexBuffers().obtainVertexBuffer(shaderName, true);
        this.ownsTexture = true;
        this.ownsFramebuffer = true;
        this.ownsShader = true;
    }

    public void initFromIdWithFlags(RenderEngine2 engine, int handle, boolean noFramebuffer, String shaderName) {
        // Forwards -1 for width and height; readPixels and uploadPixels take their area from the
        // texture's size, so they depend on these values.
        this.initWithSize(engine, handle, -1, -1, noFramebuffer, shaderName);
    }

    public void initFromAsset(RenderEngine2 engine, AssetManager assetManager, String path) {
        // Uses the quad vertex buffer and passes -1 for width and height to initFromAssetSized.
        this.initFromAssetSized(engine, assetManager, path, "quad", -1, -1);
    }

    public void initFromAssetShader(RenderEngine2 engine, AssetManager assetManager, String path, String shaderName) {
        this.initFromAssetSized(engine, assetManager, path, shaderName, -1, -1);
    }

    public void initFromAssetSized(RenderEngine2 engine, AssetManager assetManager, String path, String shaderName, int width, int height) {
        this.renderer = engine;
        // The asset texture always gets a framebuffer attached, unlike the bitmap path, which can
        // skip it.
        this.texture = this.renderer.getCacheRegistry().getTextures().createTextureFromAsset(assetManager, path, width, height, false, true);
        this.framebuffer = this.renderer.getCacheRegistry().getFrameBuffers().obtainDefaultFrameBuffer(true);
        this.framebuffer.attachTexture(this.texture);
        this.shader = this.renderer.getCacheRegistry().getVertexBuffers().obtainVertexBuffer(shaderName, true);
        this.ownsTexture = true;
        this.ownsFramebuffer = true;
        this.ownsShader = true;
    }

    public void initFromBitmap(RenderEngine2 engine, @NonNull Bitmap bitmap, boolean noFramebuffer) {
        this.initFromBitmapShader(engine, bitmap, noFramebuffer, "quad");
    }

    public void initFromBitmapShader(RenderEngine2 engine, @NonNull Bitmap bitmap, boolean noFramebuffer, String shaderName) {
        this.renderer = engine;
        this.texture = this.renderer.getCacheRegistry().getTextures().obtainTextureFromBitmap(bitmap, true);
        if (!noFramebuffer) {
            this.framebuffer = this.renderer.getCacheRegistry().getFrameBuffers().obtainDefaultFrameBuffer(true);
            this.framebuffer.attachTexture(this.texture);
        }
        this.shader = this.renderer.getCacheRegistry().getVertexBuffers().obtainVertexBuffer(shaderName, true);
        // ownsFramebuffer is set true even when noFramebuffer skips the framebuffer; release
        // checks for null before removing.
        this.ownsTexture = true;
        this.ownsFramebuffer = true;
        this.ownsShader = true;
    }

    public void initFromPath(RenderEngine2 engine, String path) {
        this.initFromPathShader(engine, path, "quad");
    }

    public void initFromPathShader(RenderEngine2 engine, String path, String shaderName) {
        this.initFromPathSized(engine, path, shaderName, -1, -1);
    }

    /**
     * Mirrors initFromAssetSized, but loads the texture from a file path instead of through an
     * AssetManager.
     */
    public void initFromPathSized(RenderEngine2 engine, String path, String shaderName, int width, int height) {
        this.renderer = engine;
        this.texture = this.renderer.getCacheRegistry().getTextures().createTextureFromPath(path, width, height, false, true);
        this.framebuffer = this.renderer.getCacheRegistry().getFrameBuffers().obtainDefaultFrameBuffer(true);
        this.framebuffer.attachTexture(this.texture);
        this.shader = this.renderer.getCacheRegistry().getVertexBuffers().obtainVertexBuffer(shaderName, true);
        this.ownsTexture = true;
        this.ownsFramebuffer = true;
        this.ownsShader = true;
    }
}
