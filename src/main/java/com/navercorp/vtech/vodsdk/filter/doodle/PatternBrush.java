/*
 * Draws smoothed lines filled with a bitmap tiled across the canvas. The open line is kept on the
 * display bitmap until commit writes it into the stroke bitmap and records it as a PatternRecord
 * for undo. Color uses the base no-ops, so the pattern alone sets the look.
 */
package com.navercorp.vtech.vodsdk.filter.doodle;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

class PatternBrush extends DoodleCanvas.StrokeBrush {
    private Paint paint3;
    private Bitmap pattern;
    private Path path = new Path();

    public PatternBrush(Bitmap pattern) {
        this.pattern = pattern;
        this.paint3 = new Paint();
        this.paint3.setAntiAlias(true);
        this.paint3.setStrokeWidth(15.0F);
        this.paint3.setStyle(Paint.Style.STROKE);
        this.paint3.setStrokeJoin(Paint.Join.ROUND);
        this.paint3.setStrokeCap(Paint.Cap.ROUND);
        // REPEAT on both axes tiles the pattern from the canvas origin, so the texture stays fixed
        // in place under the line rather than moving with it.
        this.paint3.setShader(new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    /**
     * Moves under 4 px on both axes are ignored; each accepted move adds a curve that ends at the
     * midpoint between the last and new points.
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
        return this.paint3.getStrokeWidth();
    }

    @Override
    public DoodleEngine.BrushType getStyle() {
        return DoodleEngine.BrushType.PATTERN_STROKE;
    }

    /**
     * The straight line reaches the last accepted point. The record gets a Paint copy, and the
     * path is replaced so the record's own path stays fixed.
     */
    @Override
    public void commit(DoodleCanvas doodle) {
        this.path.lineTo(this.getLastX(), this.getLastY());
        doodle.getStrokeCanvas().drawPath(this.path, this.paint3);
        doodle.getStrokes().add(new PatternBrush.PatternRecord(this, this.path, new Paint(this.paint3)));
        this.path = new Path();
    }

    /**
     * The SRC copy of committed pixels replaces last frame's open path on the display bitmap
     * before the current one is drawn and copied to the target.
     */
    @Override
    public void draw(DoodleCanvas doodle, Canvas canvas) {
        doodle.getDisplayCanvas().drawBitmap(doodle.getStrokeBitmap(), 0.0F, 0.0F, this.getPaint());
        doodle.getDisplayCanvas().drawPath(this.path, this.paint3);
        canvas.drawBitmap(doodle.getDisplayBitmap(), 0.0F, 0.0F, this.getPaint());
    }

    @Override
    public void setStrokeWidth(float width) {
        super.setStrokeWidth(width);
        this.paint3.setStrokeWidth(width);
    }

    public static class PatternRecord implements DoodleCanvas.StrokeOp {
        private PatternBrush brush;
        private Path path;
        private Paint paint;

        public PatternRecord(PatternBrush brush, Path path, Paint paint) {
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
