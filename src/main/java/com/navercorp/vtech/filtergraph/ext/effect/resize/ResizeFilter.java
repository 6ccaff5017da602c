/*
 * Draws the source render target as a textured quad in the output frame and, in ZOOM_OUT mode,
 * lets it be panned, zoomed and rotated. Touches go to a TouchDetector, whose drag and scale
 * callbacks change translation and zoom at once. The control instead queues absolute scale and
 * translation in atomic references, which update() drains before rebuilding the transform, so
 * control changes land on the next frame. Translation is kept in frame-normalised units, with ±1
 * at the frame edges, and becomes pixels only when zoomMatrix is built. initialize() must run
 * before update() and render().
 */
package com.navercorp.vtech.filtergraph.ext.effect.resize;

import android.graphics.RectF;
import android.opengl.GLES20;
import android.util.Range;
import android.util.Size;

import com.navercorp.vtech.filtergraph.ext.effect.LazyEvaluation;
import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl;
import com.navercorp.vtech.vodsdk.filter.engine.PooledTouchEvent;
import com.navercorp.vtech.vodsdk.filter.engine.TouchDetector;
import com.navercorp.vtech.vodsdk.previewer.RawTextureProgram;
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;
import com.navercorp.vtech.vodsdk.renderengine.RenderTarget;
import com.navercorp.vtech.vodsdk.renderengine.Texture;
import com.navercorp.vtech.vodsdk.renderengine.Vector3;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 *
 * This is a {@link Filter} that provides rotating, moving and zooming (scaling) functionalities.
 * The initial transformation is computed from a pair of aspect ratios (i.e the video size ratio and
 * the display size ratio) and the specified {@link ZoomMode}.
 *
 * This class has an inner {@link IFilterControl} class and allows to user to interactively control
 * the zooming, the translating and the rotating of the video by calling setters of the inner control.
 *
 */
final class ResizeFilter extends Filter
    implements TouchDetector.OnDragListener, TouchDetector.OnScaleListener, TouchDetector.OnTouchEndListener {

    /**
     * Only ZOOM_OUT builds zoomMatrix and honours drags and scaling; the mode also flips which
     * axis updateContentScale fits to.
     */
    public enum ZoomMode { ZOOM_IN, ZOOM_OUT }

    private static final String filterName = ResizeFilter.class.getSimpleName();

    private final LazyEvaluation source;
    private ResizeFilterControl control;
    private RawTextureProgram renderer;

    private final ScreenQuad quad = new ScreenQuad();

    private ZoomMode zoomMode;
    private TouchDetector touchDetector;
    private Range scaleRange;

    /**
     * Starts at 1x1 so the ratios in updateContentScale stay finite before initialize sets the
     * real size.
     */
    private Size frameSize = new Size(1, 1);

    private Matrix transform = Matrix.identity();
    private Matrix zoomMatrix = Matrix.identity();
    private Matrix projection = Matrix.identity();
    private Matrix textureMatrix = Matrix.identity();

    private Vector3 translation = new Vector3();
    /**
     * User zoom factor on top of fitScale; 1 means the content is exactly fitted.
     */
    private float zoom = 1.0f;
    /**
     * Rotation in degrees, stored as float bits because there is no atomic float; set by the
     * control, read in update.
     */
    private AtomicInteger rotationBits = new AtomicInteger(Float.floatToIntBits(0.0f));
    // 0: fit to the frame, 1: clamp to scaleRange, 2: no limit
    private AtomicInteger scaleLimitType = new AtomicInteger(1);
    // 0: lock fitting axes and clamp, 1: clamp only, 2: no limit
    private AtomicInteger translateLimitType = new AtomicInteger(0);

    /**
     * Absolute translation queued by the control in half units; getAndSet(null) in
     * applyPendingChanges consumes it, so only the last value set before an update takes effect.
     */
    private final AtomicReference pendingTranslation = new AtomicReference();
    /**
     * Absolute zoom queued by the control and consumed the same way; applyPendingChanges turns it
     * into a factor for scaleBy.
     */
    private final AtomicReference pendingScale = new AtomicReference();
    private final AtomicReference gestureListener = new AtomicReference(null);
    /**
     * Told the new zoom and translation only after queued control changes are applied, never after
     * touch gestures.
     */
    private final AtomicReference parameterListener = new AtomicReference(null);

    /**
     * Size of the content at zoom 1 as a fraction of the frame on each axis, where 1 spans the
     * frame; recomputed every update.
     */
    private Vector3 contentScale = new Vector3();
    private RectF bounds = new RectF();
    /**
     * Source-pixel to frame-pixel scale that fits the content; applied in zoomMatrix only in
     * ZOOM_OUT.
     */
    private float fitScale = 1.0f;
    private Vector3 scaledOffset = new Vector3();

    /**
     * Initialize an instance of {@link ResizeFilter}.
     *
     * @param source A {@link RenderTarget} which will become the parameter of the
     * {@link #render(FrameBuffer, long, long)} function.
     * @param zoomMode {@link ZoomMode#ZOOM_IN} or {@link ZoomMode#ZOOM_OUT}. This will determine
     * the ratio between the video size and the display size.
     */
    public ResizeFilter(LazyEvaluation source, ZoomMode zoomMode) {
        // Float.MIN_VALUE is the smallest positive float, so the default range only keeps zoom
        // positive and finite.
        this(source, zoomMode, new Range(Float.MIN_VALUE, Float.MAX_VALUE));
    }

    /**
     * Initialize an instance of {@link ResizeFilter}.
     *
     * @param source A {@link RenderTarget} which will become the parameter of the
     * {@link #render(FrameBuffer, long, long)} function.
     * @param zoomMode {@link ZoomMode#ZOOM_IN} or {@link ZoomMode#ZOOM_OUT}. This will determine
     * the ratio between the video size and the display size.
     * @param scaleRange A {@link Range} which is applied if {@link #setScaleLimitType(int)}
     * is called with 1.
     */
    public ResizeFilter(LazyEvaluation source, ZoomMode zoomMode, Range scaleRange) {
        super(filterName);

        this.source = source;
        this.zoomMode = zoomMode;
        this.scaleRange = scaleRange;

        control = new ResizeFilterControl(this);
        // The filter is its own drag, scale and touch-end listener: onTouchEvent forwards events
        // to the detector, which calls onDrag, onScale and onTouchEnd.
        touchDetector = new TouchDetector();
        touchDetector.setOnDragListener(this);
        touchDetector.setOnScaleListener(this);
        touchDetector.setOnTouchEndListener(this);
    }

    @Override
    public IFilterControl getFilterControl() {
        return control;
    }

    @Override
    public void initialize(FrameBuffer target) {
        renderer = new RawTextureProgram(Texture.Type.TEXTURE_2D);
        updateFrameSize(target.getWidth(), target.getHeight());
    }

    @Override
    public void update(FrameBuffer target, long currentTimeMillis, long elapsedTimeMillis) {
        // Content scale is refreshed first so pending changes are limited against the current
        // source size, and pending changes come before the matrix so they show in this frame.
        updateContentScale();
        applyPendingChanges();
        zoomMatrix.setIdentity();

        if (zoomMode == ZoomMode.ZOOM_OUT) {
            // Normalised translation becomes pixels: translation.x of 0.5 on a 1080-wide frame
            // shifts the content by 270.
            zoomMatrix.translate(
                translation.x * (float)frameSize.getWidth() / 2f,
                translation.y * (float)frameSize.getHeight() / 2f,
                0.0f);

            float currentRotation = Float.intBitsToFloat(rotationBits.get());
            zoomMatrix.rotateZ((float)-Math.toRadians(currentRotation));

            zoomMatrix.scale(zoom, zoom, 1.0f);
            // Total scale is zoom times fitScale; at zoom 1 a 1920x1080 source in a 1080x1920
            // frame is scaled by 0.5625 to fill the width.
            zoomMatrix.scale(fitScale, fitScale, 1.0f);
        }

        // Rebuilt from identity each frame, so nothing accumulates; in ZOOM_IN zoomMatrix is
        // identity and only the projection applies.
        transform.setIdentity();
        transform.multiply(projection);
        transform.multiply(zoomMatrix);
    }

    @Override
    public void render(FrameBuffer target, long currentTimeMillis, long elapsedTimeMillis) {
        GLES20.glEnable(GLES20.GL_BLEND);
        // Premultiplied-alpha blending over what is already in the target; blending is disabled
        // again after the draw so later passes are unaffected.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        renderer.draw(
            transform,

            quad.getVertexArray(),
            0,
            quad.getVertexCount(),
            quad.getCoordsPerVertex(),
            quad.getVertexStride(),

            textureMatrix,
            quad.getTexCoordArray(),
            ((RenderTarget)source.evaluate()).getTexture(),
            quad.getTexCoordStride());

        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public boolean onTouchEvent(PooledTouchEvent event) {
        touchDetector.onTouchEvent(event);
        return false;
    }

    @Override
    public void onResizeEvent(int width, int height) {
        updateFrameSize(width, height);
    }

    @Override
    public void release() {
        renderer.release();
        renderer = null;
    }

    private void updateFrameSize(int width, int height) {
        frameSize = new Size(width, height);
        Matrix.createOrthographic(frameSize.getWidth(), frameSize.getHeight(), -1.0f, 1.0f, projection);
    }

    /**
     * Chooses the fit axis and fitScale from the source and frame aspect ratios, and sizes the
     * quad to the source in pixels.
     */
    private void updateContentScale() {
        RenderTarget sourceTarget = ((RenderTarget)source.evaluate());
        float sourceRatio = (float)sourceTarget.getWidth() / (float)sourceTarget.getHeight();
        float frameRatio = (float)frameSize.getWidth() / (float)frameSize.getHeight();
        float ratioFactor = sourceRatio / frameRatio;

        // The operators < and == bind tighter than ^, so this is (ratioFactor < 1) XOR ZOOM_OUT.
        // In ZOOM_OUT, a 1920x1080 source in a 1080x1920 frame has ratioFactor about 3.16 and
        // takes this branch: fitScale 0.5625 fits the width and contentScale becomes (1, 0.316).
        // ZOOM_IN fits the height instead.
        if (ratioFactor < 1.0f ^ zoomMode == ZoomMode.ZOOM_OUT) {
            fitScale = (float)frameSize.getWidth() / (float)sourceTarget.getWidth();
            contentScale.set(1.0f, frameRatio / sourceRatio, 1.0f);
        } else {
            fitScale = (float)frameSize.getHeight() / (float)sourceTarget.getHeight();
            contentScale.set(ratioFactor, 1.0f, 1.0f);
        }

        quad.scale(sourceTarget.getWidth(), sourceTarget.getHeight());
    }

    private void setGestureListener(OnGestureFinishListener listener) {
        gestureListener.set(listener);
    }

    private void setPendingTranslation(Vector3 translation) {
        // Copies the vector, so the caller's object is neither kept nor changed when
        // applyPendingChanges rewrites the queued one.
        pendingTranslation.set(new Vector3(translation.x, translation.y, translation.z));
    }

    /**
     * Switching to a different type queues a recentre; setting the same type changes nothing.
     */
    private void setTranslateLimitType(int type) {
        int oldLimitType = translateLimitType.getAndSet(type);
        if (oldLimitType != type) {
            setPendingTranslation(new Vector3(0, 0, 0)); // reset to center
        }
    }

    private void setScaleRange(Range scaleRange) {
        // A different range queues zoom 1 and a recentre; an equal range is ignored.
        if (!this.scaleRange.equals(scaleRange)) {
            this.scaleRange = scaleRange;
            setPendingScale(1.0f); // current scale reset
            setPendingTranslation(new Vector3(0, 0, 0)); // reset to center
        }
    }

    private void setPendingScale(float scale) {
        pendingScale.set(scale);
    }

    private void setScaleLimitType(int type) {
        int oldLimitType = scaleLimitType.getAndSet(type);
        if (oldLimitType != type) {
            setPendingScale(1.0f); // current scale reset
            setPendingTranslation(new Vector3(0, 0, 0)); // reset to center
        }
    }

    private void setRotation(float degrees) {
        rotationBits.set(Float.floatToIntBits(degrees));
    }

    /**
     * Reports translation in the half units that the control and drag offsets use, matching what
     * setTranslation accepts.
     */
    private Vector3 getHalfTranslation() {
        return new Vector3(translation.x / 2f, translation.y / 2f, 0f);
    }

    private float getZoom() {
        return zoom;
    }

    /**
     * In ZOOM_OUT the new translation is the current one plus twice the offset, then limited; an
     * offset of 0.1 from 0.2 gives 0.4.
     */
    private void applyDragOffset(Vector3 o) {
        if (zoomMode == ZoomMode.ZOOM_OUT) {
            scaledOffset.set(0, 0, 0);
            scaledOffset.add(o);
            scaledOffset.scale(2);
            scaledOffset.add(this.translation);

            applyLimits(scaledOffset);
        }
    }

    /**
     * Changes o in place before copying it into translation; an unknown type throws here, when a
     * drag or change is applied, not when the type is set.
     */
    private void applyLimits(Vector3 o) {
        switch (translateLimitType.get()) {
        case 0:
            lockSmallAxes(o);
            clampTranslation(o);
            break;

        case 1:
            clampTranslation(o);
            break;

        case 2:
            break;

        default:
            throw new IllegalArgumentException(filterName + ": translate limit type is unknown");
        }
        translation.set(o);
    }

    private void lockSmallAxes(Vector3 o) {
        // An axis where the zoomed content is smaller than the frame is pinned to 0, keeping it
        // centred; with contentScale.y 0.316 at zoom 1 the vertical position is locked.
        float zoomedHeight = zoom * contentScale.y;
        float zoomedWidth = zoom * contentScale.x;

        if (zoomedHeight < 1) {
            o.y = 0;
        }
        if (zoomedWidth < 1) {
            o.x = 0;
        }
    }

    private void clampTranslation(Vector3 o) {

        // Bounds are taken once; clampHorizontal changes only o.x, so the vertical bounds stay
        // valid for clampVertical.
        RectF bounds = computeBounds(o, zoom);

        clampHorizontal(bounds, o);
        clampVertical(bounds, o);
    }

    private void clampVertical(RectF bounds, Vector3 o) {
        // Content taller than the frame is kept covering it; shorter content is kept fully inside.
        // With zoomedHeight 0.5 and o.y 0.8, top is 1.3, so o.y drops to 0.5.
        float zoomedHeight = zoom * contentScale.y;

        if (zoomedHeight > 1) {
            if (bounds.bottom > -1) {
                o.y = o.y + (-1 - bounds.bottom);
            } else if (bounds.top < 1) {
                o.y = o.y + (+1 - bounds.top);
            }
        } else {
            if (bounds.bottom < -1) {
                o.y = o.y + (-1 - bounds.bottom);
            } else if (bounds.top > 1) {
                o.y = o.y + (+1 - bounds.top);
            }
        }
    }

    private void clampHorizontal(RectF bounds, Vector3 o) {
        float zoomedWidth = zoom * contentScale.x;

        if (zoomedWidth > 1) {
            if (bounds.left > -1) {
                o.x = o.x + (-1 - bounds.left);
            } else if (bounds.right < 1) {
                o.x = o.x + (+1 - bounds.right);
            }
        } else {
            if (bounds.left < -1) {
                o.x = o.x + (-1 - bounds.left);
            } else if (bounds.right > 1) {
                o.x = o.x + (+1 - bounds.right);
            }
        }
    }

    private RectF computeBounds(Vector3 translation, float zoom) {
        // Half extents in frame-normalised units, since the frame spans -1..1 on each axis.
        float halfWidth = contentScale.x * zoom;
        float halfHeight = contentScale.y * zoom;

        // Filled in y-up order: top receives the larger y and bottom the smaller, unlike Android's
        // screen convention.
        bounds.set(
            -1.0f * halfWidth + translation.x,
            1.0f * halfHeight + translation.y,
            1.0f * halfWidth + translation.x,
            -1.0f * halfHeight + translation.y);
        return bounds;
    }

    private boolean isPartlyVisible(RectF bounds) {
        // True when, on both axes, at least one content edge lies inside the frame, so the content
        // leaves a gap on each axis.
        return (bounds.left > -1 || bounds.right < 1) && (bounds.bottom > -1 || bounds.top < 1);
    }

    private float applyScaleLimit(int limit, float newZoom) {
        // Type 2 leaves zoom free, 0 snaps it to the fill and fit zooms, and 1 clamps it to
        // scaleRange; any other value throws.
        switch (limit) {
        case 2:
            break;
        case 0:
            newZoom = limitScale(newZoom);
            break;
        case 1:
            newZoom = (float)scaleRange.clamp(newZoom);
            break;
        default:
            throw new IllegalArgumentException(filterName + ": scale limit type is unknown");
        }

        return newZoom;
    }

    private float limitScale(float newZoom) {
        // Tests the candidate zoom at zero translation. Growing past full coverage snaps to
        // 1/min(contentScale), where the content just fills the frame. Shrinking into gaps on both
        // axes snaps to 1/max, where it just fits. With contentScale (1, 0.316), zoom stays
        // between 1 and about 3.16.
        this.scaledOffset.set(0, 0, 0);
        RectF bounds = computeBounds(this.scaledOffset, newZoom);
        if (newZoom >= zoom && coversFrame(bounds)) {
            newZoom = 1.0f / Math.min(contentScale.x, contentScale.y);
        }
        if (newZoom <= zoom && isPartlyVisible(bounds)) {
            newZoom = 1.0f / Math.max(contentScale.x, contentScale.y);
        }

        return newZoom;
    }

    private void scaleBy(float factor) {
        // ZOOM_IN ignores both gesture scaling and queued control scale.
        if (zoomMode == ZoomMode.ZOOM_IN) {
            return; // don't support
        }

        float newZoom = zoom * factor;
        newZoom = applyScaleLimit(scaleLimitType.get(), newZoom);
        zoom = newZoom;

        // applyDragOffset zeroes scaledOffset before adding it to itself, so the offset is zero.
        // This only re-limits the current translation at the new zoom.
        applyDragOffset(this.scaledOffset);
    }

    private void applyPendingChanges() {
        Object newZoom = pendingScale.getAndSet(null);

        if (newZoom != null) {
            // The queued value is absolute, so it is turned into a factor: queued 2 at zoom 1.5
            // gives factor 1.333 and zoom 2 before limits.
            scaleBy((float)newZoom / zoom);
        }

        Object newMove = pendingTranslation.getAndSet(null);

        if (newMove != null) {
            // Subtracting half the current translation cancels applyDragOffset's doubling, so
            // queued m ends as translation 2m; m = (0.25, 0) shifts the content by a quarter of
            // the frame width.
            Vector3 m = (Vector3)newMove;
            m.set(
                m.x - translation.x / 2f,
                m.y - translation.y / 2f,
                0.0f);
            applyDragOffset(m);
        }

        if (newZoom != null || newMove != null) {
            OnParameterChangeFromControlListener parameterListener = (OnParameterChangeFromControlListener)this.parameterListener.get();
            if (parameterListener != null) {
                parameterListener.onParameterChanged(zoom, translation);
            }
        }
    }

    private boolean coversFrame(RectF bounds) {
        return (bounds.left < -1 && bounds.right > 1) && (bounds.bottom < -1 && bounds.top > 1);
    }

    @Override
    public boolean onDrag(TouchDetector touchDetector) {
        // The detector's translation is taken as a drag offset in half units.
        applyDragOffset(touchDetector.getTranslation());
        return true;
    }

    @Override
    public boolean onScale(TouchDetector touchDetector) {
        // getScale is applied as a multiplicative factor to the current zoom.
        scaleBy(touchDetector.getScale());
        return true;
    }

    @Override
    public void onTouchEnd(TouchDetector touchDetector) {
        if (gestureListener.get() != null) {
            ((OnGestureFinishListener)gestureListener.get()).onGestureFinished(getZoom(), getHalfTranslation());
        }
    }

    public interface OnGestureFinishListener {
        void onGestureFinished(float zoom, Vector3 translation);
    }

    public interface OnParameterChangeFromControlListener {
        void onParameterChanged(float zoom, Vector3 translation);
    }

    /**
     * Holds the filter weakly and does nothing once the filter is gone. Scale and translation are
     * queued for the next update, and range or limit-type changes queue a reset; rotation and the
     * gesture listener take effect directly.
     */
    public static class ResizeFilterControl implements IFilterControl {
        private WeakReference filterRef;

        private ResizeFilterControl(ResizeFilter filter) {
            this.filterRef = new WeakReference(filter);
        }

        @Override
        public void setEnabled2(boolean enabled) {
            ResizeFilter filter = (ResizeFilter)this.filterRef.get();
            if (filter != null) {
                applyEnabled(filter, enabled);
            }
        }

        @Override
        public void setVisible2(boolean visible) {
            ResizeFilter filter = (ResizeFilter)this.filterRef.get();
            if (filter != null) {
                applyVisible(filter, visible);
            }
        }

        public void setGestureListener(ResizeFilter.OnGestureFinishListener listener) {
            ResizeFilter filter = (ResizeFilter)this.filterRef.get();
            if (filter != null) {
                applyGestureListener(filter, listener);
            }
        }

        public void setRotation(float degrees) {
            ResizeFilter filter = (ResizeFilter)this.filterRef.get();
            if (filter != null) {
                applyRotation(filter, degrees);
            }
        }

        public void setScaleLimitType(int type) {
            ResizeFilter filter = (ResizeFilter)this.filterRef.get();
            if (filter != null) {
                applyScaleLimitType(filter, type);
            }
        }

        public void setPendingScale(float scale) {
            ResizeFilter filter = (ResizeFilter)this.filterRef.get();
            if (filter != null) {
                applyPendingScale(filter, scale);
            }
        }

        public void setScaleRange(Range scaleRange) {
            ResizeFilter filter = (ResizeFilter)this.filterRef.get();
            if (filter != null) {
                applyScaleRange(filter, scaleRange);
            }
        }

        public void setTranslateLimitType(int type) {
            ResizeFilter filter = (ResizeFilter)this.filterRef.get();
            if (filter != null) {
                applyTranslateLimitType(filter, type);
            }
        }

        /**
         * Takes an absolute position in half units, as onGestureFinished reports; it is applied on
         * the next update.
         */
        public void setTranslation(Vector3 move) {
            ResizeFilter filter = (ResizeFilter)this.filterRef.get();
            if (filter != null) {
                applyTranslation(filter, move);
            }
        }
    }

    private static void applyEnabled(ResizeFilter filter, boolean enabled) {
        filter.setEnabled(enabled);
    }

    private static void applyVisible(ResizeFilter filter, boolean visible) {
        filter.setVisible(visible);
    }

    private static void applyGestureListener(ResizeFilter filter, OnGestureFinishListener gestureListener) {
        filter.setGestureListener(gestureListener);
    }

    private static void applyRotation(ResizeFilter filter, float degrees) {
        filter.setRotation(degrees);
    }

    private static void applyScaleLimitType(ResizeFilter filter, int type) {
        filter.setScaleLimitType(type);
    }

    private static void applyPendingScale(ResizeFilter filter, float scale) {
        filter.setPendingScale(scale);
    }

    private static void applyScaleRange(ResizeFilter filter, Range scaleRange) {
        filter.setScaleRange(scaleRange);
    }

    private static void applyTranslateLimitType(ResizeFilter filter, int type) {
        filter.setTranslateLimitType(type);
    }

    private static void applyTranslation(ResizeFilter filter, Vector3 move) {
        filter.setPendingTranslation(move);
    }
}
