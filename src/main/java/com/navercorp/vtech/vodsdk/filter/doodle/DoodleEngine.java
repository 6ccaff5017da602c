package com.navercorp.vtech.vodsdk.filter.doodle;

import android.graphics.Bitmap;

import com.navercorp.vtech.vodsdk.filter.engine.PooledTouchEvent;
import com.navercorp.vtech.vodsdk.renderengine.Vector2;

import java.util.List;

/**
 * Draws strokes into a bitmap of the size given to setSize. DoodleFilter passes touch coordinates
 * already normalized, and keeps its own list of StrokePath objects in step with the strokes added
 * here.
 */
public interface DoodleEngine {
    /**
     * Set the size of the drawing area.
     * The size specifies the size of the bitmap returned from getBitmap().
     *
     * @param width  The width in pixels
     * @param height The height in pixels
     */
    void setSize(int width, int height);

    /**
     * Get the stroke width.
     */
    float getWidth();

    /**
     * Set the stroke width.
     *
     * @param width The size of the stroke.
     */
    void setBrushWidth(float width);

    /**
     * Get the brush type
     */
    BrushType getBrushType();

    /**
     * Set the brush type and its bitmap
     */
    void setBrushBitmap(BrushType type, Bitmap bitmap);

    /**
     * Get the stroke color
     */
    int getColor();

    /**
     * Set the stroke color
     */
    void setBrushColor(int color);

    /**
     * Add a touch point to the engine.
     */
    void addTouchPoint(float x, float y, PooledTouchEvent.TouchAction action);

    /**
     * Inject an already-created stroke to the canvas.
     */
    void addStroke(StrokePath path);

    /**
     * Discard the latest added stroke.
     */
    void undo();

    /**
     * Remove all the strokes on the canvas.
     */
    void clear();

    /**
     * Render the current canvas data as a new bitmap.
     */
    void draw();

    /**
     * Get the bitmap drawn by draw().
     */
    Bitmap getBitmap();

    /**
     * A type of a brush.
     */
    enum BrushType {
        /**
         * Of these types, only SOLID_STROKE and SHADOW_STROKE have a DoodleFilter.Style.
         */
        SOLID_STROKE,
        PATTERN_STROKE,
        MARKER,
        STAMP,
        ERASER,
        NEON_STROKE,
        SHADOW_STROKE,
    }

    /**
     * There are no setters, so one instance can be shared by several StrokePath copies.
     */
    class Brush {
        private BrushType type;
        private int color;
        private float width;

        public Brush(BrushType type, int color, float width) {
            this.type = type;
            this.color = color;
            this.width = width;
        }

        public BrushType getType() {
            return type;
        }

        public int getColor() {
            return color;
        }

        public float getWidth() {
            return width;
        }
    }

    /**
     * Keeps the points list it is given without copying it. addPoint changes that list, so anyone
     * holding the same list sees the change.
     */
    class StrokePath {
        private Brush brush;
        private List<Vector2> points;

        public StrokePath(Brush brush, List<Vector2> points) {
            this.brush = brush;
            this.points = points;
        }

        public void addPoint(float x, float y) {
            points.add(new Vector2(x, y));
        }

        public Brush getBrush() {
            return brush;
        }

        public List<Vector2> getPoints() {
            return points;
        }
    }
}
