/*
 * Paints a mask over everything outside a crop rectangle and swallows touches that land there.
 * setCropRect stores the rectangle, dispatchDraw covers the four bands around it, and onTouchEvent
 * uses the same rectangle to decide whether a touch is consumed. Until a rectangle is set, nothing
 * is painted and touches get the default handling.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.navercorp.android.smarteditorextends.imageeditor.R;

public class OutsideView extends View {
    public Paint maskPaint;
    public Rect cropRect;

    public OutsideView(Context context) {
        this(context, null);
    }

    public OutsideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OutsideView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        maskPaint = new Paint();
        maskPaint.setColor(ContextCompat.getColor(context, R.color.se_imageeditor_primary));
        maskPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 크롭 이미지 영역이 보여지는 Rect 영역을 설정한다.
     *
     * @param cropRect 크롭 이미지가 보여지는 Rect 객체
     */
    public void setCropRect(final Rect cropRect) {
        // Only the reference is kept; no redraw is requested here, so the new area shows on the
        // next draw.
        this.cropRect = cropRect;
    }

    @Override
    public void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);

        // With no rectangle nothing is masked. Otherwise the top and bottom bands span the full
        // width, while the left and right bands cover only cropRect.top to cropRect.bottom, so no
        // pixel is painted twice.
        if (cropRect == null) {
            return;
        }

        // draw top rect
        canvas.drawRect(0, 0, getMeasuredWidth(), cropRect.top, maskPaint);

        // draw left rect
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, maskPaint);

        // draw right rect
        canvas.drawRect(cropRect.right, cropRect.top, getMeasuredWidth(), cropRect.bottom, maskPaint);

        // draw bottom rect
        canvas.drawRect(0, cropRect.bottom, getMeasuredWidth(), getMeasuredHeight(), maskPaint);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (cropRect != null) {
            if (!cropRect.contains((int) event.getX(), (int) event.getY())) {
                // A touch outside the rectangle is reported as handled, which keeps it from
                // falling through to views behind the mask.
                return true;
            }
        }

        return super.onTouchEvent(event);
    }

}
