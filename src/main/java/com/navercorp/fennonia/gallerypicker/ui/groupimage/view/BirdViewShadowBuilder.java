package com.navercorp.fennonia.gallerypicker.ui.groupimage.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.commons.ui.DimensionUtils;
import com.navercorp.fennonia.gallerypicker.ui.Resources2;
import com.navercorp.fennonia.gallerypicker.ui.utils.ImageUtilsKt;

import androidx.core.content.ContextCompat;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * <p>
 * `BirdViewShadowBuilder`는 드래그 중 사용자가 보는 그림자 이미지를 생성합니다.
 *
 * <p>
 * `Description`:
 * `BirdViewShadowBuilder`는 드래그 중에 보여질 그림자 이미지의 크기와 모양을 정의합니다.
 * 이 클래스는 그림자 이미지의 크기를 조정하고, 해당 뷰의 외곽선을 그려서 보다 시각적으로 드래그 중인 객체를 확인할 수 있도록 합니다.
 *
 * <p>
 * `constructor`:
 * - `BirdViewShadowBuilder (View v)`: `BirdViewShadowBuilder` 클래스의 생성자입니다.
 * 이 생성자는 드래그되는 뷰의 크기를 기반으로 `BirdViewShadowBuilder` 객체를 초기화합니다.
 * 또한, 그림자 이미지의 폭이 150dp가 되도록 축소 비율을 정하고, 외곽선을 그릴 설정을 합니다.
 *
 * <p>
 * `functions & methods`:
 * - `onProvideShadowMetrics (Point outShadowSize, Point outShadowTouchPoint)`: 그림자 이미지의
 * 크기와 터치 포인트를 설정합니다.
 * - `onDrawShadow (Canvas canvas)`: 그림자 이미지를 그립니다. 그림자 이미지는 실제로 드래그되는
 * 뷰의 크기를 기반으로 축소하며, 그 주위에 외곽선도 그립니다.
 * - `clampSize (int size)`: 크기 값이 1 이상이 되도록 조정하는 함수입니다.
 *
 * <p>
 * `Variables`:
 * - `shadowSize: int`: 그림자 이미지의 폭을 저장하는 변수입니다.
 * - `scale: float`: 그림자 이미지의 스케일을 저장하는 변수입니다.
 * - `scaledHeight: int`: 스케일링된 그림자 이미지의 높이를 저장하는 변수입니다.
 * - `outlinePaint: Paint`: 외곽선을 그릴 때 사용되는 Paint 객체입니다.
 * - `viewBounds: Rect`: 드래그되는 뷰의 경계를 저장하는 Rect 객체입니다.
 * - `outlineRect: Rect`: 외곽선을 그릴 영역을 저장하는 Rect 객체입니다.
 *
 * <p>
 * `Cautions & Limitations`:
 * - 그림자 이미지의 크기와 스케일은 생성 시점의 뷰 크기로 한 번만 계산됩니다.
 * - `onDrawShadow (Canvas canvas)` 메서드는 그림자 이미지를 그리는데 사용되며,
 * 크기 조정 및 외곽선 그리기 작업이 포함되어 있습니다.
 * - `onProvideShadowMetrics (Point outShadowSize, Point outShadowTouchPoint)`
 * 메서드에서 그림자 이미지의 크기와 터치 포인트를 설정합니다.
 * - `clampSize (int size)` 함수를 통해 크기 값이 1보다 작아지지 않도록 합니다.
 */
@StabilityInferred( parameters = 0 )
public final class BirdViewShadowBuilder extends View.DragShadowBuilder {

    public static final int $stable = 8;

    public final int shadowSize;
    public final float scale;
    public final int scaledHeight;

    @NonNull
    public final Paint outlinePaint;
    @NonNull
    public final Rect viewBounds;
    @NonNull
    public final Rect outlineRect;

    // 크기 값을 최소 1로 제한
    public final int clampSize(int size) {
        // Limits the value to 1..Integer.MAX_VALUE, so zero or negative sizes become 1.
        return RangesKt.coerceIn(size, new IntRange(1, Integer.MAX_VALUE));
    }

    /** Description:
     * `BirdViewShadowBuilder` 클래스의 생성자입니다.
     * 이 생성자는 드래그되는 뷰의 크기를 기반으로 `BirdViewShadowBuilder` 객체를 초기화합니다.
     *
     * @param v 드래그되는 뷰
     */
    public BirdViewShadowBuilder(@NonNull View v) {
        super(v);

        // The shadow is always 150dp wide, whatever the width of the dragged view.
        this.shadowSize = DimensionUtils.INSTANCE.dpToPx(150);

        this.outlinePaint = new Paint();
        this.viewBounds = new Rect();
        this.outlineRect = new Rect();

        // Bounds are taken once from the view size here. Later size changes of the view are not
        // reflected.
        this.viewBounds.set( 0, 0, v. getWidth(), v. getHeight());

        this.outlinePaint.setColor(ContextCompat.getColor(v. getContext(), Resources2.color.se_gp_group_image_bird_view_outline));
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        // Example: 150dp = 450px on a 3x screen; a 900×600 view gives scale 0.5 and scaledHeight
        // 300.
        this.scale = (float) this.shadowSize / v.getWidth();
        this.scaledHeight = (int) (v. getHeight() * this.scale);

        // The stroke is drawn on the scaled canvas, so it is divided by scale to appear 3dp on
        // screen. With the example above, 9px / 0.5 = 18px in view units.
        this.outlinePaint.setStrokeWidth(DimensionUtils.INSTANCE.dpToPx(3) / this.scale);
        // The stroke is centered on the rectangle edge, so the rectangle is inset by half the
        // stroke to keep the whole outline inside the view bounds.
        int strokeWidthOffset = (int) (this.outlinePaint.getStrokeWidth() * 0.5f);
        this.outlineRect.set(strokeWidthOffset, strokeWidthOffset, v.getWidth() - strokeWidthOffset, v.getHeight() - strokeWidthOffset);
    }

    /** Description:
     * 그림자 이미지를 그립니다. 그림자 이미지는 실제로 드래그되는 뷰의 크기를 기반으로 축소하며, 그 주위에 외곽선도 그립니다.
     *
     * @param canvas canvas 그릴 때 사용되는 Canvas 객체
     */
    @Override
    public void onDrawShadow(@NonNull Canvas canvas) {
        // The view is drawn at full size in view coordinates, and the matrix shrinks it to the
        // shadow size. setMatrix replaces any transform the canvas already had.
        Matrix matrix = new Matrix();

        matrix.setScale(this.scale, this.scale);

        canvas.setMatrix(matrix);

        // The view is captured again on every draw, so the shadow shows its current content.
        canvas.drawBitmap(ImageUtilsKt.captureView(getView()), null, this.viewBounds, null);

        canvas.drawRect(this.outlineRect, this.outlinePaint);
    }

    /** Description:
     * 그림자 이미지의 크기와 터치 포인트를 설정합니다. null인 인자는 건너뜁니다.
     *
     * @param outShadowSize : 그림자 이미지의 크기
     * @param outShadowTouchPoint : 그림자 이미지의 터치 포인트
     */
    @Override
    public void onProvideShadowMetrics( @Nullable Point outShadowSize,  @Nullable Point outShadowTouchPoint) {
        // Both values are clamped to at least 1px so a very thin or short view still yields a
        // non-empty shadow.
        if (outShadowSize != null) {
            outShadowSize.set( clampSize(this.shadowSize),  clampSize(this.scaledHeight));
        }
        if (outShadowTouchPoint != null) {
            // The touch point is the shadow center, so the shadow sits centered under the finger.
            outShadowTouchPoint.set( clampSize(this.shadowSize / 2),  clampSize(this.scaledHeight / 2));
        }
    }

}
