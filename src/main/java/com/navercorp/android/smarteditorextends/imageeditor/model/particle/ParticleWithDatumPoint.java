/*
 * Places a sized element inside a rectangle by storing, for each axis, the edge or centre it is
 * anchored to and an unscaled offset from that anchor. The update methods choose the nearer anchor
 * from two rectangles and divide the measured gaps by a scale. computePosition multiplies the
 * offset back by a scale and uses the subclass's getWidth and getHeight to find the element's
 * top-left point.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.particle;

import android.graphics.PointF;
import android.graphics.Rect;

public abstract class ParticleWithDatumPoint {
    /**
     * Gap from the horizontal anchor in unscaled units. For LEFT and RIGHT it is the gap to that
     * edge; for CENTER it is how far the element's centre is shifted.
     */
    public float offsetX;
    public float offsetY;
    /**
     * Written only by setScale and read only by getScale. The constructors leave it at 0, and the
     * datum and position methods use their own scale argument instead.
     */
    public float scale;
    public HorizontalDatumPoint horizontalDatumPoint;
    public VerticalDatumPoint verticalDatumPoint;

    public enum HorizontalDatumPoint {
        LEFT,
        RIGHT,
        CENTER;

        public static HorizontalDatumPoint[] getAll() {
            return new HorizontalDatumPoint[] {
                LEFT,
                RIGHT,
                CENTER
            };
        }
    }

    public enum VerticalDatumPoint {
        TOP,
        BOTTOM,
        CENTER;

        public static VerticalDatumPoint[] getAll() {
            return new VerticalDatumPoint[] {
                TOP,
                BOTTOM,
                CENTER
            };
        }
    }

    public ParticleWithDatumPoint() {
        this(new PointF(), HorizontalDatumPoint.CENTER, VerticalDatumPoint.CENTER);
    }

    public ParticleWithDatumPoint(PointF offset,
                                  HorizontalDatumPoint horizontalDatumPoint,
                                  VerticalDatumPoint verticalDatumPoint) {
        offsetX = offset.x;
        offsetY = offset.y;

        this.horizontalDatumPoint = horizontalDatumPoint;
        this.verticalDatumPoint = verticalDatumPoint;
    }

    public final void updateHorizontalDatum(Rect boundary, Rect canvasRect, float scale) {
        // Both deltas are positive when canvasRect lies inside boundary; they are in pixels before
        // scaling.
        int deltaToLeft = canvasRect.left - boundary.left;
        int deltaToRight = boundary.right - canvasRect.right;

        // Nearly equal distances to both sides anchor the particle to the centre
        int deltaBetweenX = deltaToLeft - deltaToRight;
        if (Math.abs(deltaBetweenX) < 40) {
            // Example: deltaToLeft 100, deltaToRight 120 and scale 2 give a difference of -20,
            // which is under 40, so offsetX = -20 / 2 * 0.5 = -5. A difference of exactly 40 goes
            // to LEFT or RIGHT. Scale must be non-zero, or the offset becomes infinite or NaN.
            offsetX = deltaBetweenX / scale * 0.5f;
            horizontalDatumPoint = HorizontalDatumPoint.CENTER;
        } else if (deltaToLeft < deltaToRight) {
            offsetX = (float) deltaToLeft / scale;
            horizontalDatumPoint = HorizontalDatumPoint.LEFT;
        } else {
            offsetX = (float) deltaToRight / scale;
            horizontalDatumPoint = HorizontalDatumPoint.RIGHT;
        }
    }

    public final void updateVerticalDatum(Rect boundary, Rect canvasRect, float scale) {
        int deltaToTop = canvasRect.top - boundary.top;
        int deltaToBottom = boundary.bottom - canvasRect.bottom;

        // Nearly equal distances to top and bottom anchor the particle to the centre
        int deltaBetweenY = deltaToTop - deltaToBottom;
        if (Math.abs(deltaBetweenY) < 40) {
            // Follows the horizontal rule. Equal gaps give a difference of 0, so a tie between top
            // and bottom always ends in the centre band.
            offsetY = deltaBetweenY / scale * 0.5f;
            verticalDatumPoint = VerticalDatumPoint.CENTER;
        } else if (deltaToTop < deltaToBottom) {
            offsetY = (float) deltaToTop / scale;
            verticalDatumPoint = VerticalDatumPoint.TOP;
        } else {
            offsetY = (float) deltaToBottom / scale;
            verticalDatumPoint = VerticalDatumPoint.BOTTOM;
        }
    }

    public PointF computePosition(Rect canvasRect, float scale) {
        PointF offset = getOffset();
        float posX, posY;

        if (horizontalDatumPoint == HorizontalDatumPoint.LEFT) {
            posX = canvasRect.left + offset.x * scale;
        } else if (horizontalDatumPoint == HorizontalDatumPoint.RIGHT) {
            // The RIGHT offset is the gap between the right edge and the element's right side.
            // Stepping back over that gap plus the scaled width gives the left side.
            posX = canvasRect.right + (-offset.x - getWidth()) * scale;
        } else {
            // The element's centre sits offset.x * scale from the rect's centre. Half the scaled
            // width is subtracted to get its left side.
            posX = (float) canvasRect.centerX() + offset.x * scale - (getWidth() * scale / 2);
        }

        if (verticalDatumPoint == VerticalDatumPoint.TOP) {
            posY = canvasRect.top + offset.y * scale;
        } else if (verticalDatumPoint == VerticalDatumPoint.BOTTOM) {
            posY = canvasRect.bottom + (-offset.y - getHeight()) * scale;
        } else {
            posY = (float) canvasRect.centerY() + offset.y * scale - (getHeight() * scale / 2);
        }

        return new PointF(posX, posY);
    }

    public abstract ParticleWithDatumPoint copy();
    public abstract int getHeight();
    public abstract int getWidth();

    public HorizontalDatumPoint getHorizontalDatumPoint() {
        return horizontalDatumPoint;
    }

    public PointF getOffset() {
        // Returns a new PointF on each call, so changing it does not move the element.
        return new PointF(offsetX, offsetY);
    }

    public VerticalDatumPoint getVerticalDatumPoint() {
        return verticalDatumPoint;
    }

    public float getScale() {
        return scale;
    }

    public void setDatumPoint(float newOffsetX,
                              float newOffsetY,
                              HorizontalDatumPoint horizontalPoint,
                              VerticalDatumPoint verticalPoint) {
        offsetX = newOffsetX;
        offsetY = newOffsetY;

        horizontalDatumPoint = horizontalPoint;
        verticalDatumPoint = verticalPoint;
    }

    public void setDatumPoint(PointF offset,
                              HorizontalDatumPoint horizontalPoint,
                              VerticalDatumPoint verticalPoint) {
        setDatumPoint(offset.x, offset.y, horizontalPoint, verticalPoint);
    }

    /**
     * Each axis picks its anchor and offset on its own, from the same rectangles and scale.
     */
    public void updateDatumPoints(Rect boundary, Rect canvasRect, float scale) {
        updateHorizontalDatum(boundary, canvasRect, scale);
        updateVerticalDatum(boundary, canvasRect, scale);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
