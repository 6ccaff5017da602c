/*
 * Draws a vertical divider as two filled halves of the view: the left half in the shadow color,
 * only when drawShadow is set, and the right half in the divider color. The colors and both flags
 * are read from XML attributes once, at construction. Drawing reuses a single Paint, recolored
 * before each rectangle. The setters replace a color and request a redraw.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.customView.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.navercorp.android.smarteditorextends.imageeditor.R;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DividerView extends View {

  public static final int STROKE_WIDTH = 1;
  public static final int DEFAULT_DIVIDER_COLOR = Color.parseColor("#0cffffff");
  public static final int DEFAULT_SHADOW_COLOR = 0x0CFFFFFF;

  /**
   * A single Paint is shared by both halves; preparePaint recolors it just before each drawRect.
   */
  public Paint paint;
  public int dividerColor;
  public int shadowColor;
  public boolean shadowLeft;
  public boolean drawShadow;

  public DividerView(@NonNull Context context) {
    this(context, null);
  }

  public DividerView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DividerView(@NonNull Context context, @Nullable AttributeSet attrs,
      @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    this.paint = new Paint();

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DividerView);

    this.dividerColor = a.getColor(R.styleable.DividerView_dividerColor, DEFAULT_DIVIDER_COLOR);
    this.drawShadow =  a.getBoolean(R.styleable.DividerView_drawShadow, false);
    this.shadowColor = a.getColor(R.styleable.DividerView_shadowColor, DEFAULT_SHADOW_COLOR);
    this.shadowLeft =  a.getBoolean(R.styleable.DividerView_shadowLeft, true);

    // Recycling comes after all four reads, because the TypedArray cannot be read once recycled.
    a.recycle();

    // 그림자가 오른쪽이면 좌우 색상을 서로 바꿉니다.
    if (!shadowLeft) {
      int tempColor = dividerColor;
      dividerColor = shadowColor;
      shadowColor = tempColor;
    }
  }

  public final void drawDividers(Canvas c) {
    // Integer division splits the view; for a width of 3, centerX is 1, so the left half covers x
    // 0 to 1 and the right half covers 1 to 3.
    int centerX = getMeasuredWidth() / 2;

    // The left half always uses shadowColor. After the constructor's swap, that field holds the
    // XML divider color when shadowLeft is false.
    if (drawShadow) {
      Paint shadow = preparePaint(shadowColor);
      c.drawRect(0, 0, centerX, getMeasuredHeight(), shadow);
    }

    Paint divider = preparePaint(dividerColor);
    c.drawRect(centerX, 0, getMeasuredWidth(), getMeasuredHeight(), divider);
  }

  /**
   * Returns the shared paint itself, so each caller must draw with it before the next call changes
   * its color.
   */
  public final Paint preparePaint(int color) {
    paint.setStrokeWidth(STROKE_WIDTH);
    paint.setColor(color);

    return paint;
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    drawDividers(canvas);
  }

  /**
   * Sets the field drawn on the right half, whatever shadowLeft was, and invalidate schedules
   * onDraw.
   */
  public void setColor(int dividerColor) {
    this.dividerColor = dividerColor;
    invalidate();
  }

  public void setShadowColor(int shadowColor) {
    this.shadowColor = shadowColor;
    invalidate();
  }
}
