/*
 * Applies a color lookup table to each video frame on the GL thread, blending the recolored pixel
 * with the original by a mix rate. One of three fragment programs (lookup grid, per-channel remap,
 * or red-green table) samples the input frame and a LUT texture and draws into a private
 * framebuffer. That result is then copied back into the input framebuffer. Other threads go
 * through ColorFilterControl: LUT changes are staged under a lock and applied in update(), and the
 * mix rate is swapped as a volatile value that render reads once. initialize() must run before
 * update() and render(), and release() frees the GL objects it created.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.navercorp.vtech.filtergraph.ext.effect.program.FullFrameRect;
import com.navercorp.vtech.opengl.GLUtils;
import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl;
import com.navercorp.vtech.vodsdk.renderengine.Effect;
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;
import com.navercorp.vtech.vodsdk.renderengine.RenderTarget;
import com.navercorp.vtech.vodsdk.renderengine.Texture;

import java.lang.ref.WeakReference;
import java.nio.FloatBuffer;
import java.util.Objects;

public class ColorFilterLayer extends Filter {

    /**
     * Selects which fragment program interprets the LUT bitmap; shaderFor maps each constant to
     * one of the three compiled shaders.
     */
    public enum ColorFilterType2 {
        Table, Remap, Lookup
    }
    /**
     * Wraps one compiled program with its uniform and attribute handles, looked up once at
     * construction so draw() only binds and sets values.
     */
    public static class ColorFilterShader {
        private final Effect effect;
        private final Effect.Uniform mvpMatrixUniform;
        private final Effect.Uniform texMatrixUniform;
        private final Effect.Uniform origSamplerUniform;
        private final Effect.Uniform colorSamplerUniform;
        private final Effect.Uniform mixPercentUniform;
        private final Effect.VertexAttribute positionAttribute;
        private final Effect.VertexAttribute texCoordAttribute;

        private ColorFilterShader(String vertex, String fragment) {
            effect = Effect.createFromSource(vertex, fragment);
            mvpMatrixUniform = effect.getUniform("uMVPMatrix");
            texMatrixUniform = effect.getUniform("uTexMatrix");
            origSamplerUniform = effect.getUniform("sTextureOrig");
            colorSamplerUniform = effect.getUniform("sTextureColor");
            mixPercentUniform = effect.getUniform("mixPercent");
            positionAttribute = effect.getVertexAttribute("aPosition");
            texCoordAttribute = effect.getVertexAttribute("aTextureCoord");

            // Every program built by create() declares these seven names, so construction fails at
            // once if any handle comes back null, rather than leaving draw() to set a missing
            // parameter.
            if (mvpMatrixUniform == null || texMatrixUniform == null ||
                origSamplerUniform == null || colorSamplerUniform == null || mixPercentUniform == null ||
                positionAttribute == null || texCoordAttribute == null) {
                throw new RuntimeException("Fail to set shader parameters");
            }
        }

        /**
         * All three variants share the same vertex program, which transforms positions by
         * uMVPMatrix and texture coordinates by uTexMatrix; only the fragment program differs.
         */
        public static ColorFilterShader create(ColorFilterType2 type) {
            switch (type) {
                case Lookup:
                    // Lookup scales blue to 0..63 and splits it into a cell of an 8-wide grid (row
                    // = value / 8, column = value mod 8), each cell spanning 0.125 of the LUT. Red
                    // and green pick a point inside the cell, inset by half of 1/512. The floor
                    // and ceil cells are both sampled and blended by the fraction of blue; e.g.
                    // blue 0.5 gives 31.5, so cells (7,3) and (0,4) are mixed half and half. The
                    // result is blended with the source by mixPercent, and source alpha is kept.
                    return new ColorFilterShader(
                            "uniform mat4 uMVPMatrix;\n" +
                            "uniform mat4 uTexMatrix;\n" +
                            "attribute vec4 aPosition;\n" +
                            "attribute vec4 aTextureCoord;\n" +
                            "varying vec2 vTextureCoord;\n" +
                            "void main() {\n" +
                            "    gl_Position = uMVPMatrix * aPosition;\n" +
                            "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
                            "}",
                            "// Lookup Color Filter\n" +
                            "precision mediump float;\n" +
                            "uniform sampler2D sTextureOrig;\n" +
                            "uniform sampler2D sTextureColor;\n" +
                            "varying highp vec2 vTextureCoord;\n" +
                            "uniform float mixPercent;\n" +
                            "void main() {\n" +
                            "    lowp vec4 srcColor = texture2D(sTextureOrig, vTextureCoord);\n" +
                            "    mediump float blueColor = srcColor.b * 63.0;\n" +
                            "    mediump vec2 quad1;\n" +
                            "    quad1.y = floor(floor(blueColor) / 8.0);\n" +
                            "    quad1.x = floor(blueColor) - (quad1.y * 8.0);\n" +
                            "    mediump vec2 quad2;\n" +
                            "    quad2.y = floor(ceil(blueColor) / 8.0);\n" +
                            "    quad2.x = ceil(blueColor) - (quad2.y * 8.0);\n" +
                            "    highp vec2 texPos1 = (quad1 * 0.125) + 0.5/512.0 + ((0.125 - 1.0/512.0) * srcColor.rg);\n" +
                            "    highp vec2 texPos2 = (quad2 * 0.125) + 0.5/512.0 + ((0.125 - 1.0/512.0) * srcColor.rg);\n" +
                            "    lowp vec4 newColor1 = texture2D(sTextureColor, texPos1);\n" +
                            "    lowp vec4 newColor2 = texture2D(sTextureColor, texPos2);\n" +
                            "    lowp vec4 newColor = mix(newColor1, newColor2, fract(blueColor));\n" +
                            "    gl_FragColor = vec4(mix(srcColor, newColor, mixPercent).xyz, srcColor.a);\n" +
                            "}");

                // Remap looks each channel up separately, using its value as the horizontal
                // coordinate at vertical 0.5 and taking red from the LUT's red channel, green from
                // green and blue from blue.
                case Remap:
                    return new ColorFilterShader(
                            "uniform mat4 uMVPMatrix;\n" +
                            "uniform mat4 uTexMatrix;\n" +
                            "attribute vec4 aPosition;\n" +
                            "attribute vec4 aTextureCoord;\n" +
                            "varying vec2 vTextureCoord;\n" +
                            "void main() {\n" +
                            "    gl_Position = uMVPMatrix * aPosition;\n" +
                            "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
                            "}",
                            "// Remap Color Filter\n" +
                            "precision mediump float;\n" +
                            "uniform sampler2D sTextureOrig;\n" +
                            "uniform sampler2D sTextureColor;\n" +
                            "varying highp vec2 vTextureCoord;\n" +
                            "uniform float mixPercent;\n" +
                            "void main() {\n" +
                            "    lowp vec4 srcColor = texture2D(sTextureOrig, vTextureCoord);\n" +
                            "    vec3 newColor;\n" +
                            "    newColor.r = texture2D(sTextureColor, vec2(srcColor.r, 0.5)).r;\n" +
                            "    newColor.g = texture2D(sTextureColor, vec2(srcColor.g, 0.5)).g;\n" +
                            "    newColor.b = texture2D(sTextureColor, vec2(srcColor.b, 0.5)).b;\n" +
                            "    //water mark\n" +
                            "    vec4 resultVec = vec4(newColor, 1.0);\n" +
                            "    gl_FragColor = vec4( mix(srcColor, resultVec, mixPercent).xyz, srcColor.a);\n" +
                            "}");

                // Table uses the source red and green together as a 2D coordinate for the new red
                // and green, and looks blue up along the row at vertical 0.0.
                case Table:
                    return new ColorFilterShader(
                            "uniform mat4 uMVPMatrix;\n" +
                            "uniform mat4 uTexMatrix;\n" +
                            "attribute vec4 aPosition;\n" +
                            "attribute vec4 aTextureCoord;\n" +
                            "varying vec2 vTextureCoord;\n" +
                            "void main() {\n" +
                            "    gl_Position = uMVPMatrix * aPosition;\n" +
                            "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
                            "}",
                            "// Table Color Filter\n" +
                            "precision mediump float;\n" +
                            "uniform sampler2D sTextureOrig;\n" +
                            "uniform sampler2D sTextureColor;\n" +
                            "varying highp vec2 vTextureCoord;\n" +
                            "uniform float mixPercent;\n" +
                            "void main() {\n" +
                            "    lowp vec4 srcColor = texture2D(sTextureOrig, vTextureCoord);\n" +
                            "    lowp vec2 newColorRG = texture2D(sTextureColor, srcColor.rg).rg;\n" +
                            "    lowp float newColorB = texture2D(sTextureColor, vec2(srcColor.b, 0.0)).b;\n" +
                            "    vec4 resultVec = vec4(newColorRG, newColorB, 1.0);\n" +
                            "    gl_FragColor = vec4(mix(srcColor, resultVec, mixPercent).xyz, srcColor.a);\n" +
                            "}");

                // Reached by any constant without a program above; a null type already fails at
                // the switch itself with a NullPointerException.
                default:
                    throw new IllegalArgumentException("");
            }
        }

        /**
         * Draws one triangle strip with the original frame bound to sTextureOrig and the LUT to
         * sTextureColor. coordStride is the number of components per position and must map to a
         * Size constant. vertexStride and texCoordStride go straight to the attribute setup, and
         * texture coordinates are always read as two floats.
         */
        public void draw(Matrix mvpMatrix, FloatBuffer vertexCoords, int coordOffset, int coordCount,
                         int coordStride, int vertexStride, Texture texture, Matrix texMatrix, FloatBuffer texCoords,
                         int texCoordStride, Texture colorTexture, float mixPercent) {
            effect.bind();
            effect.setValue(mvpMatrixUniform, mvpMatrix);
            effect.setValue(texMatrixUniform, texMatrix);
            effect.setValue(origSamplerUniform, Texture.Sampler.create(texture));
            effect.setValue(colorSamplerUniform, Texture.Sampler.create(colorTexture));
            effect.setValue(mixPercentUniform, mixPercent);
            effect.setBuffer(positionAttribute,
                    Effect.VertexAttribute.Size.valueOf(coordStride), Effect.VertexAttribute.BufferType.FLOAT,
                    false, vertexStride, vertexCoords);
            effect.setBuffer(texCoordAttribute,
                    Effect.VertexAttribute.Size.XY, Effect.VertexAttribute.BufferType.FLOAT,
                    false, texCoordStride, texCoords);
            // The draw uses the values set above while the effect is bound; unbinding comes only
            // after the draw and its error check.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, coordOffset, coordCount);
            GLUtils.checkGlError("glDrawArrays");
            effect.unbind();
        }

        /**
         * Frees the underlying program; ColorFilterLayer.release() calls it for each of its three
         * shaders.
         */
        public void release8() {
            effect.release();
        }
    }

    /**
     * Type of the LUT in use, null until one is given; update() compares against it to skip
     * re-selecting the same shader.
     */
    private ColorFilterType2 colorFilterType = null;
    private ColorFilterShader lookupShader;
    private ColorFilterShader remapShader;
    private ColorFilterShader tableShader;
    /**
     * Always one of the three shaders above, never a separate instance, so release() does not free
     * it again. Null means no LUT yet, and render() then leaves the input unchanged.
     */
    private ColorFilterShader activeShader;

    /**
     * Pairs the rate in percent (offsetX) with the same rate as a 0..1 fraction (offsetY) used by
     * the shader; the default 100 means full effect. The whole object is replaced on each change
     * rather than mutated, so the volatile write publishes both values together.
     */
    private volatile Offset2D mixRate = new Offset2D(100.0f, 1.0f); //to handle other thread
    private Texture lutTexture;
    /**
     * Bitmap from the constructor; it is uploaded and recycled in initialize(), after which it is
     * null.
     */
    private Bitmap bitmap = null;
    private FrameBuffer frameBuffer;
    private FullFrameRect fullFrameRect;
    private final QuadMesh quad = new QuadMesh(QuadMesh.QuadType.FULL_RECTANGLE);

    /**
     * Staged LUT written by any thread under the instance lock and consumed by update();
     * pendingBitmap only ever holds a private copy or null.
     */
    private Bitmap pendingBitmap;
    private ColorFilterType2 pendingColorFilterType;

    private final ColorFilterControl filterControl = new ColorFilterControl(this);
    /**
     * Handle given to outside callers, holding the layer only weakly. Visibility and enable calls
     * are silently dropped once the layer is gone, while setLut and setMixRate throw
     * IllegalStateException.
     */
    public static class ColorFilterControl implements  IFilterControl {
        private WeakReference layerRef;

        private ColorFilterControl(ColorFilterLayer layer) {
            this.layerRef = new WeakReference(layer);
        }

        @Override
        public void setVisible2(boolean visible) {
            ColorFilterLayer layer = (ColorFilterLayer)this.layerRef.get();
            if (layer != null) {
                ColorFilterLayer.applyVisible(layer, visible);
            }

        }

        @Override
        public void setEnabled2(boolean enabled) {
            ColorFilterLayer layer = (ColorFilterLayer)this.layerRef.get();
            if (layer != null) {
                ColorFilterLayer.applyEnabled(layer, enabled);
            }

        }

        public void setLut(ColorFilterType2 type, Bitmap bitmap) {
            ColorFilterLayer layer = (ColorFilterLayer)this.layerRef.get();
            if (layer == null) {
                throw new IllegalStateException("");
            } else {
                ColorFilterLayer.applyLut(layer, type, bitmap);
            }
        }

        /**
         * set color filter's mix rate
         * @param rate range [0.0f,100.0f], default value is 100.0
         */
        public void setMixRate(float rate){
            // The range is checked before the layer, so an out-of-range rate throws
            // IllegalArgumentException even when the layer is gone; the layer's own setter clamps
            // again.
            if(rate < 0.0F || rate > 100.0F){
                throw new IllegalArgumentException("mix rate MUST be in range [0, 100]");
            }

            ColorFilterLayer layer = (ColorFilterLayer)this.layerRef.get();
            if (layer == null) {
                throw new IllegalStateException("layer not available");
            }

            ColorFilterLayer.applyMixRate(layer, rate);
        }
    }

    /**
     * Preloads a LUT for initialize(), which recycles the bitmap after upload, so the caller must
     * not reuse it. The bitmap must be non-null, but with a null type the layer stays inactive and
     * the bitmap is left unused.
     */
    public ColorFilterLayer(String id, ColorFilterType2 type, Bitmap bitmap) {
        this(id);
        Objects.requireNonNull(bitmap);
        this.colorFilterType = type;
        this.bitmap = bitmap;
    }

    public ColorFilterLayer(String id) {
        super(id + ".ColorFilterLayer");
        this.colorFilterType = null;
        this.bitmap = null;
    }

    @Override
    public IFilterControl getFilterControl() {
        return this.filterControl;
    }

    /**
     * Clamps to [0, 100] and stores both forms; e.g. 50 becomes Offset2D(50, 0.5), and 150 becomes
     * (100, 1.0).
     */
    private void setMixRate(float r) {
        r = Math.min(Math.max(r, 0.0F), 100.0F);
        this.mixRate = new Offset2D(r, 0.01F * r);
    }

    /**
     * Compiles all three programs up front, so a later type change in update() only swaps
     * activeShader. A LUT from the constructor is uploaded here, the private framebuffer is sized
     * to the input, and the input framebuffer is left bound on return.
     */
    @Override
    public void initialize(final FrameBuffer input) {
        lookupShader = ColorFilterShader.create(ColorFilterType2.Lookup);
        remapShader = ColorFilterShader.create(ColorFilterType2.Remap);
        tableShader = ColorFilterShader.create(ColorFilterType2.Table);
        if(colorFilterType != null && bitmap != null)
        {
            activeShader = shaderFor(colorFilterType);
            Texture tex = Texture.create(bitmap);
            // The bitmap is recycled right after upload and before the null check, so it is gone
            // even if texture creation failed.
            bitmap.recycle();
            bitmap = null;

            if(tex == null) {
                throw new RuntimeException("Fail to load texture");
            }

            lutTexture = tex;
        }

        frameBuffer = FrameBuffer.create(getId() + ".FrameBuffer", input.getWidth(), input.getHeight());
        fullFrameRect = new FullFrameRect(Texture.Type.TEXTURE_2D);
        input.bindWithAttach();
    }

    /**
     * Only the private framebuffer follows the new size; its render target is replaced when either
     * dimension differs.
     */
    @Override
    public void onResizeEvent(final int width, final int height) {
        if (!matchesSize(width, height)) {
            frameBuffer.setRenderTarget(RenderTarget.create(width, height));
        }
    }

    @Override
    public void release() {
        frameBuffer.release();
        fullFrameRect.release();
        lookupShader.release8();
        remapShader.release8();
        tableShader.release8();

        if (lutTexture != null) {
            lutTexture.release();
        }
    }

    @Override
    public void render(final FrameBuffer input, final long timeNs, final long relativeTimeNs) {
        // Without a LUT the input framebuffer is left untouched.
        if (activeShader == null) return;

        // Reads the volatile once, so the whole frame uses one rate even if another thread changes
        // it meanwhile.
        final Offset2D mixRate = this.mixRate;

        // Render a filter effect into framebuffer
        frameBuffer.bindWithAttach();
        // The first pass samples the input's texture while drawing into the private framebuffer,
        // because rendering into a texture that is also being sampled is undefined in OpenGL ES.
        // The second pass copies the result back so later filters find it in input.
        GLES20.glViewport(0, 0, frameBuffer.getWidth(), frameBuffer.getHeight());
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Identity matrices draw the full-screen quad with unchanged texture coordinates. offsetY
        // is the 0..1 fraction, so a rate of 25 blends 25 percent LUT color with 75 percent
        // original.
        activeShader.draw(Matrix.identity(), quad.getVertexBuffer(), 0,
                quad.getVertexCount(), quad.getCoordsPerVertex(), quad.getVertexStride(), input.getRenderTarget().getTexture(),
                Matrix.identity(), quad.getTexBuffer(), quad.getTexStride(), lutTexture, mixRate.offsetY);

        // Render the framebuffer into input
        input.bindWithAttach();
        GLES20.glViewport(0, 0, input.getWidth(), input.getHeight());
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Copies the filtered image over the cleared input, so the layer's output replaces the
        // input in place.
        fullFrameRect.drawFrame(frameBuffer.getRenderTarget().getTexture(), Matrix.identity());
    }

    /**
     * Takes the staged type and bitmap under the lock and clears them, so each is applied once;
     * the GL work then runs outside the lock. A repeated type keeps the current shader, while any
     * new bitmap replaces the texture, releasing the old one first.
     */
    @Override
    public void update(final FrameBuffer input, final long timeNs, final long relativeTimeNs) {
        final ColorFilterType2 colorFilterType;
        final Bitmap bitmap;
        synchronized (this) {
            colorFilterType = pendingColorFilterType;
            bitmap = pendingBitmap;

            pendingColorFilterType = null;
            pendingBitmap = null;
        }

        // Update a pending filter into the active state
        if (colorFilterType != null && colorFilterType != this.colorFilterType) {
            this.colorFilterType = colorFilterType;
            activeShader = shaderFor(colorFilterType);
        }
        if (bitmap != null) {
            if (lutTexture != null) {
                lutTexture.release();
            }

            Texture tex = Texture.create(bitmap);
            // The staged copy belongs to the layer, so it is recycled here once uploaded.
            bitmap.recycle();

            if (tex == null) {
                throw new RuntimeException("Fail to load texture");
            }

            lutTexture = tex;
        }
    }

    private boolean matchesSize(final int width, final int height) {
        return frameBuffer.getWidth() == width && frameBuffer.getHeight() == height;
    }

    /**
     * Maps a type to its precompiled shader; the result is null if initialize() has not created
     * the shaders yet.
     */
    private ColorFilterShader shaderFor(final ColorFilterType2 colorFilterType) {
        switch (colorFilterType) {
            case Lookup:
                return lookupShader;
            case Remap:
                return remapShader;
            case Table:
                return tableShader;
            default:
                throw new IllegalArgumentException("Invalid color filter type: " + colorFilterType);
        }
    }

    /**
     * Stores a private copy, so the caller may keep or recycle its own bitmap. An earlier staged
     * copy not yet taken by update() is recycled and replaced, so only the latest LUT is applied;
     * e.g. two calls between frames upload only the second bitmap.
     */
    private void setPendingLut(final ColorFilterType2 colorFilterType, final Bitmap bitmap) {
        synchronized (this) {
            if (pendingBitmap != null) {
                pendingBitmap.recycle();
            }

            pendingColorFilterType = colorFilterType;
            pendingBitmap = bitmap.copy(bitmap.getConfig(), false);
        }
    }

    /**
     * Static entry points that ColorFilterControl uses to reach the layer's private setters;
     * applyLut only stages the change, which takes effect at the next update().
     */
    public static void applyLut(ColorFilterLayer layer, ColorFilterType2 type, Bitmap bitmap) {
        layer.setPendingLut(type, bitmap);
    }

    public static void applyEnabled(ColorFilterLayer layer, boolean enabled) {
        layer.setEnabled(enabled);
    }

    public static void applyVisible(ColorFilterLayer layer, boolean visible) {
        layer.setVisible(visible);
    }


    public static void applyMixRate(ColorFilterLayer layer, float mixRate) {
        layer.setMixRate(mixRate);
    }
}
