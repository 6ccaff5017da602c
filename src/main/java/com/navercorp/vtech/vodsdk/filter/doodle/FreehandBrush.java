package com.navercorp.vtech.vodsdk.filter.doodle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * {@link DoodleCanvas.StrokeBrush} to draw freehand strokes.
 */
class FreehandBrush extends DoodleCanvas.StrokeBrush {
    /**
     * Operation to draw freehand stroke on canvas from given information.
     */
    public static class FreehandStroke implements DoodleCanvas.StrokeOp {
        /**
         * The path is the brush's own instance, which commit then replaces, and the paint is a
         * copy, so later brush changes leave this recorded stroke unchanged.
         */
        private Path path;
        private Paint paint;
        private FreehandBrush brush;

        /**
         * Constructor.
         * 
         * @param brush
         *            the brush
         * @param path
         *            path
         * @param paint
         *            paint
         */
        public FreehandStroke(FreehandBrush brush, Path path, Paint paint) {
            this.brush = brush;
            this.path = path;
            this.paint = paint;
        }

        /**
         * Draw freehand stroke on {@link DoodleCanvas#getStrokeCanvas()}.
         * 
         * Path and paint are got from constructor.
         * 
         * @param doodle
         *            doodle canvas to draw.
         */
        @Override
        public void apply(DoodleCanvas doodle) {
            // Replays the finished stroke onto the stroke canvas. The path already ends at the
            // final touch point because commit added it.
            doodle.getStrokeCanvas().drawPath(path, paint);
        }
    }

    private Path path = new Path();
    private Paint paint = new Paint();

    /**
     * Constructor sets {@link Paint}.
     */
    public FreehandBrush() {
        // Round joins and caps keep the many short curve segments from showing seams at corners
        // and ends.
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(15.0f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Inserts quadratic curve when moving.
     * 
     * @see DoodleCanvas.StrokeBrush#extendStroke(DoodleCanvas, float, float)
     * @param doodle
     * @param x
     * @param y
     */
    @Override
    public void extendStroke(DoodleCanvas doodle, float x, float y) {
        float dx, dy;
        dx = Math.abs(x - getLastX());
        dy = Math.abs(y - getLastY());

        // Moves under 4 on both axes return without reaching super.extendStroke, so small steps
        // add up until one axis has moved 4.
        if (dx >= 4 || dy >= 4) {
            // The last touch point is the control point and the midpoint is the end point, which
            // smooths the line. From (0,0) to (10,4) the curve bends toward (0,0) and ends at
            // (5,2).
            path.quadTo(getLastX(), getLastY(), (x + getLastX()) * 0.5f, (y + getLastY()) * 0.5f);
        } else {
            return;
        }

        super.extendStroke(doodle, x, y);
    }

    /**
     * Starts operation at the point.
     * 
     * @param doodle
     *            touched
     * @param x
     *            X
     * @param y
     *            Y
     */
    @Override
    public void startStroke(DoodleCanvas doodle, float x, float y) {
        path.moveTo(x, y);
        super.startStroke(doodle, x, y);
    }

    /**
     * @return width of the brush
     */
    @Override
    public float getStrokeWidth() {
        return paint.getStrokeWidth();
    }

    /**
     * @return {@link DoodleEngine.BrushType#SOLID_STROKE}
     */
    @Override
    public DoodleEngine.BrushType getStyle() {
        return DoodleEngine.BrushType.SOLID_STROKE;
    }

    /**
     * Commit the doodle drawing stroke operation at last coordinate.
     * 
     * @see DoodleCanvas.StrokeBrush#commit(DoodleCanvas)
     * @param doodle
     *            doodle canvas context.
     */
    @Override
    public void commit(DoodleCanvas doodle) {
        // Closes the gap from the last midpoint to the actual last touch point.
        path.lineTo(getLastX(), getLastY());
        doodle.getStrokeCanvas().drawPath(path, paint);
        doodle.getStrokes().add(new FreehandStroke(this, path, new Paint(paint)));
        // A fresh path keeps the recorded stroke from growing with the next one.
        path = new Path();

        super.commit(doodle);
    }

    /**
     * Draw to display canvas.
     * 
     * @see DoodleCanvas.StrokeBrush#draw(DoodleCanvas, android.graphics.Canvas)
     * @param doodle
     * @param canvas
     */
    @Override
    public void draw(DoodleCanvas doodle, Canvas canvas) {
        // Committed strokes go down first so the in-progress path shows on top of them.
        doodle.getDisplayCanvas().drawBitmap(doodle.getStrokeBitmap(), 0, 0, super.getPaint());
        doodle.getDisplayCanvas().drawPath(path, paint);
        canvas.drawBitmap(doodle.getDisplayBitmap(), 0, 0, super.getPaint());
    }

    /**
     * @return color of the brush
     */
    @Override
    public int getColor() {
        return paint.getColor();
    }

    /**
     * Set color of the brush.
     * 
     * @param color
     */
    @Override
    public void setColor(int color) {
        // Both are set because getColor reads the local paint.
        super.setColor(color);
        paint.setColor(color);
    }

    /**
     * Save stroke width.
     * 
     * @param strokeWidth Stroke width
     */
    @Override
    public void setStrokeWidth(float strokeWidth) {
        super.setStrokeWidth(strokeWidth);
        paint.setStrokeWidth(strokeWidth);
    }
}
