/*
 * Draws a glowing line as two passes of the same smoothed path: a colored stroke whose blur mask
 * keeps only the glow outside the line, then a white core on top. The open line is composed on the
 * display bitmap each frame and written into the stroke bitmap only at commit. At commit a
 * NeonRecord keeps the path and copies of both paints for undo.
 */
package com.navercorp.vtech.vodsdk.filter.doodle;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

class NeonBrush extends DoodleCanvas.StrokeBrush {
    private Paint glowPaint;
    private Paint corePaint;
    private Path path;

    public NeonBrush() {
        this.path = new Path();
        this.glowPaint = new Paint();
        this.glowPaint.setAntiAlias(true);
        this.glowPaint.setStrokeWidth(15.0F);
        this.glowPaint.setColor(Color.BLACK);
        this.glowPaint.setStyle(Paint.Style.STROKE);
        this.glowPaint.setStrokeJoin(Paint.Join.ROUND);
        this.glowPaint.setStrokeCap(Paint.Cap.ROUND);
        // The OUTER blur draws only outside the stroke's shape, with a 65 px radius, leaving the
        // line itself to the core pass.
        this.glowPaint.setMaskFilter(new BlurMaskFilter(65.0F, BlurMaskFilter.Blur.OUTER));
        this.corePaint = new Paint();
        this.corePaint.setAntiAlias(true);
        this.corePaint.setStrokeWidth(15.0F);
        // The core stays white, because setColor changes only the glow paint.
        this.corePaint.setColor(Color.WHITE);
        this.corePaint.setStyle(Paint.Style.STROKE);
        this.corePaint.setStrokeJoin(Paint.Join.ROUND);
        this.corePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Same 4 px threshold and midpoint quadratic smoothing as the other path brushes.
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
        return this.glowPaint.getStrokeWidth();
    }

    @Override
    public DoodleEngine.BrushType getStyle() {
        return DoodleEngine.BrushType.NEON_STROKE;
    }

    /**
     * The glow is drawn before the core so the core sits on top. The record gets copies of both
     * paints, and a fresh Path keeps the recorded one unchanged.
     */
    @Override
    public void commit(DoodleCanvas doodle) {
        this.path.lineTo(this.getLastX(), this.getLastY());
        doodle.getStrokeCanvas().drawPath(this.path, this.glowPaint);
        doodle.getStrokeCanvas().drawPath(this.path, this.corePaint);
        doodle.getStrokes().add(new NeonBrush.NeonRecord(this, this.path, new Paint(this.corePaint), new Paint(this.glowPaint)));
        this.path = new Path();
        super.commit(doodle);
    }

    /**
     * Copying committed pixels to the display bitmap with SRC replaces last frame's open path. The
     * current open path is then drawn on top, and the result is copied to the target.
     */
    @Override
    public void draw(DoodleCanvas doodle, Canvas canvas) {
        doodle.getDisplayCanvas().drawBitmap(doodle.getStrokeBitmap(), 0.0F, 0.0F, this.getPaint());
        doodle.getDisplayCanvas().drawPath(this.path, this.glowPaint);
        doodle.getDisplayCanvas().drawPath(this.path, this.corePaint);
        canvas.drawBitmap(doodle.getDisplayBitmap(), 0.0F, 0.0F, this.getPaint());
    }

    /**
     * Returns the glow color, the only color setColor applies.
     */
    @Override
    public int getColor() {
        return this.glowPaint.getColor();
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);
        this.glowPaint.setColor(color);
    }

    @Override
    public void setStrokeWidth(float width) {
        super.setStrokeWidth(width);
        this.glowPaint.setStrokeWidth(width);
        this.corePaint.setStrokeWidth(width);
    }

    public static class NeonRecord implements DoodleCanvas.StrokeOp {
        private NeonBrush brush;
        private Path path;
        private Paint corePaint;
        private Paint glowPaint;

        public NeonRecord(NeonBrush brush, Path path, Paint corePaint, Paint glowPaint) {
            this.brush = brush;
            this.path = path;
            this.corePaint = corePaint;
            this.glowPaint = glowPaint;
        }

        /**
         * Repeats commit's two passes, glow then core, with the copied paints.
         */
        @Override
        public void apply(DoodleCanvas doodle) {
            doodle.getStrokeCanvas().drawPath(this.path, this.glowPaint);
            doodle.getStrokeCanvas().drawPath(this.path, this.corePaint);
        }
    }
}
