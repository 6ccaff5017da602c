/*
 * Redraws a render target across the view rectangle with a matrix chosen by scaleType. update
 * temporarily replaces the texture's transform with the scale matrix, draws through a short-lived
 * TransformEffect and restores the old transform. createScaleMatrix works in normalized
 * coordinates: base factors are texture size over view size, adjusted per scale type, with
 * translations for the FIT_START, FIT_END and MATRIX modes. renderMatrix keeps the matrix from the
 * last update.
 */
package vfx;

import android.graphics.Rect;
import android.renderscript.Matrix4f;

import app.vfx.render.RenderTarget2;

import com.navercorp.android.vfx.lib.RenderEngine2;
import com.navercorp.android.vfx.lib.VfxGLTextureView;

import filters.TransformEffect;

public class ScaleEffect extends VfxEffect {

    public int viewWidth = 0;
    public int viewHeight = 0;

    public VfxGLTextureView.ScaleType scaleType = VfxGLTextureView.ScaleType.FIT_XY;

    /**
     * Read only by the MATRIX scale type, where it is composed into the scale matrix.
     */
    public Matrix4f transform;
    /**
     * Set only by the engine-sized constructor and by each update.
     */
    public Matrix4f renderMatrix;

    public ScaleEffect(RenderEngine2 renderEngine, int viewWidth, int viewHeight, RenderTarget2 texture, boolean hasCachedTarget) {
        super(renderEngine, texture, hasCachedTarget, true);

        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        transform = new Matrix4f();
    }

    public ScaleEffect(RenderEngine2 renderEngine, boolean hasCachedTarget) {
        // Starts with a fresh RenderTarget2 and takes the view size from the engine.
        super(renderEngine, new RenderTarget2(), hasCachedTarget, false);

        viewWidth = renderEngine.getWidth();
        viewHeight = renderEngine.getHeight();

        transform = new Matrix4f();
        renderMatrix = new Matrix4f();
    }

    public ScaleEffect(RenderEngine2 renderEngine, int viewWidth, int viewHeight, RenderTarget2 texture, boolean hasCachedTarget, boolean resetTexture) {
        super(renderEngine, texture, hasCachedTarget, resetTexture);

        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        transform = new Matrix4f();
    }

    @Override
    public void init() {
        // do nothing
    }

    @Override
    public void pause2() {
        // do nothing
    }

    @Override
    public void resume2() {
        // Delegates to release, so the texture reference is dropped.
        release();
    }

    @Override
    public void update() {
        // Nothing is drawn until the texture exists and reports ready.
        if ((texture == null) || (texture.isReady() == false)) {
            return;
        }

        renderMatrix = getScaleMatrix();
        // The local array shadows the Matrix4f field; it holds the texture's own transform so it
        // can be restored after drawing.
        float[] transform = texture.getTransform();

        /*
         * re-scale target texture
         */
        TransformEffect transformFilter = new TransformEffect();
        transformFilter.attachContext(filter);

        texture.setTransform(renderMatrix.getArray());
        // Draws with no explicit target over a rectangle of exactly the view size.
        transformFilter.drawSingleSimple(null, texture, new Rect(0, 0, viewWidth, viewHeight));

        transformFilter.release();
        texture.setTransform(transform);
    }

    @Override
    public void draw() {
        // do nothing
    }

    @Override
    public void resize() {
        // do nothing
    }

    @Override
    public void release() {
        // Only a cached target is released here; otherwise the reference is simply dropped.
        if (hasCachedTarget && (texture != null)) {
            texture.release();
        }
        this.texture = null;
    }

    public Matrix4f getRenderMatrix() {
        return renderMatrix;
    }

    public Matrix4f getScaleMatrix() {
        return createScaleMatrix(scaleType);
    }

    public Matrix4f createScaleMatrix(VfxGLTextureView.ScaleType scaleType) {
        // Requires a non-null texture; sizes are converted to float so the ratios below are not
        // truncated.
        float textureWidth = texture.getWidth();
        float textureHeight = texture.getHeight();
        float viewWidth = this.viewWidth;
        float viewHeight = this.viewHeight;
        Matrix4f scaleMatrix = new Matrix4f();

        switch (scaleType) {
            case CENTER_CROP: {
                // Scales by the larger inverse ratio so the texture covers the view; texture
                // 1000x500 in view 500x500 gives (2, 1), overflowing horizontally.
                float scaleX = textureWidth / viewWidth;
                float scaleY = textureHeight / viewHeight;

                float invertScaleX = 1.0f / scaleX;
                float invertScaleY = 1.0f / scaleY;
                float maxScale = Math.max(invertScaleX, invertScaleY);

                scaleX *= maxScale;
                scaleY *= maxScale;

                scaleMatrix.scale(scaleX, scaleY, 1);

                break;
                }
                case CENTER_INSIDE: {
                    float scaleX = textureWidth / viewWidth;
                    float scaleY = textureHeight / viewHeight;

                    float invertScaleX = 1.0f / scaleX;
                    float invertScaleY = 1.0f / scaleY;
                    float minScale = Math.min(invertScaleX, invertScaleY);
                    // Capped at 1 so the texture is never enlarged; 250x250 in 500x500 gives (0.5,
                    // 0.5), where FIT_CENTER would give (1, 1).
                    minScale = Math.min(minScale, 1f);

                    scaleX *= minScale;
                    scaleY *= minScale;

                    scaleMatrix.scale(scaleX, scaleY, 1);
                }
                break;
                case FIT_CENTER: {
                float scaleX = textureWidth / viewWidth;
                float scaleY = textureHeight / viewHeight;

                float invertScaleX = 1.0f / scaleX;
                float invertScaleY = 1.0f / scaleY;
                // The smaller inverse ratio fits the whole texture; 1000x500 in 500x500 gives (1,
                // 0.5), filling the width.
                float minScale = Math.min(invertScaleX, invertScaleY);

                scaleX *= minScale;
                scaleY *= minScale;

                scaleMatrix.scale(scaleX, scaleY, 1);
                }
                break;
                case FIT_END: {
                float scaleX = textureWidth / viewWidth;
                float scaleY = textureHeight / viewHeight;

                float invertScaleX = 1.0f / scaleX;
                float invertScaleY = 1.0f / scaleY;
                float minScale = Math.min(invertScaleX, invertScaleY);

                // Reduces to (view - scaled) / view in normalized units; 1000x500 in 500x500 gives
                // tX 0 and tY -0.5, moving the quad spanning -0.5..0.5 down to -1..0, the bottom
                // edge.
                float tX = (viewWidth - (textureWidth * minScale)) * 2.0f / (viewWidth * 2.0f);
                float tY = (-viewHeight + (textureHeight * minScale)) * 2.0f / (viewHeight * 2.0f);

                scaleX *= minScale;
                scaleY *= minScale;

                // Translation is applied before scale in the matrix, so the offset is in unscaled
                // normalized units.
                scaleMatrix.translate(tX, tY, 0);
                scaleMatrix.scale(scaleX, scaleY, 1);
                }
                break;
                case FIT_START: {
                float scaleX = textureWidth / viewWidth;
                float scaleY = textureHeight / viewHeight;

                float invertScaleX = 1.0f / scaleX;
                float invertScaleY = 1.0f / scaleY;
                float minScale = Math.min(invertScaleX, invertScaleY);

                // The signs are mirrored from FIT_END, so the same example gives tY +0.5 and
                // aligns the quad to the top-left.
                float tX = (-viewWidth + (textureWidth * minScale)) * 2.0f / (viewWidth * 2.0f);
                float tY = (viewHeight - (textureHeight * minScale)) * 2.0f / (viewHeight * 2.0f);

                scaleX *= minScale;
                scaleY *= minScale;

                scaleMatrix.translate(tX, tY, 0);
                scaleMatrix.scale(scaleX, scaleY, 1);

                }
                break;
            case MATRIX: {

                // Places the texture at native size in the top-left; 250x250 in 500x500 gives tX
                // -0.5, tY 0.5 and scale 0.5.
                float tX = (-viewWidth + textureWidth) * 2.0f / (viewWidth * 2.0f);
                float tY = (viewHeight - textureHeight) * 2.0f / (viewHeight * 2.0f);

                float scaleX = textureWidth / viewWidth;
                float scaleY = textureHeight / viewHeight;

                scaleMatrix.translate(tX, tY, 0);
                scaleMatrix.scale(scaleX, scaleY, 1);
                // This scale and the one at the end convert to texture pixel units centered on the
                // texture, so the transform field is applied there with the Y axis flipped by the
                // surrounding 180-degree rotations.
                scaleMatrix.scale(2f / textureWidth, 2f / textureHeight, 1);

                // compound
                scaleMatrix.rotate(180.0f, 1, 0, 0);
                scaleMatrix.multiply(transform);
                scaleMatrix.rotate(180.0f, 1, 0, 0);

                // revert scale
                scaleMatrix.scale(textureWidth / 2f, textureHeight / 2f, 1);
            }
            break;
            case CENTER: {
                // Native size with no translation, so the texture stays centered.
                float scaleX = textureWidth / viewWidth;
                float scaleY = textureHeight / viewHeight;

                scaleMatrix.scale(scaleX, scaleY, 1);
            }
            break;
            // FIT_XY, the field default, and any other unlisted type keep the identity matrix, so
            // the texture spans the whole view rectangle.
            default: {
                break;
            }
        }
        return scaleMatrix;
    }

    public Matrix4f getTransform() {
        return transform;
    }

    public void setTransform(Matrix4f transform) {
        this.transform = transform;
    }

    public void setScaleType(VfxGLTextureView.ScaleType scale) {
        this.scaleType = scale;
    }
}
