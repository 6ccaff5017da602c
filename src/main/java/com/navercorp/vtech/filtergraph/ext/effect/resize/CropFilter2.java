package com.navercorp.vtech.filtergraph.ext.effect.resize;

import android.opengl.GLES20;

import com.navercorp.vtech.filtergraph.ext.effect.LazyEvaluation;
import com.navercorp.vtech.opengl.GLUtils;
import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl;
import com.navercorp.vtech.vodsdk.previewer.QuadMesh;
import com.navercorp.vtech.vodsdk.previewer.RawTextureProgram;
import com.navercorp.vtech.vodsdk.renderengine.BufferFactory;
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;
import com.navercorp.vtech.vodsdk.renderengine.RenderTarget;
import com.navercorp.vtech.vodsdk.renderengine.Texture;

import java.nio.FloatBuffer;

/**
 * Draws the source over the whole target, cutting its texture coordinates to the target aspect so
 * the center is kept and the rest cropped, without stretching.
 */
final class CropFilter2 extends Filter {
    private static final String filterName = "a";

    private final LazyEvaluation source;
    private final QuadMesh quad = new QuadMesh(QuadMesh.QuadType.FULL_RECTANGLE);
    private RawTextureProgram renderer;
    private Matrix mvpMatrix = Matrix.identity();
    private Matrix textureMatrix = Matrix.identity();

    private float aspect;
    private FloatBuffer cropCoords = null;

    private int targetWidth;
    private int targetHeight;

    /**
     *
     * Initialize a {@link CropFilter2} instance.
     * @param source A {@link RenderTarget} which will become the parameter of the {@link #render(FrameBuffer, long, long)}
     *               function.
     */
    public CropFilter2(LazyEvaluation source) {
        super(filterName);

        this.source = source;
    }

    @Override
    public IFilterControl getFilterControl() {
        return super.getFilterControl();
    }

    /**
     * Initialize this filter.
     *
     * @param target The {@link FrameBuffer} where this filter writes to.
     * @see Filter#initialize(FrameBuffer)
     */
    @Override
    public void initialize(FrameBuffer target) {
        this.aspect = (float)target.getWidth() / (float)target.getHeight();
        this.renderer = new RawTextureProgram(Texture.Type.TEXTURE_2D);
    }

    @Override
    public void update(FrameBuffer target, long currentTimeMillis, long elapsedTimeMillis) {

    }

    /**
     * Render the source texture, cropped to the aspect ratio of the target.
     * @param target target {@link FrameBuffer}
     */
    @Override
    public void render(FrameBuffer target, long currentTimeMillis, long elapsedTimeMillis) {
        // The crop depends on the source size, so a size change discards the cached coordinates
        // before drawing.
        RenderTarget combinedTarget = (RenderTarget)source.evaluate();
        updateTargetSize(combinedTarget);

        GLUtils.checkGlError("crop start");
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        renderer.draw(
            mvpMatrix,

            quad.getVertexArray(),
            0,
            quad.getVertexCount(),
            quad.getCoordsPerVertex(),
            quad.getVertexStride(),

            textureMatrix,
            getCropBuffer(quad.getTexCoordArray()),
            combinedTarget.getTexture(),
            quad.getTexCoordStride());
    }

    /**
     * If the window size has changed, the crop area has to be re-calculated
     * using the new aspect ratio.
     *
     * @param width The new width of the target {@link FrameBuffer}.
     * @param height The new height of the target {@link FrameBuffer}.
     *
     * @see Filter#onResizeEvent(int, int)
     */
    @Override
    public void onResizeEvent(int width, int height) {
        this.aspect = (float)width / (float)height;
        // Dropping the cache makes the next render recompute it with the new aspect.
        this.cropCoords = null;
    }

    /**
     * @see Filter#release()
     */
    @Override
    public void release() {
        renderer.release();
        renderer = null;
    }

    /**
     * The target fields hold the last seen source size; their initial 0x0 never matches a real
     * source.
     */
    private void updateTargetSize(RenderTarget combinedTarget) {
        int combinedWidth = combinedTarget.getWidth();
        int combinedHeight = combinedTarget.getHeight();
        if (combinedWidth != this.targetWidth || combinedHeight != this.targetHeight) {
            this.cropCoords = null;
            this.targetWidth = combinedWidth;
            this.targetHeight = combinedHeight;
        }
    }

    /**
     * Computed lazily and cached until a resize or a source size change.
     */
    private FloatBuffer getCropBuffer(FloatBuffer defaultBuffer) {
        return cropCoords != null ? cropCoords : (cropCoords = computeCropCoords(defaultBuffer));
    }

    private FloatBuffer computeCropCoords(FloatBuffer defaultCoords) {
        RenderTarget source = (RenderTarget)this.source.evaluate();
        float ratio = (float)source.getWidth() / (float)source.getHeight();

        // Indices 0,1 are the first vertex and 6,7 the fourth, read as left-bottom and right-top
        // of a four-vertex strip.
        float left = defaultCoords.get(0);
        float right = defaultCoords.get(6);
        float bottom = defaultCoords.get(1);
        float top = defaultCoords.get(7);

        // A target wider than the source narrows the vertical range; otherwise the horizontal
        // range is narrowed. Example: a 16:9 target over a 4:3 source scales the half height by
        // 0.75, so 0..1 becomes 0.125..0.875.
        if (aspect > ratio) {
            float hc = (top + bottom) * 0.5f;
            float hh = (top - bottom) * 0.5f;

            hh *= ratio / aspect;

            top = hc + hh;
            bottom = hc - hh;
        } else {
            float vc = (left + right) * 0.5f;
            float vh = (right - left) * 0.5f;

            vh *= aspect / ratio;

            left = vc - vh;
            right = vc + vh;
        }

        // Same vertex order as read: left-bottom, right-bottom, left-top, right-top.
        return BufferFactory.createFloatBuffer(new float[] {
                left, bottom,
                right, bottom,
                left, top,
                right, top
        });
    }
}
