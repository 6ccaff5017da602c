/*
 * Paints a line by stamping a bitmap, centered, at each unit step of the path, writing straight
 * into the stroke bitmap as the finger moves. Accepted points are collected and handed to a
 * MarkerRecord at commit so undo can restamp the same line. Color and width use the base no-ops,
 * so only the stamp bitmap decides the look.
 */
package com.navercorp.vtech.vodsdk.filter.doodle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import com.navercorp.vtech.vodsdk.previewer.GeometryUtil;

import java.util.ArrayList;
import java.util.Iterator;

class MarkerBrush extends DoodleCanvas.StrokeBrush {
    private Bitmap stamp;
    /**
     * Points accepted in the current line; commit replaces the list instead of clearing it,
     * because the record keeps this one.
     */
    private ArrayList points = new ArrayList();
    private final Rect bounds = new Rect();

    public MarkerBrush(Bitmap stamp) {
        this.stamp = stamp;
    }

    /**
     * Stamps once at the touch point; subtracting half the bitmap size centers it, so a 40x40
     * stamp at (100,100) is drawn from (80,80).
     */
    @Override
    public void startStroke(DoodleCanvas doodle, float x, float y) {
        Canvas canvas = doodle.getStrokeCanvas();
        canvas.drawBitmap(this.stamp, x - (float)this.stamp.getWidth() * 0.5F, y - (float)this.stamp.getHeight() * 0.5F, (Paint)null);
        this.points.add(new PointF(x, y));
        super.startStroke(doodle, x, y);
    }

    @Override
    public DoodleEngine.BrushType getStyle() {
        return DoodleEngine.BrushType.MARKER;
    }

    /**
     * Once past the 4 px threshold, stamps once per unit of distance from the last point,
     * truncated to an int. A 10.7 px move gives stamps at i = 0 to 9, so the new point itself is
     * stamped by the next segment's i = 0 or by commit. Offsets come from the sine and cosine of
     * the angle GeometryUtil returns.
     */
    @Override
    public void extendStroke(DoodleCanvas doodle, float x, float y) {
        float dx = Math.abs(x - this.getLastX());
        float dy = Math.abs(y - this.getLastY());
        if (dx >= 4.0F || dy >= 4.0F) {
            int to = (int)GeometryUtil.distance(this.getLastX(), this.getLastY(), x, y);
            float angle = GeometryUtil.angle(this.getLastX(), this.getLastY(), x, y);

            for(int i = 0; i < to; ++i) {
                float bitmapX = this.getLastX() + (float)(Math.sin((double)angle) * (double)i) - (float)this.stamp.getWidth() * 0.5F;
                float bitmapY = this.getLastY() + (float)(Math.cos((double)angle) * (double)i) - (float)this.stamp.getHeight() * 0.5F;
                doodle.getStrokeCanvas().drawBitmap(this.stamp, bitmapX, bitmapY, (Paint)null);
            }

            this.points.add(new PointF(x, y));
            super.extendStroke(doodle, x, y);
        }

    }

    /**
     * Stamps the final point, which extendStroke's loop stops short of, then hands the point list
     * to a new record.
     */
    @Override
    public void commit(DoodleCanvas doodle) {
        doodle.getStrokeCanvas().drawBitmap(this.stamp, this.getLastX() - (float)this.stamp.getWidth() * 0.5F, this.getLastY() - (float)this.stamp.getHeight() * 0.5F, (Paint)null);
        doodle.getStrokes().add(new MarkerBrush.MarkerRecord(this, this.points, null));
        this.points = new ArrayList();
        this.bounds.setEmpty();
    }

    /**
     * The stamps are already in the stroke bitmap, so drawing only copies it.
     */
    @Override
    public void draw(DoodleCanvas doodle, Canvas canvas) {
        canvas.drawBitmap(doodle.getStrokeBitmap(), 0.0F, 0.0F, this.getPaint());
    }

    @Override
    public int getColor() {
        return super.getColor();
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);
    }

    /**
     * Static accessor so MarkerRecord can read the private stamp.
     */
    public static Bitmap stampOf(MarkerBrush brush) {
        return brush.getStamp();
    }

    private Bitmap getStamp() {
        return this.stamp;
    }

    public static class MarkerRecord implements DoodleCanvas.StrokeOp {
        private MarkerBrush brush;
        private ArrayList points;
        private Paint paint;

        public MarkerRecord(MarkerBrush brush, ArrayList points, Paint paint) {
            this.brush = brush;
            this.points = points;
            this.paint = paint;
        }

        /**
         * Restamps the recorded points with the brush's stamp: one stamp at the first point, then
         * for each later point the unit steps along the segment from the previous point, as
         * extendStroke draws them. An empty list draws nothing.
         */
        @Override
        public void apply(DoodleCanvas doodle) {
            PointF lastPoint = null;
            boolean first = true;
            Iterator iterator = this.points.iterator();

            while(true) {
                while(iterator.hasNext()) {
                    PointF point = (PointF)iterator.next();
                    Bitmap stamp = MarkerBrush.stampOf(this.brush);
                    int i;
                    if (first) {
                        doodle.getStrokeCanvas().drawBitmap(stamp, point.x - (float)stamp.getWidth() * 0.5F, point.y - (float)stamp.getHeight() * 0.5F, (Paint)null);
                        first = false;
                    } else {
                        int to = (int)GeometryUtil.distance(lastPoint.x, lastPoint.y, point.x, point.y);
                        float angle = GeometryUtil.angle(lastPoint.x, lastPoint.y, point.x, point.y);

                        for(i = 0; i < to; ++i) {
                            float bitmapX = lastPoint.x + (float)(Math.sin((double)angle) * (double)i) - (float)stamp.getWidth() * 0.5F;
                            float bitmapY = lastPoint.y + (float)(Math.cos((double)angle) * (double)i) - (float)stamp.getHeight() * 0.5F;
                            doodle.getStrokeCanvas().drawBitmap(stamp, bitmapX, bitmapY, (Paint)null);
                        }
                    }

                    lastPoint = point;
                }

                return;
            }
        }
    }
}
