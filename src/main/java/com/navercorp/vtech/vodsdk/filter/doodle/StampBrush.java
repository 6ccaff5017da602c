package com.navercorp.vtech.vodsdk.filter.doodle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.navercorp.vtech.vodsdk.previewer.GeometryUtil;

import java.util.ArrayList;

/**
 * A brush to stamp small bitmap to specific location.
 */
class StampBrush extends DoodleCanvas.StrokeBrush {
    /**
     * A {@link com.navercorp.vtech.vodsdk.filter.doodle.DoodleCanvas.StrokeOp}
     * to stamp small Bitmap to the given location on the canvas.
     */
    public static class StampStroke implements DoodleCanvas.StrokeOp {
        private StampBrush brush;
        private Paint paint;
        /**
         * Raw list that holds only the PointF centers added by startStroke and extendStroke. apply
         * casts it back.
         */
        private ArrayList points;

        /**
         * Constructor
         * 
         * @param brush
         *            brush
         * @param points
         *            location of stamps
         * @param paint
         *            unused
         */
        public StampStroke(StampBrush brush, ArrayList points, Paint paint) {
            this.brush = brush;
            this.points = points;
            this.paint = paint;
        }

        /**
         * Render bitmap to the given canvas. If two coordinates are too close,
         * skip.
         * 
         * @param doodle
         *            doodle canvas context.
         */
        @Override
        public void apply(DoodleCanvas doodle) {
            PointF last = null;
            boolean first = true;

            // half of the stamp width is used as offset on both axes
            float center = StampBrush.stampOf(brush).getWidth() * 0.5f;
            // Replay uses the same spacing as extendStroke. A stamp 40 wide gives a center of 20
            // and draws only when the next center is at least 40 away.
            float maximumDistance = center * 2.0f;

            for (PointF point : (ArrayList<PointF>) points) {
                // The first point is always stamped, matching startStroke.
                if (first) {
                    doodle.getStrokeCanvas().drawBitmap(StampBrush.stampOf(brush), point.x - center,
                            point.y - center, null);
                    first = false;
                } else {
                    float distance = GeometryUtil.distance(last.x, last.y, point.x, point.y);

                    if (distance >= maximumDistance) {
                        doodle.getStrokeCanvas().drawBitmap(StampBrush.stampOf(brush), point.x - center,
                                point.y - center, null);
                    }
                }

                // Distance is measured from the previous listed point, whether or not that point
                // was drawn.
                last = point;
            }
        }
    }

    private Bitmap stamp;
    private Paint paint;
    private ArrayList points = new ArrayList();

    /**
     * Set stamp for the brush.
     * 
     * @param stamp
     *            The bitmap to stamp.
     */
    public StampBrush(Bitmap stamp) {
        this.stamp = stamp;
        this.paint = null;
    }

    /**
     * @param brush
     *            the brush
     * @return the stamp bitmap of the brush.
     */
    public static Bitmap stampOf(StampBrush brush) {
        // Static so StampStroke replays with the bitmap the brush holds at apply time.
        return brush.getStamp();
    }

    private Bitmap getStamp() {
        return stamp;
    }

    /**
     * Start stamping a bitmap to the location.
     * 
     * @param doodle
     *            the doodle canvas context.
     * @param x
     *            x coordinate
     * @param y
     *            y coordinate
     */
    @Override
    public void startStroke(DoodleCanvas doodle, float x, float y) {
        // Each touch draws the bitmap at once and records its center so the stroke can be replayed
        // later.
        float center = stamp.getWidth() * 0.5f;

        doodle.getStrokeCanvas().drawBitmap(stamp, x - center, y - center, null);
        points.add(new PointF(x, y));

        super.startStroke(doodle, x, y);
    }

    /**
     * @return {@link DoodleEngine.BrushType#STAMP}
     */
    @Override
    public DoodleEngine.BrushType getStyle() {
        return DoodleEngine.BrushType.STAMP;
    }

    /**
     * Stamp a bitmap to the canvas when the distance is far enough.
     * 
     * @param doodle
     *            the doodle context.
     * @param x
     *            x
     * @param y
     *            y
     */
    @Override
    public void extendStroke(DoodleCanvas doodle, float x, float y) {
        final float center = stamp.getWidth() * 0.5f;
        float distance = GeometryUtil.distance(getLastX(), getLastY(), x, y);

        // Closer moves return early, without recording a point or reaching super.extendStroke.
        if (distance >= 2 * center) {
            doodle.getStrokeCanvas().drawBitmap(stamp, x - center, y - center, null);
            points.add(new PointF(x, y));
        } else {
            return;
        }

        super.extendStroke(doodle, x, y);
    }

    /**
     * Commit stamping. This draws {@link DoodleCanvas#getStrokeBitmap()} on
     * {@link DoodleCanvas#getStrokeCanvas()} with paint.
     * 
     * @see DoodleCanvas.StrokeBrush#commit(DoodleCanvas)
     * @param doodle
     *            doodle context.
     */
    @Override
    public void commit(DoodleCanvas doodle) {
        doodle.getStrokeCanvas().drawBitmap(doodle.getStrokeBitmap(), 0, 0, getPaint());
        // The current list goes to the recorded stroke and a new one is started, so the recorded
        // points stay fixed.
        doodle.getStrokes().add(new StampStroke(this, points, null));
        points = new ArrayList();
    }

    /**
     * Draw to display canvas.
     * 
     * @see com.navercorp.vtech.vodsdk.filter.doodle.DoodleCanvas.StrokeBrush#draw(DoodleCanvas,
     *      Canvas)
     * @param doodle
     *            doodle context
     * @param canvas
     *            canvas to draw.
     */
    @Override
    public void draw(DoodleCanvas doodle, Canvas canvas) {
        canvas.drawBitmap(doodle.getStrokeBitmap(), 0, 0, this.getPaint());
    }
}
