/*
 * Erases committed pixels along a smoothed finger path by drawing that path onto the stroke bitmap
 * with a CLEAR-mode paint, both while the line is open and again at commit. Each finished line is
 * kept as an EraserRecord so undo repeats the erase when it replays the history.
 */
package com.navercorp.vtech.vodsdk.filter.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

class EraserBrush extends DoodleCanvas.StrokeBrush {
    private Paint paint2 = new Paint();
    private Path path = new Path();

    public EraserBrush() {
        this.paint2.setAntiAlias(true);
        this.paint2.setStrokeWidth(15.0F);
        this.paint2.setStyle(Paint.Style.STROKE);
        this.paint2.setStrokeJoin(Paint.Join.ROUND);
        this.paint2.setStrokeCap(Paint.Cap.ROUND);
        // CLEAR zeroes every pixel the stroke covers, making those pixels transparent.
        this.paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Moves under 4 px on both axes are ignored and the last point stays put, so slow drags add up
     * until they pass the threshold. Each accepted move adds a quadratic curve with the previous
     * point as control and the midpoint as end: last (100,100) and new (110,104) give
     * quadTo(100,100,105,102).
     */
    @Override
    public void extendStroke(DoodleCanvas doodle, float x, float y) {
        float dx = Math.abs(x - this.getLastX());
        float dy = Math.abs(y - this.getLastY());
        if (dx >= 4.0F || dy >= 4.0F) {
            this.path.quadTo(this.getLastX(), this.getLastY(), (this.getLastX() + x) * 0.5F, (this.getLastY() + y) * 0.5F);
            super.extendStroke(doodle, x, y);
        }

    }

    @Override
    public void startStroke(DoodleCanvas doodle, float x, float y) {
        this.path.moveTo(x, y);
        super.startStroke(doodle, x, y);
    }

    @Override
    public float getStrokeWidth() {
        return this.paint2.getStrokeWidth();
    }

    @Override
    public DoodleEngine.BrushType getStyle() {
        return DoodleEngine.BrushType.ERASER;
    }

    /**
     * The straight line reaches the last point, since the curves end at midpoints. The record gets
     * a Paint copy so later width changes leave it alone, and a fresh Path keeps the recorded one
     * unchanged.
     */
    @Override
    public void commit(DoodleCanvas doodle) {
        this.path.lineTo(this.getLastX(), this.getLastY());
        doodle.getStrokeCanvas().drawPath(this.path, this.paint2);
        doodle.getStrokes().add(new EraserBrush.EraserRecord(this, this.path, new Paint(this.paint2)));
        this.path = new Path();
        super.commit(doodle);
    }

    /**
     * The open path is erased straight into the stroke bitmap every frame, so no scratch
     * composition is needed; the SRC copy then brings the cleared pixels into the target.
     */
    @Override
    public void draw(DoodleCanvas doodle, Canvas canvas) {
        doodle.getStrokeCanvas().drawPath(this.path, this.paint2);
        canvas.drawBitmap(doodle.getStrokeBitmap(), 0.0F, 0.0F, this.getPaint());
    }

    @Override
    public void setStrokeWidth(float width) {
        super.setStrokeWidth(width);
        this.paint2.setStrokeWidth(width);
    }

    public static class EraserRecord implements DoodleCanvas.StrokeOp {
        private EraserBrush brush;
        private Path path;
        private Paint paint;

        public EraserRecord(EraserBrush brush, Path path, Paint paint) {
            this.brush = brush;
            this.path = path;
            this.paint = paint;
        }

        @Override
        public void apply(DoodleCanvas doodle) {
            doodle.getStrokeCanvas().drawPath(this.path, this.paint);
        }
    }
}
