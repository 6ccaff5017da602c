/*
 * Turns one-finger touch events into vignette drags on the presenter obtained from the host
 * fragment. A down event records the position. Each move computes the offset from the last
 * position, stores the new one and forwards both when the presenter is active. Lifting a finger
 * ends the gesture through cancel. release drops the host and resets the stored values.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

import gesture.TouchGestureHandler;

/**
 * 한 손가락 드래그 제스처 핸들러입니다.
 */
public class DragTouchHandler
implements TouchGestureHandler {

  public @NonNull CorrectionSubMenuFragment host;
  /**
   * -1 marks that no position has been recorded yet.
   */
  public float lastX, lastY;
  public float dx, dy;

  public DragTouchHandler(@NonNull CorrectionSubMenuFragment host) {
    this.lastX = this.lastY = -1;
    this.dx = this.dy = -1;
    this.host = host;
  }

  @Override
  public void handleTouchEvent(@NonNull MotionEvent event) {
    int action = event.getActionMasked();
    // Single pointer drag.
    float x = event.getX();
    float y = event.getY();

    if (action == MotionEvent.ACTION_DOWN) {
      this.lastX = x;
      this.lastY = y;
    }
    else if (action == MotionEvent.ACTION_MOVE) {
      // For example, moving from (100, 50) to (110, 45) gives dx 10 and dy -5.
      this.dx = x - lastX;
      this.dy = y - lastY;
      this.lastX = x;
      this.lastY = y;
      CorrectionSubMenuContract.CorrectionView controller = host.getPresenter();
      if (controller.isActive()) {
        controller.dragVignette(x, y, dx, dy);
      }
    }
    else if (action == MotionEvent.ACTION_UP) {
      CorrectionSubMenuContract.CorrectionView controller = host.getPresenter();
      if (controller.isActive()) {
        controller.cancel();
      }
    }
    else if (action == MotionEvent.ACTION_POINTER_UP) {
      // Picks the first pointer not being lifted: when index 0 lifts, index 1 is used, and any
      // other lift falls back to index 0.
      int idx = event.getActionIndex() == 0 ? 1 : 0;

      lastX = event.getX(idx);
      lastY = event.getY(idx);
      // Continue from the pointer that stays down.
      CorrectionSubMenuContract.CorrectionView controller = host.getPresenter();
      if (controller.isActive()) {
        controller.cancel();
      }
    }

  }

  @Override
  public void release() {
    // After this the host is null, so the handler must not receive further events.
    this.host = null;
    this.lastX = this.lastY = -1;
    this.dx = this.dy = -1;
  }
}
