/*
 * Shows a finger-drawn doodle layer as a filter: touch events become strokes fed to a
 * DoodleEngine, which rasterizes them into a bitmap that update uploads to a texture and render
 * blends over the frame. Alongside the engine, the filter keeps its own list of finished strokes
 * in normalized coordinates, so it can undo, take snapshots and rescale the drawing when the
 * canvas aspect ratio changes. Callers drive it through the Control object, which reaches the
 * filter by weak reference. Snapshot restores and queued strokes sit in concurrent fields and are
 * applied at the start of the next update. initialize must run before update, render or
 * onResizeEvent, since those use the texture it creates.
 */
package com.navercorp.vtech.vodsdk.filter.doodle;

import android.opengl.GLES20;

import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl;
import com.navercorp.vtech.vodsdk.filter.engine.PooledTouchEvent;
import com.navercorp.vtech.vodsdk.previewer.TextureRenderer;
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;
import com.navercorp.vtech.vodsdk.renderengine.Texture;
import com.navercorp.vtech.vodsdk.renderengine.Vector2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class DoodleFilter extends Filter {

    private static final String TAG = "DoodleFilter";
    /**
     * Length in pixels of the canvas's shorter side; resizeCanvas derives the longer side from it.
     */
    private final int maxSize = 720;
    private TextureRenderer renderer;
    private DoodleEngine engine;
    /**
     * Set whenever strokes or touches change; update re-rasterizes and re-uploads the bitmap only
     * while it is true.
     */
    private boolean dirty;
    /**
     * Recorded form of the stroke being drawn; it is moved into strokes by finishStroke.
     */
    private Stroke currentStroke;
    private Texture texture;
    private AtomicReference<OnDrawingFinishListener> listenerRef = new AtomicReference<>();
    private Matrix transform = Matrix.identity();
    private boolean touchEnabled = true;
    /**
     * Finished strokes in order, with points in normalized 0..1 coordinates; undo drops the last
     * one, and snapshots and rescaling read from here.
     */
    private final Deque<DoodleEngine.StrokePath> strokes = new ConcurrentLinkedDeque<>();
    /**
     * Opacity kept as raw float bits so a float value can be read and written atomically; render
     * converts it back with Float.intBitsToFloat.
     */
    private AtomicInteger opacityBits = new AtomicInteger(Float.floatToIntBits(1.f));

    /**
     * Strokes queued to be added to the engine on the next update
     */
    private final ConcurrentLinkedQueue<Stroke> pendingStrokes =
            new ConcurrentLinkedQueue<>();
    /**
     * Snapshot waiting to replace the canvas contents; applyPendingChanges takes and clears it at
     * the next update.
     */
    private final AtomicReference<Snapshot> pendingSnapshot = new AtomicReference<>();
    /**
     * True between a DOWN and the matching UP; getAndSet on it ensures a stroke is finished at
     * most once.
     */
    private final AtomicBoolean strokeInProgress = new AtomicBoolean(false);

    public DoodleFilter() {
        // Defaults to a solid stroke 30 units wide.
        this(Style.SOLID_STROKE, 30.f);
    }

    public DoodleFilter(Style style, float brushWidth) {
        super(TAG);
        engine = new DoodleCanvas();
        // A null bitmap is passed, so the engine gets only the brush type here.
        engine.setBrushBitmap(style.getBrushType(), null);
        engine.setBrushWidth(brushWidth);
    }

    private void undo() {
        engine.undo();
        // Drops the filter's own copy of the last stroke so it stays in step with the engine's
        // list.
        strokes.pollLast();
        dirty = true;
    }

    /**
     * Toggle touch(drawing) handling.
     * Drawing is disabled when it is set as false.
     */
    private void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    private float getBrushWidth() {
        return engine.getWidth();
    }

    private void setBrushWidth(float width) {
        engine.setBrushWidth(width);
    }

    private int getBrushColor() {
        return engine.getColor();
    }

    private void setBrushColor(int color) {
        engine.setBrushColor(color);
    }

    private Style getBrushStyle() {
        // Brush types that have no Style, such as MARKER, come back as SOLID_STROKE.
        return Style.fromBrushType(engine.getBrushType());
    }

    private void setBrushStyle(Style style) {
        engine.setBrushBitmap(style.getBrushType(), null);
    }

    private void setOpacity(float opacity) {
        opacityBits.set(Float.floatToIntBits(opacity));
    }

    private void setSnapshot(Snapshot currentState) {
        pendingSnapshot.set(currentState);
    }

    private Snapshot createSnapshot() {
        // Copies the deque first so the loop walks a fixed list even if strokes changes meanwhile.
        final List<DoodleEngine.StrokePath> strokes = new ArrayList<>(this.strokes);
        final List<Stroke> copiedStrokes = new ArrayList<>();
        for (DoodleEngine.StrokePath stroke : strokes) {
            // Each Stroke copies its points into new Vector2 objects, so later rescaling of the
            // live strokes leaves the snapshot unchanged.
            copiedStrokes.add(new Stroke(stroke));
        }
        // Stores the canvas size in pixels so a restore can rescale the normalized points if the
        // canvas size has changed since.
        return new Snapshot(texture.getWidth(), texture.getHeight(), copiedStrokes);
    }

    private void setOnDrawingFinishListener(OnDrawingFinishListener listener) {
        listenerRef.set(listener);
    }

    private void clearStrokes() {
        strokes.clear();
        engine.clear();
        dirty = true;
    }

    /**
     * Runs on UP, when a new DOWN arrives mid-stroke, or before rescaling; the listener is called
     * on the thread doing that work.
     */
    private void finishStroke() {
        strokes.add(currentStroke.getPath());
        OnDrawingFinishListener listener = listenerRef.get();
        if (listener != null) {
            listener.onDrawingFinished(this);
        }
    }

    private void applyPendingChanges() {
        final Snapshot snapshot = pendingSnapshot.getAndSet(null);
        if (snapshot != null) {
            // The restore replaces the current drawing; clearStrokes empties both the filter's
            // list and the engine.
            clearStrokes();
            // Ratio of the snapshot canvas to the current one; for example, a 1280x720 snapshot on
            // a 720x720 canvas gives (1.78, 1.0).
            Vector2 scale = new Vector2(
                    (float) snapshot.getWidth() / texture.getWidth(),
                    (float) snapshot.getHeight() / texture.getHeight());
            for (Stroke stroke : snapshot.getStrokes()) {
                // Adds copies so that rescaling leaves the snapshot's own points untouched.
                strokes.add(new Stroke(stroke.getPath()).getPath());
            }
            // Scales the points about the center and passes each stroke to the engine again, which
            // redraws the restored drawing.
            scaleStrokes(scale);
        }

        if (!pendingStrokes.isEmpty()) {
            // Polls until the queue reports empty, so strokes queued while this runs are drained
            // as well.
            while (true) {
                Stroke stroke = pendingStrokes.poll();
                if (stroke == null) {
                    break;
                }
                engine.addStroke(stroke.getPath());
                strokes.add(stroke.getPath());
            }
            dirty = true;
        }
    }

    @Override
    public IFilterControl getFilterControl() {
        return control;
    }

    @Override
    public void initialize(FrameBuffer frameBuffer) {
        renderer = new TextureRenderer(Texture.Type.TEXTURE_2D);
        // The canvas takes its shape from the frame buffer's aspect ratio, not from its pixel
        // size.
        resizeCanvas((float) frameBuffer.getWidth() / frameBuffer.getHeight());
        dirty = true;
    }

    @Override
    public void onResizeEvent(int width, int height) {
        // Compares the canvas shape with the new one; for example, a 720x1280 canvas (0.5625)
        // against a 1920x1080 frame (1.78) differs by more than 0.05 and is resized.
        final float oldAspectRatio = (float) texture.getWidth() / texture.getHeight();
        final float newAspectRatio = (float) width / height;
        // Resize the canvas when the aspect ratio has changed by more than 0.05
        if (Math.abs(newAspectRatio - oldAspectRatio) > 0.05f) {
            final Vector2 previousSize = new Vector2(texture.getWidth(), texture.getHeight());
            texture.release();
            resizeCanvas(newAspectRatio);
            // Turns the old size into an old-to-new ratio; for example, old 720x1280 and new
            // 1280x720 give (0.5625, 1.78).
            previousSize.scale(new Vector2(1.f / texture.getWidth(), 1.f / texture.getHeight()));
            // Scaling normalized points by that ratio keeps each stroke the same size in pixels on
            // the new canvas.
            scaleStrokes(previousSize);
            dirty = true;
        }
    }

    @Override
    public boolean onTouchEvent(PooledTouchEvent event) {
        if (!touchEnabled) {
            return false;
        }
        // Other actions change nothing, yet the event is still reported as handled and the canvas
        // is marked dirty.
        switch (event.getAction()) {
            case DOWN:
                beginStroke(event);
                break;
            case MOVE:
                continueStroke(event);
                break;
            case UP:
                endStroke(event);
                break;
            default:
                break;
        }
        dirty = true;
        return true;
    }

    @Override
    public void release() {
        engine.clear();
        texture.release();
        renderer.release();
        strokes.clear();
        // Later calls that use engine or texture would fail after this; render checks texture and
        // skips drawing.
        engine = null;
        texture = null;
    }

    @Override
    public void render(FrameBuffer fb, long presentationTimeUs, long startTimeUs) {
        if (texture != null) {
            GLES20.glEnable(GLES20.GL_BLEND);
            // Blends for premultiplied alpha, so the doodle bitmap is drawn over the frame with
            // its own transparency.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            renderer.draw(texture, transform, Float.intBitsToFloat(opacityBits.get()));
            GLES20.glDisable(GLES20.GL_BLEND);
        }
    }

    @Override
    public void update(FrameBuffer fb, long presentationTimeUs, long startTimeUs) {
        // Pending snapshots and strokes are applied before the dirty check, because applying them
        // can itself set dirty.
        applyPendingChanges();
        if (!dirty) {
            return;
        }
        // The engine rasterizes every stroke into its bitmap, which is then uploaded to the GL
        // texture.
        engine.draw();
        texture.setData(engine.getBitmap());
        dirty = false;
    }

    private void resizeCanvas(float aspectRatio) {
        // Keep the shorter side at maxSize and stretch the other by the aspect ratio
        int width = maxSize;
        int height = maxSize;
        if (aspectRatio < 1.f) {
            // For example, aspect 0.5625 gives height (int)(720 / 0.5625) = 1280, a 720x1280
            // canvas.
            height = (int) (maxSize / aspectRatio);
        } else {
            // For example, aspect 1.78 (16:9) gives width (int)(720 * 1.78) = 1280, a 1280x720
            // canvas.
            width = (int) (maxSize * aspectRatio);
        }
        engine.setSize(width, height);
        texture = Texture.create(Texture.Type.TEXTURE_2D, width, height);
    }

    private void scaleStrokes(Vector2 scale) {
        // Finish a stroke in progress if it exists
        if (strokeInProgress.getAndSet(false)) {
            finishStroke();
        }
        // Points are scaled about the center of the normalized canvas so the drawing stays
        // centered; for example, y = 0.75 scaled by 1.78 becomes 0.25 * 1.78 + 0.5 = 0.94.
        final Vector2 center = new Vector2(0.5f, 0.5f);
        for (DoodleEngine.StrokePath stroke : new ArrayList<>(strokes)) {
            // The points are changed in place, so every holder of this path, including the engine,
            // sees the new coordinates.
            for (Vector2 point : stroke.getPoints()) {
                point.subtract(center);
                point.scale(scale);
                point.add(center);
            }
            // Each stroke is passed to the engine again at its new coordinates.
            engine.addStroke(stroke);
        }
    }

    private void beginStroke(PooledTouchEvent event) {
        if (strokeInProgress.getAndSet(true)) {
            // Finish a stroke in progress if it exists
            finishStroke();
        }
        // A DOWN followed by a MOVE at the same point, so even a touch that never moves leaves a
        // MOVE point in the engine.
        engine.addTouchPoint(event.getNormalizedX(), event.getNormalizedY(), event.getAction());
        engine.addTouchPoint(event.getNormalizedX(), event.getNormalizedY(),
                PooledTouchEvent.TouchAction.MOVE);
        // The brush is read at stroke start, so changing width, color or style mid-stroke affects
        // only later strokes.
        currentStroke = Stroke.create(new StrokeBrush(getBrushStyle(), getBrushColor(),
                getBrushWidth()));
        currentStroke.addPoint(event.getNormalizedX(), event.getNormalizedY());
    }

    private void continueStroke(PooledTouchEvent event) {
        // A MOVE with no DOWN before it, for example after touch was re-enabled mid-gesture, is
        // ignored.
        if (!strokeInProgress.get()) {
            return;
        }
        // Batched historical samples go to the engine for a smooth line, but only the latest point
        // is recorded in currentStroke.
        for (int i = 0; i < event.getHistorySize(); i++) {
            engine.addTouchPoint(event.getHistoricalNormalizedXAt(i),
                    event.getHistoricalNormalizedYAt(i), event.getAction());
        }
        engine.addTouchPoint(event.getNormalizedX(), event.getNormalizedY(), event.getAction());
        currentStroke.addPoint(event.getNormalizedX(), event.getNormalizedY());
    }

    private void endStroke(PooledTouchEvent event) {
        if (!strokeInProgress.getAndSet(false)) {
            return;
        }
        // A MOVE at the release point before the UP, so the engine's line reaches the spot where
        // the finger lifted.
        engine.addTouchPoint(event.getNormalizedX(), event.getNormalizedY(),
                PooledTouchEvent.TouchAction.MOVE);
        engine.addTouchPoint(event.getNormalizedX(), event.getNormalizedY(), event.getAction());
        currentStroke.addPoint(event.getNormalizedX(), event.getNormalizedY());
        finishStroke();
    }


    /**
     * Field initializer that captures this filter; getFilterControl hands out this same object
     * each time.
     */
    private Control control = new Control(this);

    public static class Control implements IFilterControl {

        /**
         * Weak, so holding the Control does not keep the filter alive; each method does nothing
         * once the filter has been collected.
         */
        private WeakReference<DoodleFilter> filterRef;

        private Control(DoodleFilter filter) {
            this.filterRef = new WeakReference<>(filter);
        }

        /**
         * Clear the contents of the canvas
         */
        public void clear() {
            final DoodleFilter filter = filterRef.get();
            if (filter != null) {
                filter.clearStrokes();
            }
        }

        /**
         * Set the opacity of the drawing layer
         *
         * @param opacity The opacity of the drawing layer
         */
        public void setOpacity(float opacity) {
            final DoodleFilter filter = filterRef.get();
            if (filter != null) {
                filter.setOpacity(opacity);
            }
        }

        /**
         * Revert the latest stroke
         */
        public void undo() {
            final DoodleFilter filter = filterRef.get();
            if (filter != null) {
                filter.undo();
            }
        }

        /**
         * Set the brush color
         *
         * @param color The brush color
         */
        public void setBrushColor(int color) {
            final DoodleFilter filter = filterRef.get();
            if (filter != null) {
                filter.setBrushColor(color);
            }
        }

        /**
         * Save the state of the canvas as a snapshot
         *
         * @return A snapshot instance representing the current state
         */
        public Snapshot getSnapshot() {
            final DoodleFilter filter = filterRef.get();
            if (filter == null) {
                return null;
            }
            // Returns null when the filter is gone, so callers must check the result.
            return filter.createSnapshot();
        }

        /**
         * Set the brush style
         *
         * @param style The brush style
         */
        public void setBrushStyle(Style style) {
            final DoodleFilter filter = filterRef.get();
            if (filter != null) {
                filter.setBrushStyle(style);
            }
        }

        /**
         * Set the brush width
         *
         * @param width The stroke width
         */
        public void setBrushWidth(float width) {
            final DoodleFilter filter = filterRef.get();
            if (filter != null) {
                filter.setBrushWidth(width);
            }
        }

        /**
         * Set the state of the canvas to the provided snapshot
         *
         * @param snapshot The target state snapshot
         */
        public void setSnapshot(Snapshot snapshot) {
            final DoodleFilter filter = filterRef.get();
            if (filter != null) {
                // Only queued here; the canvas changes at the filter's next update.
                filter.setSnapshot(snapshot);
            }
        }

        /**
         * Set the callback invoked from the doodle filter after a drawing finishes
         *
         * @param listener The callback to be invoked
         */
        public void setOnDrawingFinishListener(OnDrawingFinishListener listener) {
            final DoodleFilter filter = filterRef.get();
            if (filter != null) {
                filter.setOnDrawingFinishListener(listener);
            }
        }

        /**
         * Toggle touch(drawing) handling.
         * Drawing is disabled when it is set as false.
         */
        public void setTouchEnabled(boolean enabled) {
            final DoodleFilter filter = filterRef.get();
            if (filter != null) {
                filter.setTouchEnabled(enabled);
            }
        }

        @Override
        public void setEnabled2(boolean enabled) {
            final DoodleFilter filter = filterRef.get();
            if (filter != null) {
                filter.setEnabled(enabled);
            }
        }

        @Override
        public void setVisible2(boolean visible) {
            final DoodleFilter filter = filterRef.get();
            if (filter != null) {
                filter.setVisible(visible);
            }
        }

    }

    /**
     * Holds the canvas size in pixels together with copies of its strokes in normalized
     * coordinates.
     */
    public static class Snapshot {
        private final int width;
        private final int height;
        private final List<Stroke> strokes;

        public Snapshot(int width, int height, List<Stroke> strokes) {
            this.width = width;
            this.height = height;
            this.strokes = strokes;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public List<Stroke> getStrokes() {
            return strokes;
        }
    }

    public static class Stroke {
        private DoodleEngine.StrokePath path;

        public static Stroke create(StrokeBrush brush) {
            // Starts with an empty mutable list that addPoint grows.
            return new Stroke(brush, new ArrayList<>());
        }

        public static Stroke createWithPoints(StrokeBrush brush, List<Vector2> poins) {
            // Copies the list itself, but the Vector2 objects in it are shared with the caller.
            return new Stroke(brush, new ArrayList<>(poins));
        }

        private Stroke(StrokeBrush brush, List<Vector2> points) {
            path = new DoodleEngine.StrokePath(brush.getBrush(), points);
        }

        /**
         * Deep-copies the points while sharing the Brush object, which has no setters.
         */
        private Stroke(DoodleEngine.StrokePath path) {
            final List<Vector2> copiedPoints = new ArrayList<>();
            for (Vector2 point : path.getPoints()) {
                copiedPoints.add(new Vector2(point.x, point.y));
            }
            this.path = new DoodleEngine.StrokePath(path.getBrush(), copiedPoints);
        }

        public void addPoint(float x, float y) {
            path.addPoint(x, y);
        }

        public DoodleEngine.StrokePath getPath() {
            return path;
        }
    }

    public static class StrokeBrush {
        private DoodleEngine.Brush brush;

        public StrokeBrush(Style style, int color, float width) {
            brush = new DoodleEngine.Brush(style.getBrushType(), color, width);
        }

        public DoodleEngine.Brush getBrush() {
            return brush;
        }
    }

    public interface OnDrawingFinishListener {
        void onDrawingFinished(DoodleFilter filter);
    }

    public enum Style {
        SOLID_STROKE(DoodleEngine.BrushType.SOLID_STROKE),
        SHADOW_STROKE(DoodleEngine.BrushType.SHADOW_STROKE),;

        private final DoodleEngine.BrushType brushType;

        Style(DoodleEngine.BrushType brushType) {
            this.brushType = brushType;
        }

        public DoodleEngine.BrushType getBrushType() {
            return brushType;
        }

        /**
         * Falls back to SOLID_STROKE when no Style maps to the given brush type.
         */
        public static Style fromBrushType(DoodleEngine.BrushType brushType) {
            return findByBrushType(brushType);
        }

        private static Style findByBrushType(DoodleEngine.BrushType brushType) {
            for (Style style : Style.values()) {
                if (style.getBrushType() == brushType) {
                    return style;
                }
            }
            return Style.SOLID_STROKE;
        }
    }

}
