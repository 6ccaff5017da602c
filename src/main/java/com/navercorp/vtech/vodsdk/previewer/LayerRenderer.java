/*
 * Positions, rotates, scales and draws one layer quad with a chosen blend mode. Mutable layer
 * values live in a LayerState; the renderer's setters write into it under the renderer lock and
 * mark it dirty, and updateIfDirty then rebuilds the model matrix and the combined
 * projection-model matrix once. updateMatrices recomputes the size ratio, projection, quad size
 * and model matrix from a render target unconditionally. draw passes the combined matrix, quad and
 * opacity to whichever MatrixDrawer is installed, with GL blending set around that call. Since the
 * constructor is private, code outside this class creates a renderer through LayerBuilder.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.opengl.GLES20;

import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;
import com.navercorp.vtech.vodsdk.renderengine.Vector2;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

final class LayerRenderer {
    /**
     * Ratio of layer size to render-target size per axis, e.g. a 960x540 layer on a 1920x1080
     * target gives (0.5, 0.5); separate from the user scale kept in LayerState.
     */
    private final Vector2 scale;
    /**
     * Held atomically, so setDrawer and draw need no lock; draw reads it once per call.
     */
    private final AtomicReference drawer;
    private Matrix modelMatrix;
    private Matrix projectionMatrix;
    private Matrix mvpMatrix;
    /**
     * Set by every setter here except setDrawer, and cleared only by updateIfDirty after it
     * rebuilds the matrices.
     */
    private boolean dirty;
    private final QuadGeometry layerSize;
    private final LayerState state;

    private LayerRenderer(LayerState state) {
        this.layerSize = new QuadGeometry();
        this.modelMatrix = Matrix.identity();
        this.projectionMatrix = Matrix.identity();
        this.mvpMatrix = Matrix.identity();
        this.scale = new Vector2(1.0F, 1.0F);
        this.drawer = new AtomicReference();
        // Starting dirty makes the first updateIfDirty build the matrices.
        this.dirty = true;
        this.state = state;
    }

    public void setDrawer(MatrixDrawer drawer) {
        this.drawer.set(drawer);
    }

    public synchronized void setPosition(float x, float y) {
        LayerState.setPosition(this.state, x, y);
        this.dirty = true;
    }

    /**
     * Recomputes from the target on every call, dirty or not, and leaves the dirty flag as it is;
     * unlike the setters it takes no lock. Example: a 960x540 layer on a 1920x1080 target gives
     * ratio (0.5, 0.5), a 1920x1080 projection and a 960x540 quad.
     */
    public void updateMatrices(FrameBuffer renderTarget) {
        this.scale.set((float) LayerState.getWidth(this.state) / (float) renderTarget.getWidth(), (float) LayerState.getHeight(this.state) / (float) renderTarget.getHeight());
        Matrix.createOrthographic((float) renderTarget.getWidth(), (float) renderTarget.getHeight(), -1.0F, 1.0F, this.projectionMatrix);
        this.layerSize.scaleVertices(LayerState.getWidth(this.state), LayerState.getHeight(this.state));
        this.computeModelMatrix(renderTarget, LayerState.getPosition(this.state), LayerState.getScale(this.state), LayerState.getPivot(this.state), LayerState.getRotation(this.state));
    }

    /**
     * draw reads opacity straight from the state; the dirty mark here only schedules a matrix
     * rebuild on the next updateIfDirty.
     */
    public synchronized void setOpacity(float opacity) {
        this.state.setOpacity(opacity);
        this.dirty = true;
    }

    /**
     * Same projection and ratio as updateMatrices but from explicit dimensions, without resizing
     * the quad; the model matrix waits for updateIfDirty.
     */
    public synchronized void setViewSize(int width, int height) {
        float fWidth = (float) width;
        float fHeight = (float) height;
        Matrix.createOrthographic(fWidth, fHeight, -1.0F, 1.0F, this.projectionMatrix);
        this.scale.set((float) LayerState.getWidth(this.state) / fWidth, (float) LayerState.getHeight(this.state) / fHeight);
        this.dirty = true;
    }

    /**
     * Position and pivot are fractions of the target size. Example: 1920x1080 target, ratio 0.5 on
     * both axes, user scale 1, position (0,0): width 960 and height 540, so the translations sum
     * to 480 + 0 - 960 = -480 on x and 270 + 0 - 540 = -270 on y.
     */
    private void computeModelMatrix(FrameBuffer renderTarget, Vector2 position, Vector2 scale, Vector2 pivot, float rotation) {
        // These locals use the ratio field, not the scale parameter, so they give the layer's
        // pixel size whenever the ratio was computed from this same target.
        float width = this.scale.x * (float) renderTarget.getWidth();
        float height = this.scale.y * (float) renderTarget.getHeight();
        this.modelMatrix.setIdentity();
        // Half the layer's size after the user scale: a 960x540 layer at scale 2 gives (960, 540).
        this.modelMatrix.translate(width * scale.x / 2.0F, height * scale.y / 2.0F, 0.0F);
        this.modelMatrix.translate(position.x * (float) renderTarget.getWidth(), position.y * (float) renderTarget.getHeight(), 0.0F);
        this.modelMatrix.translate(-((float) renderTarget.getWidth()) / 2.0F, -((float) renderTarget.getHeight()) / 2.0F, 0.0F);
        float pivotX = pivot.x * (float) renderTarget.getWidth();
        float pivotY = pivot.y * (float) renderTarget.getHeight();
        this.modelMatrix.translate(pivotX, pivotY, 0.0F);
        // Rotation is kept in degrees and negated while converting, e.g. 90 becomes -π/2 radians,
        // applied about the pivot between the two pivot translations.
        this.modelMatrix.rotateZ((float)(-Math.toRadians(rotation)));
        this.modelMatrix.translate(-pivotX, -pivotY, 0.0F);
        // The negative Y factor flips the quad vertically; user scale (2, 2) becomes (2, -2).
        this.modelMatrix.scale(scale.x, scale.y * -1.0F, 1.0F);
        this.mvpMatrix.setIdentity();
        // Rebuilt from identity each time, so the result is projection times model with nothing
        // carried over from earlier calls.
        this.mvpMatrix.multiply(this.projectionMatrix);
        this.mvpMatrix.multiply(this.modelMatrix);
    }

    /**
     * The lock keeps a renderer setter from running during this rebuild; a second call with no
     * setter in between does nothing.
     */
    public synchronized void updateIfDirty(FrameBuffer renderTarget) {
        if(this.dirty) {
            this.computeModelMatrix(renderTarget, LayerState.getPosition(this.state), LayerState.getScale(this.state), LayerState.getPivot(this.state), LayerState.getRotation(this.state));
            this.dirty = false;
        }
    }

    public synchronized void setScale(float x, float y) {
        LayerState.setScale(this.state, x, y);
        this.dirty = true;
    }

    public synchronized void setRotation(float rotation) {
        this.state.setRotation(rotation);
        this.dirty = true;
    }

    /**
     * Reuses the current ratio: with (0.5, 0.5) and size 1920x1080 the quad becomes 960x540 and
     * the projection 1920x1080; the model matrix waits for updateIfDirty.
     */
    public synchronized void setLayerSize(int width, int height) {
        float fWidth = (float) width;
        float fHeight = (float) height;
        Matrix.createOrthographic(fWidth, fHeight, -1.0F, 1.0F, this.projectionMatrix);
        float scaledWidth = this.scale.x * fWidth;
        float scaledHeight = this.scale.y * fHeight;
        this.layerSize.scaleVertices(scaledWidth, scaledHeight);
        this.dirty = true;
    }

    /**
     * With no drawer installed nothing is drawn and GL state is untouched. Blending is enabled
     * only around this draw and is disabled afterwards whatever its earlier state.
     */
    public void draw() {
        MatrixDrawer drawer = (MatrixDrawer) this.drawer.get();
        if(drawer == null) {
            return;
        }

        GLES20.glEnable(GLES20.GL_BLEND);
        this.applyBlendMode(LayerState.getBlendMode(this.state));
        drawer.draw(this.mvpMatrix, this.layerSize, LayerState.getOpacity(this.state));
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * NORMAL uses ONE for the source, the usual over operation for colors premultiplied by alpha.
     */
    private void applyBlendMode(LayerFilter.BlendMode mode) {
        switch(mode) {
            case NORMAL:
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                break;
            case MULTIPLY:
                // This gives source color times destination color. The destination also shows
                // through where the source is transparent.
                GLES20.glBlendFunc(GLES20.GL_DST_COLOR, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                break;
            case ADDITIVE:
                // Source and destination are summed, so bright overlaps clamp at full intensity.
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
                break;
            case SCREEN:
                // The result is src + dst × (1 − src), the screen formula.
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_COLOR);
                break;
            default:
                // A null mode fails before this point, with NullPointerException from the switch
                // on it.
                throw new IllegalArgumentException("unsupported blend function. " + mode);
        }

    }

    /**
     * Rotation and opacity are floats kept as int bits in AtomicIntegers and the blend mode sits
     * in an AtomicReference, so single reads and writes need no lock. Position, scale and pivot
     * are mutable Vector2 instances whose getters return the live object, so callers see later
     * changes; width and height are fixed at construction.
     */
    public static final class LayerState {
        private final int width;
        private final int height;
        private final Vector2 position;
        private final Vector2 scale;
        private final Vector2 pivot;
        private final AtomicInteger rotationBits; // store float bitset.
        private final AtomicInteger opacityBits; // store float bitset.
        private final AtomicReference blendMode;

        public LayerState(int width, int height) {
            this.position = new Vector2(0.0F, 0.0F);
            this.scale = new Vector2(1.0F, 1.0F);
            this.pivot = new Vector2(0.0F, 0.0F);
            // Defaults are rotation 0, opacity 1 and NORMAL blending, all stored as bits or
            // references as above.
            this.rotationBits = new AtomicInteger(Float.floatToIntBits(0.0F));
            this.opacityBits = new AtomicInteger(Float.floatToIntBits(1.0F));
            this.blendMode = new AtomicReference(LayerFilter.BlendMode.NORMAL);
            this.width = width;
            this.height = height;
        }

        // static accessor facade.
        public static void setPosition(LayerState state, float x, float y) {
            state.setPosition(x, y);
        }

        public static void setScale(LayerState state, float x, float y) {
            state.setScale(x, y);
        }

        public static void setPivot(LayerState state, float x, float y) {
            state.setPivot(x, y);
        }

        public static int getHeight(LayerState state) {
            return state.getHeight();
        }

        public static Vector2 getPosition(LayerState state) {
            return state.getPosition();
        }

        public static Vector2 getScale(LayerState state) {
            return state.getScale();
        }

        public static Vector2 getPivot(LayerState state) {
            return state.getPivot();
        }

        public static float getRotation(LayerState state) {
            return state.getRotation();
        }

        public static float getOpacity(LayerState state) {
            return state.getOpacity();
        }

        public static LayerFilter.BlendMode getBlendMode(LayerState state) {
            return state.getBlendMode();
        }

        public static int getWidth(LayerState state) {
            return state.getWidth();
        }

        // meat methods

        private int getWidth() {
            return this.width;
        }

        private float getOpacity() {
            return Float.intBitsToFloat(this.opacityBits.get());
        }

        private Vector2 getPivot() {
            return this.pivot;
        }

        private Vector2 getScale() {
            return this.scale;
        }

        private Vector2 getPosition() {
            return this.position;
        }

        private void setPivot(float x, float y) {
            this.pivot.set(x, y);
        }

        private void setScale(float x, float y) {
            this.scale.set(x, y);
        }

        private void setPosition(float x, float y) {
            this.position.set(x, y);
        }

        private int getHeight() {
            return this.height;
        }

        public void setRotation(float rotation) {
            // Raw bits keep a NaN's exact pattern, while setOpacity uses floatToIntBits, which
            // maps every NaN to one canonical value; both read back through intBitsToFloat.
            this.rotationBits.set(Float.floatToRawIntBits(rotation));
        }

        public void setOpacity(float alpha) {
            this.opacityBits.set(Float.floatToIntBits(alpha));
        }

        private LayerFilter.BlendMode getBlendMode() {
            return (LayerFilter.BlendMode) this.blendMode.get();
        }

        public void setBlendMode(LayerFilter.BlendMode mode) {
            this.blendMode.set(mode);
        }

        private float getRotation() {
            return Float.intBitsToFloat(this.rotationBits.get());
        }
    }

    /**
     * Defaults match LayerState: position 0, scale 1, pivot 0, rotation 0, opacity 1, NORMAL
     * blending.
     */
    public static final class LayerBuilder {
        private final int width;
        private final int height;
        private float positionX = 0.0F;
        private float positionY = 0.0F;
        private float scaleX = 1.0F;
        private float scaleY = 1.0F;
        private float pivotX = 0.0F;
        private float pivotY = 0.0F;
        private float rotation = 0.0F;
        private float opacity = 1.0F;
        private LayerFilter.BlendMode blendMode;

        public LayerBuilder(int width, int height) {
            this.blendMode = LayerFilter.BlendMode.NORMAL;
            this.width = width;
            this.height = height;
        }

        public LayerBuilder setRotation(float rotation) {
            this.rotation = rotation;
            return this;
        }

        public LayerBuilder setOpacity(float alpha) {
            this.opacity = alpha;
            return this;
        }

        public LayerBuilder setPivotX(float x) {
            this.pivotX = x;
            return this;
        }

        public LayerBuilder setPivotY(float y) {
            this.pivotY = y;
            return this;
        }

        public LayerBuilder setScaleX(float x) {
            this.scaleX = x;
            return this;
        }

        public LayerBuilder setScaleY(float y) {
            this.scaleY = y;
            return this;
        }

        public LayerBuilder setPositionX(float positionX) {
            this.positionX = positionX;
            return this;
        }

        public LayerBuilder setPositionY(float positionY) {
            this.positionY = positionY;
            return this;
        }

        public LayerBuilder setBlendMode(LayerFilter.BlendMode blendMode) {
            this.blendMode = blendMode;
            return this;
        }

        /**
         * Each call creates a fresh LayerState, so one builder can produce several independent
         * renderers.
         */
        public LayerRenderer build() {
            LayerRenderer.LayerState state = new LayerRenderer.LayerState(this.width, this.height);
            LayerState.setPosition(state, this.positionX, this.positionY);
            LayerState.setScale(state, this.scaleX, this.scaleY);
            LayerState.setPivot(state, this.pivotX, this.pivotY);
            state.setRotation(this.rotation);
            state.setOpacity(this.opacity);
            state.setBlendMode(this.blendMode);
            return new LayerRenderer(state);
        }
    }
}
