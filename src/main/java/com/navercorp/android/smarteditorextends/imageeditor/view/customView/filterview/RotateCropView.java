package com.navercorp.android.smarteditorextends.imageeditor.view.customView.filterview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.rotatencrop.CropRatio;

/**
 * The rotate and crop canvas over the preview: draws the picture under its transform (fit scale,
 * pinch and rotate scales, fine angle, quarter turns, offset) inside the canvas bound (the view
 * less the bottom menu), and in crop mode the crop frame with the outside dimmed. The crop frame is
 * the picture's fitted size cut by the crop width/height ratios. Changes of the transform, and the
 * canvas bound with the crop frame, are reported to the viewing factor listener, changes of the canvas bound to the canvas bound
 * listeners, changes of the angle to the angle listener.
 */
public class RotateCropView extends View {

    /**
     * Hears a change of the canvas bound: when it starts and once the new bound stands.
     */
    public interface CanvasBoundListener {
        void onCanvasBoundChangeStarted();

        void onCanvasBoundChanged();
    }

    /**
     * Hears the transform and the sign area of the picture as the canvas shows them.
     */
    public interface ViewingFactorListener {
        void onCropChanged(float rotationDegree, float scale, PointF point, float baseScale, int orientation, CropRatio cropRatio,
                float horizontalScale, float verticalScale);

        void onSignRectChanged(Rect rect, Rect rawRect);

        void onSignTransformChanged(float scale, @NonNull PointF translation);
    }

    public interface OnAngleChangeListener {
        void onAngleChanged(float degree);
    }

    public static final int DIM_COLOR = 0x99000000;
    public static final float FRAME_WIDTH = 2f;

    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Paint dimPaint = new Paint();
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Nullable
    public Bitmap bitmap;
    public final Rect canvasBound = new Rect();
    public final RectF cropRect = new RectF();
    public int canvasBottom = 0;

    public float fitScale = 1f;
    public float pinchScale = 1f;
    public float rotateScale = 1f;
    public float rotateDegree = 0f;
    public float offsetX = 0f;
    public float offsetY = 0f;
    public int rotateCount = 0;
    public CropRatio cropRatio = CropRatio.ORIGINAL;
    public float cropWidthRatio = 1f;
    public float cropHeightRatio = 1f;

    public boolean cropRotateEnabled = false;

    @Nullable
    public ViewingFactorListener viewingFactorListener;
    @Nullable
    public CanvasBoundListener canvasBoundListener;
    @Nullable
    public OnAngleChangeListener angleChangeListener;

    public RotateCropView(Context context) {
        this(context, null);
    }

    public RotateCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dimPaint.setColor(DIM_COLOR);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(FRAME_WIDTH * getResources().getDisplayMetrics().density);
    }

    /**
     * A null bitmap clears the canvas. With resetTransform the transform goes back to its default.
     */
    public void setBitmap(@Nullable Bitmap bitmap, boolean resetTransform) {
        this.bitmap = bitmap;
        if (resetTransform) {
            resetValues();
        }
        updateCropRect();
        invalidate();
    }

    public void setOnViewingFactorUpdateListener(@Nullable ViewingFactorListener listener) {
        this.viewingFactorListener = listener;
    }

    public void setOnCanvasBoundChangedListener(@Nullable CanvasBoundListener listener) {
        this.canvasBoundListener = listener;
    }

    public void setOnAngleChangeListener(@Nullable OnAngleChangeListener listener) {
        this.angleChangeListener = listener;
    }

    @NonNull
    public Rect getCanvasBound() {
        return new Rect(canvasBound);
    }

    @NonNull
    public RectF getCropRect() {
        return new RectF(cropRect);
    }

    public void setCropRotateEnable(boolean enable) {
        cropRotateEnabled = enable;
        invalidate();
    }

    public void showOverlay() {
        invalidate();
    }

    public void hideOverlay() {
        invalidate();
    }

    /**
     * Back to the picture as loaded: no rotation, no zoom, no offset, the original ratio.
     */
    public void resetTransform() {
        boolean angleChanged = rotateDegree != 0f || rotateCount != 0;
        resetValues();
        updateCropRect();
        notifyViewingFactor();
        if (angleChanged) {
            notifyAngle();
        }
        invalidate();
    }

    public void applyTransform(float fitScale, float pinchScale, float rotateScale, float rotateDegree, float offsetX, float offsetY,
            int rotateCount, CropRatio cropType, float cropWidthRatio, float cropHeightRatio, boolean notify) {
        boolean angleChanged = this.rotateDegree != rotateDegree || this.rotateCount != rotateCount;
        this.fitScale = fitScale;
        this.pinchScale = pinchScale;
        this.rotateScale = rotateScale;
        this.rotateDegree = rotateDegree;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.rotateCount = rotateCount;
        this.cropRatio = cropType;
        this.cropWidthRatio = cropWidthRatio;
        this.cropHeightRatio = cropHeightRatio;
        updateCropRect();
        if (notify) {
            notifyViewingFactor();
        }
        if (angleChanged) {
            notifyAngle();
        }
        invalidate();
    }

    /**
     * A fixed ratio cuts the fitted picture to the largest frame of that ratio; ORIGINAL and FREE
     * take the whole picture.
     */
    public void setCropRatio(CropRatio cropRatio, boolean notify) {
        this.cropRatio = cropRatio;
        float ratio = cropRatio.getRatio();
        float aspect = getImageAspect();
        if (Float.isNaN(ratio) || Float.isNaN(aspect)) {
            cropWidthRatio = 1f;
            cropHeightRatio = 1f;
        } else if (ratio > aspect) {
            cropWidthRatio = 1f;
            cropHeightRatio = aspect / ratio;
        } else {
            cropWidthRatio = ratio / aspect;
            cropHeightRatio = 1f;
        }
        updateCropRect();
        if (notify) {
            notifyViewingFactor();
        }
        invalidate();
    }

    /**
     * The canvas ends bottom pixels above the view's bottom (the menu's height).
     */
    public void setCanvasBottom(int bottom, @NonNull CanvasBoundListener listener) {
        listener.onCanvasBoundChangeStarted();
        if (canvasBoundListener != null) {
            canvasBoundListener.onCanvasBoundChangeStarted();
        }
        canvasBottom = bottom;
        updateCanvasBound();
        listener.onCanvasBoundChanged();
        if (canvasBoundListener != null) {
            canvasBoundListener.onCanvasBoundChanged();
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (canvasBoundListener != null) {
            canvasBoundListener.onCanvasBoundChangeStarted();
        }
        updateCanvasBound();
        if (canvasBoundListener != null) {
            canvasBoundListener.onCanvasBoundChanged();
        }
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = this.bitmap;
        if (bitmap == null || bitmap.isRecycled() || canvasBound.isEmpty()) {
            return;
        }
        canvas.save();
        canvas.clipRect(canvasBound);
        canvas.translate(canvasBound.exactCenterX() + offsetX, canvasBound.exactCenterY() + offsetY);
        canvas.rotate(rotateCount * 90f + rotateDegree);
        float scale = getDisplayScale();
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, bitmapPaint);
        canvas.restore();

        if (cropRotateEnabled && !cropRect.isEmpty()) {
            canvas.drawRect(canvasBound.left, canvasBound.top, canvasBound.right, cropRect.top, dimPaint);
            canvas.drawRect(canvasBound.left, cropRect.bottom, canvasBound.right, canvasBound.bottom, dimPaint);
            canvas.drawRect(canvasBound.left, cropRect.top, cropRect.left, cropRect.bottom, dimPaint);
            canvas.drawRect(cropRect.right, cropRect.top, canvasBound.right, cropRect.bottom, dimPaint);
            canvas.drawRect(cropRect, framePaint);
        }
    }

    /**
     * Bitmap pixels to canvas pixels: the fit of the picture into the canvas, times the zooms.
     */
    public float getDisplayScale() {
        return fitScale * pinchScale * rotateScale;
    }

    public final void resetValues() {
        fitScale = 1f;
        pinchScale = 1f;
        rotateScale = 1f;
        rotateDegree = 0f;
        offsetX = 0f;
        offsetY = 0f;
        rotateCount = 0;
        cropRatio = CropRatio.ORIGINAL;
        cropWidthRatio = 1f;
        cropHeightRatio = 1f;
    }

    public final void updateCanvasBound() {
        canvasBound.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                Math.max(getPaddingTop(), getHeight() - getPaddingBottom() - canvasBottom));
        updateCropRect();
    }

    /**
     * The picture fitted to the canvas (quarter turns swap its sides), cut by the crop ratios and
     * centred in the canvas.
     */
    public final void updateCropRect() {
        if (bitmap == null || canvasBound.isEmpty()) {
            cropRect.setEmpty();
            return;
        }
        float fit = fitScale = getFitToCanvasScale();
        float width = getRotatedWidth() * fit * cropWidthRatio;
        float height = getRotatedHeight() * fit * cropHeightRatio;
        float centerX = canvasBound.exactCenterX();
        float centerY = canvasBound.exactCenterY();
        cropRect.set(centerX - width / 2f, centerY - height / 2f, centerX + width / 2f, centerY + height / 2f);
        if (viewingFactorListener != null) {
            Rect picture = new Rect();
            cropRect.round(picture);
            viewingFactorListener.onSignRectChanged(new Rect(canvasBound), picture);
        }
    }

    public final float getFitToCanvasScale() {
        if (bitmap == null || canvasBound.isEmpty()) {
            return 1f;
        }
        return Math.min(canvasBound.width() / (float) getRotatedWidth(), canvasBound.height() / (float) getRotatedHeight());
    }

    public final float getImageAspect() {
        if (bitmap == null) {
            return Float.NaN;
        }
        return getRotatedWidth() / (float) getRotatedHeight();
    }

    public final int getRotatedWidth() {
        return rotateCount % 2 == 0 ? bitmap.getWidth() : bitmap.getHeight();
    }

    public final int getRotatedHeight() {
        return rotateCount % 2 == 0 ? bitmap.getHeight() : bitmap.getWidth();
    }

    public final void notifyViewingFactor() {
        if (viewingFactorListener != null) {
            viewingFactorListener.onCropChanged(rotateDegree, pinchScale * rotateScale, new PointF(offsetX, offsetY), fitScale,
                    rotateCount, cropRatio, cropWidthRatio, cropHeightRatio);
        }
    }

    public final void notifyAngle() {
        if (angleChangeListener != null) {
            angleChangeListener.onAngleChanged(rotateCount * 90f + rotateDegree);
        }
    }
}
