/*
 * Tracks the positions of the first two pointers and accumulates a pinch scale through a
 * ScaleGestureDetector. While the presenter is active, each scale step sends the scale and both
 * positions as vignette parameters. Positions are stored before the event reaches the detector, so
 * onScale reads the positions from the same event. Lifting a pointer resets the positions to -1.
 * release restores the initial state.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.NonNull;

import gesture.TouchGestureHandler;

public class PinchScaleHandler
implements TouchGestureHandler {

  public ScaleGestureDetector scaleDetector;
  public @NonNull CorrectionSubMenuFragment host;
  /**
   * The positions are -1 when two pointers are not down, and scale starts at 1.
   */
  public float x0, y0, x1, y1, scale;

  public PinchScaleHandler(@NonNull CorrectionSubMenuFragment host) {
    this.x0 = x1 = -1;
    this.y0 = y1 = -1;
    this.scale = 1.f;
    this.host = host;
    this.scaleDetector = new ScaleGestureDetector(
        host.getActivity(),
        new ScaleListener());
  }

  @Override
  public void handleTouchEvent(@NonNull MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_POINTER_DOWN: {
        x0 = event.getX(0);
        y0 = event.getY(0);
        x1 = event.getX(1);
        y1 = event.getY(1);
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        x0 = event.getX(0);
        y0 = event.getY(0);
        x1 = event.getX(1);
        y1 = event.getY(1);
        break;
      }
      case MotionEvent.ACTION_POINTER_UP: {
        // These -1 values are what setVignetteParams receives if scaling continues after a pointer
        // lifts.
        x0 = x1 = -1.f;
        y0 = y1 = -1.f;
        break;
      }
    }

    // Every event reaches the detector, which calls onScale during a pinch.
    scaleDetector.onTouchEvent(event);
  }

  /**
   * Non-static so that it can update the outer scale and read the stored positions.
   */
  public class ScaleListener
  extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
      // Scale is the running product of the detector's per-step factors.
      scale *= detector.getScaleFactor();

      // Clamped to the range 0.1 to 5; for example, 4.0 multiplied by 1.5 gives 6.0, which becomes
      // 5.0.
      scale = Math.max(0.1f, Math.min(scale, 5.0f));
      CorrectionSubMenuContract.CorrectionView controller = host.getPresenter();
      if (controller.isActive()) {
        controller.setVignetteParams(scale, x0, y0, x1, y1);
      }
      return true;
    }
  }

  @Override
  public void release() {
    this.host = null;
    this.x0 = x1 = -1;
    this.y0 = y1 = -1;
    // Resetting scale to 1 makes a later pinch start from an unscaled value instead of the
    // previous product.
    this.scale = 1.f;
  }

}
