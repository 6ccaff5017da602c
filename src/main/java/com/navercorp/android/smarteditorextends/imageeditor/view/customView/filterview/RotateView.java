/*
 * A protractor-style dial: a large circle of small and big dots whose center lies above the view,
 * so only the lower arc shows, turned by dragging horizontally. Touch handling turns the
 * horizontal drag distance into an angle added to the last committed angle, limits it to 45
 * degrees either way, tells the listener and redraws. onDraw prints the angle as an integer and a
 * fixed tick, then rotates the canvas so only the dots move. The view starts GONE and sizes itself
 * to the arc whatever the parent allows.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.customView.filterview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.navercorp.android.smarteditorextends.imageeditor.R;

import app.editor.util.ClickLogger;
import app.editor.util.DisplayUtils;

/** 값에 따라 회전 효과를 보여주는 뷰 */
public class RotateView extends View {

    public interface OnAngleChangeListener {
        void onAngleChanged(final float angle);
    }

    public static final int SMALL_DOT_RADIUS = 3;
    public static final int TEXT_SIZE = DisplayUtils.dpToPx(12f);
    public static final int TICK_LENGTH = DisplayUtils.dpToPx(9f);

    public static final int RADIUS = 450;
    public static final int ARC_ANGLE = 36;
    public static final int PADDING = 6;
    public static final float BIG_DOT_SPACING = 78.53982F;
    public static final double MAX_ROTATE_DEGREE = 45;
    /**
     * The chord across 36 degrees on each side of the 450 px circle, plus padding on each side:
     * (sin 36° × 450 + 6) × 2 ≈ (264.5 + 6) × 2 ≈ 541 px.
     */
    public static final double ARC_WIDTH = (Math.sin(Math.toRadians(ARC_ANGLE)) * RADIUS + PADDING) * 2;

    public Paint smallDotPaint;
    public Paint bigDotPaint;
    public Paint tickPaint;
    public TextPaint textPaint;
    public OnAngleChangeListener angleListener;
    public float rotateDegree;
    public float lastRotateDegree;
    public double touchStartX;

    public float centerX;
    /**
     * The center sits cos 36° × 450 ≈ 364 px above the view's top, so the circle's lowest point is
     * about 86 px below the top.
     */
    public float centerY = -(float) (Math.cos(Math.toRadians(ARC_ANGLE)) * RADIUS);

    public RotateView(Context context) {
        this(context, null);
    }

    public RotateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs, defStyleAttr);
    }

    public final void drawTick(Canvas canvas, Paint tickPaint, int x, int y, int radius) {
        // Builds an upward-pointing triangle centered on x, with height and base about equal to
        // radius; half is an integer, so an odd size loses a pixel.
        final int half = radius / 2;

        final Path tick = new Path();
        tick.moveTo(x, y - half);
        tick.lineTo(x - half, y + half);
        tick.lineTo(x + half, y + half);
        tick.lineTo(x, y - half);
        tick.close();

        canvas.drawPath(tick, tickPaint);
    }

    public final void initPaints(Context context, AttributeSet attrs, int defStyleAttr) {
        // The dial starts hidden, and showing it is left to the caller.
        setVisibility(View.GONE);

        textPaint = new TextPaint();
        textPaint.setTextSize(TEXT_SIZE);
        textPaint.setTextAlign(Paint.Align.CENTER);

        tickPaint = new Paint();

        Path smallDot = new Path();
        smallDot.addCircle(0, 0, SMALL_DOT_RADIUS, Path.Direction.CCW);
        // Small dots are stamped along the circle's stroke at this fixed advance; the big dots
        // below use BIG_DOT_SPACING and twice the radius on the same circle.
        final PathDashPathEffect smallDotPathEffect = new PathDashPathEffect(smallDot, 15.707964F, -1f, PathDashPathEffect.Style.ROTATE);

        smallDotPaint = new Paint();

        smallDotPaint.setColor(ContextCompat.getColor(context, R.color.se_imageeditor_protractor_small_dot));
        smallDotPaint.setPathEffect(smallDotPathEffect);
        smallDotPaint.setStrokeWidth(SMALL_DOT_RADIUS * 2);
        smallDotPaint.setStyle(Paint.Style.STROKE);

        Path bigDot = new Path();
        bigDot.addCircle(0, 0, SMALL_DOT_RADIUS * 2, Path.Direction.CCW);
        final PathDashPathEffect bigDotPathEffect = new PathDashPathEffect(bigDot, BIG_DOT_SPACING, -1f, PathDashPathEffect.Style.ROTATE);

        bigDotPaint = new Paint();

        bigDotPaint.setColor(ContextCompat.getColor(context, R.color.se_imageeditor_protractor_big_dot));
        bigDotPaint.setPathEffect(bigDotPathEffect);
        bigDotPaint.setStrokeWidth(SMALL_DOT_RADIUS * 4);
        bigDotPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // centerY + RADIUS is the circle's lowest point; the number's baseline sits half of text
        // size plus padding above it, using integer division.
        canvas.drawText(String.valueOf((int) rotateDegree), centerX, centerY + RADIUS - (TEXT_SIZE + PADDING) / 2, textPaint);
        drawTick(canvas, tickPaint, (int) centerX, getMeasuredHeight() - TICK_LENGTH, TICK_LENGTH);

        // The rotation affects only what is drawn after it, so the number and tick stay fixed
        // while the dots turn about the circle's center.
        canvas.rotate(rotateDegree, centerX, centerY);
        canvas.drawCircle(centerX, centerY, RADIUS, smallDotPaint);
        canvas.drawCircle(centerX, centerY, RADIUS, bigDotPaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // centerX is taken from the first layout only, once the measured width is known; later
        // layouts keep it.
        if (centerX == 0f) {
            centerX = getMeasuredWidth() / 2;
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The measure specs are ignored: the width is ARC_WIDTH, and the height reaches from the
        // top past the circle's bottom plus padding and two tick lengths, about 86 + 6 + 2 ×
        // TICK_LENGTH rounded up.
        setMeasuredDimension((int) (ARC_WIDTH), (int) Math.ceil(centerY + RADIUS + PADDING + (TICK_LENGTH * 2)));
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                ClickLogger.sendClick(getContext(), "3cr.rotate45");
                break;
            case MotionEvent.ACTION_MOVE:
                // The drag converts through asin of the drag over the radius: dragging 100 px left
                // gives asin(100/450) ≈ 12.8°, added to the angle committed on the last release.
                // Dragging right turns the other way.
                float degree = lastRotateDegree + (float) Math.toDegrees(Math.asin((touchStartX - event.getX()) / RADIUS));
                // Results within 1 degree of zero snap to 0.
                if (Math.abs(degree) < 1) {
                    // 너무 예민함.
                    degree = 0;
                }
                // Below 45 degrees the value is taken; otherwise the angle is held at 45 with the
                // sign of the angle shown so far.
                if (Math.abs(degree) < MAX_ROTATE_DEGREE) {
                    rotateDegree = degree;
                } else {
                    rotateDegree = rotateDegree < 0 ? -45 : 45;
                }
                if (angleListener != null) {
                    angleListener.onAngleChanged(rotateDegree);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_UP and ACTION_CANCEL both commit the angle, so the next drag starts from
                // the value last shown.
                lastRotateDegree = rotateDegree;
                break;
        }

        // Every event is consumed so the view keeps receiving the whole drag sequence.
        return true;
    }

    public void setOnAngleChangedListener(OnAngleChangeListener angleListener) {
        this.angleListener = angleListener;
    }

    public void setPrimaryTintColor(@ColorInt int primaryTintColor) {
        textPaint.setColor(primaryTintColor);
        tickPaint.setColor(primaryTintColor);
        invalidate();
    }

    public void setRotateDegree(final float degree) {
        // Both values are set so the next drag starts from this angle.
        lastRotateDegree = degree;
        rotateDegree = degree;
        invalidate();
    }
}
