/*
 * Redraws the incoming frame into its own render target, rotated in quarter-turn steps and
 * optionally mirrored. Rotation and flip are indexes into fixed matrix tables, set through
 * OrientedLayerControl and marked dirty. update rebuilds the transform only when it is dirty.
 * render resizes the target, swapping width and height for 90 and 270 degrees, clears it and draws
 * the source texture through that transform. initialize must run before render, since it creates
 * the texture program and the target.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.opengl.GLES20;

import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl;
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;
import com.navercorp.vtech.vodsdk.renderengine.RenderTarget;
import com.navercorp.vtech.vodsdk.renderengine.Texture;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public final class OrientedLayerFilter extends Filter {

    private  RawTextureProgram layerTexture;
    private  RenderTarget renderTarget;

    /**
     * Index into rotationMatrices, where 0 to 3 mean 0, 90, 180 and 270 degrees; a value outside 0
     * to 3 makes updateMatrix throw ArrayIndexOutOfBoundsException. Being volatile, a write is
     * visible to the thread that runs update.
     */
    private volatile int rotation = 0;
    /**
     * Index into flipMatrices: 0 none, 1 x mirrored, 2 y mirrored, 3 both.
     */
    private volatile int flip = 0;

    /**
     * Starts true so that the first update builds the transform.
     */
    private AtomicBoolean dirty = new AtomicBoolean(true);

    private Matrix transform = Matrix.identity();
    /**
     * True for 90 and 270 degrees, where the output target takes the source's height as its width.
     */
    private boolean swapped = false;

    private final QuadMesh quad = new QuadMesh(QuadMesh.QuadType.FULL_RECTANGLE);
    private static final String filterNamePrefix = "X";
    private final OrientedLayerControl control = new OrientedLayerControl(this);

    private static final Matrix identityMatrix = Matrix.identity();
    private static final Matrix[] rotationMatrices = new Matrix[]{
            // 0 DEG
            Matrix.identity(),
            // 90 DEG
            new Matrix(),
            // 180 DEG
            new Matrix(),
            // 270 DEG
            new Matrix()
    };

    static {
        // Filled once at class load with rotations about the Z axis.
        Matrix.createRotationZ((float) Math.toRadians(90), rotationMatrices[1]);
        Matrix.createRotationZ((float) Math.toRadians(180),rotationMatrices[2]);
        Matrix.createRotationZ((float) Math.toRadians(270),rotationMatrices[3]);
    }

    /**
     * Entry 0 reuses the shared identity matrix and entry 3 reuses the 180 degree rotation, so the
     * two tables share instances.
     */
    private static final Matrix[] flipMatrices = new Matrix[]{
            // NONE
            identityMatrix,
            // x mirrored
            new Matrix(
                    -1.0f, 0.0f, 0.0f, 0.0f,
                    0.0f, 1.0f, 0.0f, 0.0f,
                    0.0f, 0.0f, 1.0f, 0.0f,
                    0.0f, 0.0f, 0.0f, 1.0f
            ),
            // y mirrored
            new Matrix(
                    1.0f, 0.0f, 0.0f, 0.0f,
                    0.0f, -1.0f, 0.0f, 0.0f,
                    0.0f, 0.0f, 1.0f, 0.0f,
                    0.0f, 0.0f, 0.0f, 1.0f
            ),
            // x and y mirrored, same as a 180 degree rotation
            rotationMatrices[2]};

    public OrientedLayerFilter(String name) {
        super(filterNamePrefix + "$" + name);
    }

    public static class OrientedLayerControl implements IFilterControl {

        private WeakReference<OrientedLayerFilter> owner;

        private OrientedLayerControl(OrientedLayerFilter owner) {
            this.owner = new WeakReference<OrientedLayerFilter>(owner);
        }

        public void setEnabled2(boolean value) {
            OrientedLayerFilter textureLayer = this.owner.get();
            if (textureLayer != null) {
                OrientedLayerFilter.setLayerEnabled(textureLayer, value);
            }
        }

        public void setVisible2(boolean value) {
            OrientedLayerFilter textureLayer = this.owner.get();
            if (textureLayer != null) {
                OrientedLayerFilter.setLayerVisible(textureLayer, value);
            }
        }

        /**
         * Unlike setEnabled2 and setVisible2, which ignore a collected layer, flip and rotation
         * throw IllegalStateException once the layer is gone.
         */
        public void setFlip(int value) {
            OrientedLayerFilter textureLayer = this.owner.get();
            if (textureLayer == null) {
                throw new IllegalStateException("layer not available");
            } else {
                OrientedLayerFilter.setLayerFlip(textureLayer, value);
            }
        }

        public void setRotation(int value) {
            OrientedLayerFilter textureLayer = this.owner.get();
            if (textureLayer == null) {
                throw new IllegalStateException("layer not available");
            } else {
                OrientedLayerFilter.setLayerRotation(textureLayer, value);
            }
        }
    }

    public static void setLayerVisible(OrientedLayerFilter layer, boolean value) {
        layer.setVisible(value);
    }

    public static void setLayerEnabled(OrientedLayerFilter layer, boolean value) {
        layer.setEnabled(value);
    }

    public static void setLayerFlip(OrientedLayerFilter layer, int value) {
        layer.setFlip(value);
    }

    public static void setLayerRotation(OrientedLayerFilter layer, int value) {
        layer.setRotation(value);
    }

    @Override
    public IFilterControl getFilterControl() {
        return this.control;
    }

    @Override
    public void initialize(FrameBuffer frameBuffer) {
        this.layerTexture = new RawTextureProgram(Texture.Type.TEXTURE_2D);
        int width = frameBuffer.getWidth();
        int height = frameBuffer.getHeight();
        // The first target matches the frame buffer; render replaces it if the orientation swaps
        // the dimensions.
        this.renderTarget = RenderTarget.create(width, height);
    }

    @Override
    public void update(FrameBuffer frameBuffer, long presentationTimeUs, long timeOffsetUs) {
        this.updateMatrix();
    }

    @Override
    public void render(FrameBuffer frameBuffer, long presentationTimeUs, long timeOffsetUs) {
        // Captures the current target as the source before the frame buffer is pointed at this
        // filter's own target.
        RenderTarget sourceRt = frameBuffer.getRenderTarget();
        this.resizeTarget(sourceRt);
        frameBuffer.setRenderTarget(this.renderTarget, false);
        GLES20.glViewport(0, 0, frameBuffer.getWidth(), frameBuffer.getHeight());
        // Clearing to transparent black first leaves every pixel that the quad does not cover
        // fully transparent.
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        this.drawTexture(sourceRt.getTexture());
    }

    /**
     * For example, a 1920x1080 source at 90 degrees needs a 1080x1920 target. The old target is
     * released and replaced only when its size differs, so a steady orientation reuses the same
     * target every frame.
     */
    private void resizeTarget(RenderTarget src) {
        int targetWidth;
        int targetHeight;
        if (this.swapped) {
            targetWidth = src.getHeight();
            targetHeight = src.getWidth();
        } else {
            targetWidth = src.getWidth();
            targetHeight = src.getHeight();
        }

        if (!this.matchesSize(this.renderTarget, targetWidth, targetHeight)) {
            this.renderTarget.release();
            this.renderTarget = RenderTarget.create(targetWidth, targetHeight);
        }

    }

    private void updateMatrix() {
        // compareAndSet clears the flag atomically, so a setter that marks it dirty after this
        // point causes another rebuild on the next update. The rotation matrix is multiplied by
        // the flip matrix into the reused transform, and swapped is refreshed here too.
        if (this.dirty.compareAndSet(true, false)) {
            Matrix.multiply(OrientedLayerFilter.rotationMatrices[this.rotation], OrientedLayerFilter.flipMatrices[this.flip], this.transform);
            this.swapped = this.rotation == 1 || this.rotation == 3;
        }

    }

    private void drawTexture(Texture texture) {
        this.layerTexture.draw(
                this.transform,
                this.quad.getVertexBuffer(),
                0,
                this.quad.getVertexCount(),
                this.quad.getCoordsPerVertex(),
                this.quad.getVertexStride(),
                Matrix.identity(),
                this.quad.getTexCoordBuffer(),
                texture,
                this.quad.getTexCoordStride()
        );
    }

    @Override
    public void release() {
        // The null checks let release run before initialize, or more than once.
        if (this.renderTarget != null) {
            this.renderTarget.release();
            this.renderTarget = null;
        }

        if (this.layerTexture != null) {
            this.layerTexture.release();
            this.layerTexture = null;
        }

    }

    /**
     * The new matrix takes effect at the next update, not at once.
     */
    private void setFlip(int flip) {
        this.flip = flip;
        this.dirty.set(true);

    }

    private void setRotation(int rotation) {
        this.rotation = rotation;
        this.dirty.set(true);

    }

    private boolean matchesSize(RenderTarget target, int targetWidth, int targetHeight) {
        return target.getWidth() == targetWidth && target.getHeight() == targetHeight;
    }

}
