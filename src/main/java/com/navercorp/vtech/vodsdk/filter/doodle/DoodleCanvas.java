/*
 * Holds a doodle as a history of recorded strokes plus three same-sized ARGB bitmaps, and routes
 * touch input, history edits and rendering through one current brush. Touches arrive as fractions
 * of the canvas, are scaled to pixels and handed to the brush. The brush draws committed lines
 * into the stroke bitmap and appends a StrokeOp to the history. draw() asks the brush to compose
 * the stroke bitmap and any open line into the cache bitmap, which getBitmap() returns. setSize
 * must run before input or drawing, and the shared LineState tells each brush-changing method
 * whether an open line must be ended first.
 */
package com.navercorp.vtech.vodsdk.filter.doodle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;

import com.navercorp.vtech.vodsdk.filter.engine.PooledTouchEvent;
import com.navercorp.vtech.vodsdk.renderengine.Vector2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 그림 그리는 Canvas
 **/
class DoodleCanvas implements DoodleEngine {
    private static final String logTag = "b";

    /**
     * Shared with the brush through getLineState: DRAWING_LINE between a DOWN and its UP or
     * CANCEL, COMPLETE_LINE otherwise; atomic swaps let only one caller end a given line.
     */
    private final AtomicReference lineState = new AtomicReference<>(DoodleCanvas.LineState.COMPLETE_LINE);
    /**
     * StrokeOp records in commit order; undo replays them onto the cleared stroke bitmap, so their
     * order decides which stroke paints over which.
     */
    private final ArrayList strokes = new ArrayList();
    /**
     * Remembered so a brush created later by setBrushBitmap gets the same color; strokeWidth below
     * is kept for the same reason.
     */
    private int color;
    private StrokeBrush strokeBrush;
    /**
     * Set when pixels may have changed since the cache was last rendered; draw() re-renders only
     * while it is true.
     */
    private boolean dirty;
    /**
     * Scratch surface where the Neon, Pattern and Shadow brushes combine committed pixels with the
     * open path before copying the result to the target.
     */
    private Bitmap displayBitmap;
    private Canvas displayCanvas;
    /**
     * Committed strokes only, in pixel coordinates of the current size.
     */
    private Bitmap strokeBitmap;
    private Canvas strokeCanvas;
    /**
     * Output surface returned by getBitmap and refreshed by draw().
     */
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    private int width;
    private int height;
    private float strokeWidth;

    /**
     * setStyle runs here while strokeBrush is still null, which is why setStyle and setBrushBitmap
     * null-check it before ending a line.
     */
    public DoodleCanvas() {
        this.color = Color.BLACK;
        this.strokeWidth = 15f;
        this.dirty = false;
        this.setStyle(DoodleEngine.BrushType.SOLID_STROKE);
    }

    public static AtomicReference getLineState(DoodleCanvas doodleImpl) {
        return doodleImpl.lineState;
    }

    /**
     * Removes the newest record and rebuilds the stroke bitmap by replaying the rest from empty,
     * because erased or overwritten pixels cannot be restored directly. An open line is ended
     * first, and when the brush's commit appends a record, that unfinished line is the one
     * removed. An empty history only triggers a redraw. The canvases are null until setSize has
     * run.
     */
    @Override
    public void undo() {
        if (this.lineState.compareAndSet(DoodleCanvas.LineState.DRAWING_LINE, DoodleCanvas.LineState.COMPLETE_LINE)) {
            this.strokeBrush.end(this);
        }

        if (!this.strokes.isEmpty()) {
            this.strokes.remove(this.strokes.size() - 1);
        }

        this.strokeCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        Iterator iterator = this.strokes.iterator();

        while(iterator.hasNext()) {
            StrokeOp strokeOp = (StrokeOp)iterator.next();
            strokeOp.apply(this);
        }

        // Clearing the scratch surface drops any composition that still shows the removed stroke;
        // the next draw() rebuilds it.
        this.displayCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        this.dirty = true;
    }

    @Override
    public int getColor() {
        return this.strokeBrush.getColor();
    }

    /**
     * Empties the history and the stroke bitmap but leaves the display and cache bitmaps alone.
     * The dirty flag makes the next draw() overwrite the cache with the now-empty stroke bitmap,
     * because the Eraser, Marker, Neon, Pattern and Shadow brushes copy it with the SRC-mode
     * paint.
     */
    @Override
    public void clear() {
        if (this.lineState.compareAndSet(DoodleCanvas.LineState.DRAWING_LINE, DoodleCanvas.LineState.COMPLETE_LINE)) {
            this.strokeBrush.end(this);
        }

        this.strokes.clear();
        this.strokeCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        this.dirty = true;
    }

    /**
     * Renders into the cache only while dirty, so repeated calls between edits do no work. Call it
     * before getBitmap to get current pixels; without setSize it only logs.
     */
    @Override
    public void draw() {
        if (this.displayCanvas != null && this.displayBitmap != null) {
            if (this.dirty) {
                this.drawTo(this.cacheCanvas);
                this.dirty = false;
            }
        } else {
            Log.e(logTag, "You MUST set size first!!!");
        }
    }

    @Override
    public final Bitmap getBitmap() {
        return this.cacheBitmap;
    }

    @Override
    public float getWidth() {
        return this.strokeBrush.getStrokeWidth();
    }

    public Bitmap getStrokeBitmap() {
        return this.strokeBitmap;
    }

    public Canvas getStrokeCanvas() {
        return this.strokeCanvas;
    }

    public ArrayList getStrokes() {
        return this.strokes;
    }

    public Bitmap getDisplayBitmap() {
        return this.displayBitmap;
    }

    public Canvas getDisplayCanvas() {
        return this.displayCanvas;
    }

    /**
     * Reallocates all three bitmaps only when the size changes, recycling the old ones. It then
     * clears the history because recorded strokes hold pixel coordinates of the old size. Width
     * and height start at 0, so a first call with 0x0 allocates nothing and draw keeps logging. A
     * change to 0 in either dimension makes Bitmap.createBitmap throw.
     */
    @Override
    public void setSize(int width, int height) {
        int oldWidth = this.width;
        int oldHeight = this.height;
        this.width = width;
        this.height = height;
        if (oldWidth != width || oldHeight != height) {
            if (this.displayBitmap != null) {
                this.displayBitmap.recycle();
            }

            this.displayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            this.displayCanvas = new Canvas(this.displayBitmap);
            if (this.strokeBitmap != null) {
                this.strokeBitmap.recycle();
            }

            this.strokeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            this.strokeCanvas = new Canvas(this.strokeBitmap);
            if (this.cacheBitmap != null) {
                this.cacheBitmap.recycle();
            }

            this.cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            this.cacheCanvas = new Canvas(this.cacheBitmap);
            this.clear();
        }
    }

    /**
     * x and y are fractions of the canvas; for example, 0.5 and 0.25 on a 1080x1920 canvas become
     * pixel 540, 480. OR-ing the brush's result keeps a pending redraw when the brush reports no
     * change.
     */
    @Override
    public void addTouchPoint(float x, float y, PooledTouchEvent.TouchAction action) {
        if (this.displayCanvas != null && this.displayBitmap != null) {
            x *= this.width;
            y *= this.height;
            this.dirty |= this.strokeBrush.handleTouch(this, x, y, action);
        } else {
            Log.e(logTag, "You MUST set size first!!!");
        }
    }

    /**
     * Lets the brush render into the given canvas; the display canvas is refused as a target
     * because the Neon, Pattern and Shadow brushes compose into it and then copy its bitmap out.
     */
    public void drawTo(Canvas canvas) {
        if (this.displayCanvas != canvas && this.displayBitmap != null) {
            this.strokeBrush.draw(this, canvas);
        } else {
            Log.e(logTag, "You MUST set size first!!!");
        }
    }

    /**
     * An open line is ended first so the part already drawn is committed with the old color
     * instead of being painted over with the new one at commit.
     */
    @Override
    public void setBrushColor(int color) {
        if (this.lineState.compareAndSet(DoodleCanvas.LineState.DRAWING_LINE, DoodleCanvas.LineState.COMPLETE_LINE)) {
            this.strokeBrush.end(this);
        }

        this.color = color;
        this.strokeBrush.setColor(color);
    }

    /**
     * Same ordering as setBrushColor, applied to width.
     */
    @Override
    public void setBrushWidth(float width) {
        if (this.lineState.compareAndSet(DoodleCanvas.LineState.DRAWING_LINE, DoodleCanvas.LineState.COMPLETE_LINE)) {
            this.strokeBrush.end(this);
        }

        this.strokeWidth = width;
        this.strokeBrush.setStrokeWidth(width);
    }

    @Override
    public BrushType getBrushType() {
        return this.strokeBrush.getStyle();
    }

    /**
     * Accepts only SOLID_STROKE and builds it through setBrushBitmap with a null bitmap; any other
     * type throws, after any open line has already been ended.
     */
    public void setStyle(DoodleEngine.BrushType style) {
        if (this.lineState.compareAndSet(DoodleCanvas.LineState.DRAWING_LINE, DoodleCanvas.LineState.COMPLETE_LINE) && this.strokeBrush != null) {
            this.strokeBrush.end(this);
        }

        if (style != DoodleEngine.BrushType.SOLID_STROKE) {
            throw new IllegalArgumentException("This method MUST be called only for SOLID_STROKE");
        } else {
            this.setBrushBitmap(style, (Bitmap)null);
        }
    }

    /**
     * Replaces the current brush with a new one from StrokeBrush.create and carries over the
     * remembered color and width. PATTERN_STROKE, MARKER and STAMP need a non-null bitmap;
     * otherwise create throws before the assignment and the previous brush stays.
     */
    @Override
    public void setBrushBitmap(DoodleEngine.BrushType style, Bitmap bitmap) {
        if (this.lineState.compareAndSet(DoodleCanvas.LineState.DRAWING_LINE, DoodleCanvas.LineState.COMPLETE_LINE) && this.strokeBrush != null) {
            this.strokeBrush.end(this);
        }

        this.strokeBrush = DoodleCanvas.StrokeBrush.create(style, bitmap);
        this.strokeBrush.setColor(this.color);
        this.strokeBrush.setStrokeWidth(this.strokeWidth);
    }

    /**
     * Replays a saved path with a temporary brush built from the path's type, color and width, and
     * leaves the current brush and line state untouched. The bitmap is null, so types that need
     * one make create throw; an empty point list makes the first next() throw
     * NoSuchElementException. For example, points (0.1,0.1),(0.2,0.2) on 1000x1000 start and
     * extend at (100,100), extend to (200,200) and then commit.
     */
    @Override
    public void addStroke(DoodleEngine.StrokePath path) {
        Brush brush = path.getBrush();
        StrokeBrush replayBrush = DoodleCanvas.StrokeBrush.create(brush.getType(), (Bitmap)null);
        replayBrush.setColor(brush.getColor());
        replayBrush.setStrokeWidth(brush.getWidth());
        Iterator iterator = path.getPoints().iterator();
        Vector2 point = (Vector2)iterator.next();
        replayBrush.startStroke(this, point.x * this.width, point.y * this.height);
        // Extending at the start point records it as the last position; the shown brushes ignore
        // moves under 4 px, so it adds no geometry for them.
        replayBrush.extendStroke(this, point.x * this.width, point.y * this.height);
        // A single-point path is committed at once, and the loop below then has nothing to do.
        if (!iterator.hasNext()) {
            replayBrush.commit(this);
        }

        while(iterator.hasNext()) {
            point = (Vector2)iterator.next();
            if (iterator.hasNext()) {
                replayBrush.extendStroke(this, point.x * this.width, point.y * this.height);
            } else {
                replayBrush.extendStroke(this, point.x * this.width, point.y * this.height);
                replayBrush.commit(this);
            }
        }

        this.dirty = true;
    }

    /**
     * Base of every brush: it tracks the last accepted point, owns a SRC-mode paint used to copy
     * bitmaps, and turns touch actions into the startStroke, extendStroke and commit calls that
     * subclasses override. Color and width are no-ops that return 0 unless a subclass overrides
     * them.
     */
    public abstract static class StrokeBrush {
        private final Paint paint = new Paint();
        private float lastX;
        private float lastY;

        public StrokeBrush() {
            // SRC replaces destination pixels instead of blending with them, so copying the stroke
            // bitmap also carries its transparent, erased pixels into the target.
            this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        }

        /**
         * Maps a brush type to a new brush; PATTERN_STROKE, MARKER and STAMP throw
         * RuntimeException on a null bitmap, and any type not listed throws
         * IllegalArgumentException.
         */
        public static StrokeBrush create(DoodleEngine.BrushType style, Bitmap bitmap) {
            switch(style) {
                case SOLID_STROKE:
                    return new FreehandBrush();
                case PATTERN_STROKE:
                    if (bitmap == null) {
                        throw new RuntimeException("PATTERN_STROKE needs non-null bitmap");
                    }

                    return new PatternBrush(bitmap);
                case MARKER:
                    if (bitmap == null) {
                        throw new RuntimeException("MARKER needs non-null bitmap");
                    }

                    return new MarkerBrush(bitmap);
                case STAMP:
                    if (bitmap == null) {
                        throw new RuntimeException("STAMP needs non-null bitmap");
                    }

                    return new StampBrush(bitmap);
                case ERASER:
                    return new EraserBrush();
                case NEON_STROKE:
                    return new NeonBrush();
                case SHADOW_STROKE:
                    return new ShadowBrush();
                default:
                    throw new IllegalArgumentException("Invalid doodleImpl style");
            }
        }

        /**
         * Subclasses call this only after they have used the old last point, because it overwrites
         * lastX and lastY.
         */
        public void startStroke(DoodleCanvas doodleImpl, float x, float y) {
            this.lastX = x;
            this.lastY = y;
        }

        public void extendStroke(DoodleCanvas doodleImpl, float x, float y) {
            this.lastX = x;
            this.lastY = y;
        }

        public void commit(DoodleCanvas doodleImpl) {
        }

        /**
         * Ends a line from outside the touch flow by committing it.
         */
        public void end(DoodleCanvas doodleImpl) {
            this.commit(doodleImpl);
        }

        public int getColor() {
            return 0;
        }

        public void setColor(int color) {
        }

        public float getStrokeWidth() {
            return 0.0F;
        }

        public void setStrokeWidth(float width) {
        }

        public abstract void draw(DoodleCanvas doodleImpl, Canvas canvas);

        public final float getLastX() {
            return this.lastX;
        }

        public final float getLastY() {
            return this.lastY;
        }

        /**
         * Drives the line state from touch actions and returns whether the pixels may have
         * changed. DOWN while a line is still open commits that line before starting the new one.
         * MOVE outside a line returns false. UP and CANCEL both commit, so a cancelled line is
         * kept, and a repeated UP returns false. After commit the case falls through to return
         * true, and other actions return true without any change.
         */
        public final boolean handleTouch(DoodleCanvas doodleImpl, float x, float y, PooledTouchEvent.TouchAction action) {
            switch(action) {
                case DOWN:
                    if (DoodleCanvas.getLineState(doodleImpl).getAndSet(DoodleCanvas.LineState.DRAWING_LINE) == DoodleCanvas.LineState.DRAWING_LINE) {
                        this.commit(doodleImpl);
                    }

                    this.startStroke(doodleImpl, x, y);
                    break;
                case MOVE:
                    if (DoodleCanvas.getLineState(doodleImpl).get() == LineState.COMPLETE_LINE) {
                        return false;
                    }

                    this.extendStroke(doodleImpl, x, y);
                    break;
                case CANCEL:
                case UP:
                    if (DoodleCanvas.getLineState(doodleImpl).getAndSet(DoodleCanvas.LineState.COMPLETE_LINE) == DoodleCanvas.LineState.COMPLETE_LINE) {
                        return false;
                    }

                    this.commit(doodleImpl);
                default:
                    return true;
            }

            return true;
        }

        public abstract BrushType getStyle();

        public final Paint getPaint() {
            return this.paint;
        }
    }

    /**
     * A committed stroke that can redraw itself onto the stroke canvas; undo calls apply on each
     * record in order to rebuild the stroke bitmap.
     */
    public interface StrokeOp {
        void apply(DoodleCanvas doodleImpl);
    }

    public enum LineState {
        DRAWING_LINE,
        COMPLETE_LINE
    }
}
