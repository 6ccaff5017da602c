/*
 * Draws a smoothed white line with a soft shadow in the chosen color around it. As with the other
 * path brushes, the open line is composed on the display bitmap each frame and written into the
 * stroke bitmap at commit. At commit a ShadowRecord keeps the path and a copy of the paint for
 * undo.
 */
package com.navercorp.vtech.vodsdk.filter.doodle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

class ShadowBrush extends DoodleCanvas.StrokeBrush {
    /**
     * Kept so getColor can return the color last set, which is applied only as the shadow color;
     * it is 0 until setColor runs.
     */
    private int color;
    private Paint paint4 = new Paint();
    private Path path = new Path();

    public ShadowBrush() {
        this.paint4.setAntiAlias(true);
        this.paint4.setStrokeWidth(15.0F);
        this.paint4.setColor(Color.WHITE);
        this.paint4.setStyle(Paint.Style.STROKE);
        this.paint4.setStrokeJoin(Paint.Join.ROUND);
        this.paint4.setStrokeCap(Paint.Cap.ROUND);
        // Zero offsets center the 50 px shadow on the line, making it a halo; setColor replaces
        // the black.
        this.paint4.setShadowLayer(50.0F, 0.0F, 0.0F, Color.BLACK);
    }

    @Override
    public void extendStroke(DoodleCanvas doodle, float x, float y) {
        float dx = Math.abs(x - this.getLastX());
        float dy = Math.abs(y - this.getLastY());
        // Same 4 px threshold and midpoint smoothing as the other path brushes.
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
        return this.paint4.getStrokeWidth();
    }

    @Override
    public DoodleEngine.BrushType getStyle() {
        return DoodleEngine.BrushType.SHADOW_STROKE;
    }

    /**
     * The record copies the paint, shadow included, so later color changes leave it alone; a fresh
     * Path keeps the recorded one unchanged.
     */
    @Override
    public void commit(DoodleCanvas doodle) {
        this.path.lineTo(this.getLastX(), this.getLastY());
        doodle.getStrokeCanvas().drawPath(this.path, this.paint4);
        doodle.getStrokes().add(new ShadowBrush.ShadowRecord(this, this.path, new Paint(this.paint4)));
        this.path = new Path();
        super.commit(doodle);
    }

    /**
     * The SRC copy of committed pixels replaces last frame's open path before the current one is
     * drawn and copied to the target.
     */
    @Override
    public void draw(DoodleCanvas doodle, Canvas canvas) {
        doodle.getDisplayCanvas().drawBitmap(doodle.getStrokeBitmap(), 0.0F, 0.0F, this.getPaint());
        doodle.getDisplayCanvas().drawPath(this.path, this.paint4);
        canvas.drawBitmap(doodle.getDisplayBitmap(), 0.0F, 0.0F, this.getPaint());
    }

    @Override
    public int getColor() {
        return this.color;
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);
        // OR-ing in the top bit forces alpha to at least 128, so even a fully transparent color
        // gives a visible shadow: 0x00FF0000 becomes 0x80FF0000.
        this.paint4.setShadowLayer(50.0F, 0.0F, 0.0F, -2147483648 | color);
        this.color = color;
    }

    @Override
    public void setStrokeWidth(float width) {
        super.setStrokeWidth(width);
        this.paint4.setStrokeWidth(width);
    }

    public static class ShadowRecord implements DoodleCanvas.StrokeOp {
        private ShadowBrush brush;
        private Path path;
        private Paint paint;

        public ShadowRecord(ShadowBrush brush, Path path, Paint paint) {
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
