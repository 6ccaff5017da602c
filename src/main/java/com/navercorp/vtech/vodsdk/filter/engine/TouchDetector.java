/*
 * Turns a stream of pooled touch events into drag translation, pinch scale, double-tap and
 * touch-end callbacks. onTouchEvent drives a small state machine. DOWN starts a drag and checks
 * for a double tap, POINT_DOWN switches to scaling from the two-pointer distance, and POINT_UP and
 * UP/CANCEL end those phases. MOVE events are routed to handleDrag or handleScale by state; these
 * accumulate translation and scale in normalized coordinates. A listener that returns true
 * consumes the accumulated value, which is then reset so later callbacks report only new change.
 */
package com.navercorp.vtech.vodsdk.filter.engine;

import android.graphics.PointF;
import android.util.Log;

import com.navercorp.vtech.vodsdk.renderengine.Vector3;

/**
 * 터치를 분석하여 각각의 기능별로 터치 이벤트를 통지하는 클래스
 * a translation, scale of the touches.
 */
public class TouchDetector {
    private static final String TAG = TouchDetector.class.getSimpleName();

    public interface OnScaleListener {
        boolean onScale(TouchDetector touchDetector);
    }

    public interface OnDragListener {
        boolean onDrag(TouchDetector touchDetector);
    }

    public interface OnDoubleTapListener {
        boolean onDoubleTap(TouchDetector touchDetector);
    }

    public interface OnTouchEndListener {
        void onTouchEnd(TouchDetector touchDetector);
    }

    public enum TouchState {
        NONE, DRAG, SCALE, SCALE_END
    };

    private OnScaleListener scaleListener;
    private OnDragListener dragListener;
    private OnDoubleTapListener doubleTapListener;
    private OnTouchEndListener touchEndListener;

    /**
     * Only NONE accepts DOWN, and every other action needs a state other than NONE; the check in
     * onTouchEvent enforces this.
     */
    private TouchState state = TouchState.NONE;

    /**
     * Together with pointerId, this follows the pointer that started the drag by id, so handleDrag
     * keeps tracking it even if pointer indices shift.
     */
    private PointF lastPoint = new PointF();
    private int pointerId;

    /**
     * Holds the translation accumulated since the drag listener last consumed it; z is always set
     * to 0.
     */
    private Vector3 translation = new Vector3();
    private float scale = 1.0f;

    private long lastTapTime;

    private float startDistance;

    // 더블 탭 판정
    private void handleDoubleTap(PooledTouchEvent event) {
        long currTime = event.getEventTime();
        long duration = currTime - lastTapTime;

        // A second DOWN counts only if it comes 40 to 300 ms after the recorded tap. For example,
        // taps at 1000 and 1200 give 200, a double tap. Taps at 1000 and 1020 give 20, so 1020
        // becomes the new reference.
        if (duration > 300 || duration < 40) {
            // 더블 탭 간격이 아니면 현재 시간으로 변경
            lastTapTime = currTime;
            return;
        }

        if (doubleTapListener != null) {
            if (doubleTapListener.onDoubleTap(this)) {
                lastTapTime = 0; // 시간을 0으로 설정하면 더블 탭이 아니
                                    // 될 거다.
            }
        }

    }

    // 터치 시작 거리
    private float getPointerDistance(PooledTouchEvent event) {
        if (event.getPointerCount() < 2) {
            throw new IllegalArgumentException(TAG + ": must be at least two points. (event : " + event.getAction()
                    + " point : " + event.getPointerCount());
        }

        float dx = event.getNormalizedXAt(0) - event.getNormalizedXAt(1);
        float dy = event.getNormalizedYAt(0) - event.getNormalizedYAt(1);

        // Euclidean distance between pointers 0 and 1, in normalized units.
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    // 리스너들을 연결해주는 부분
    public void setOnDragListener(OnDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setOnDoubleTapListener(OnDoubleTapListener doubleTapListener) {
        this.doubleTapListener = doubleTapListener;
    }

    public Vector3 getTranslation() {
        return translation;
    }

    public boolean onTouchEvent(PooledTouchEvent event) {
        // 터치 순서가 자연스럽지 않을 때 넘긴다.
        if ((state != TouchState.NONE) ^ (event.getAction() != PooledTouchEvent.TouchAction.DOWN)) {
            Log.w(TAG, "skip touch : " + event.getAction());
            return true;
        }

        switch (event.getAction()) {
        case DOWN:
            // 한점만 나타남 모드
            int index = event.getActionIndex();
            lastPoint.set(event.getNormalizedXAt(index), event.getNormalizedYAt(index));
            pointerId = event.getPointerId(index);
            handleDoubleTap(event);
            state = TouchState.DRAG;
            break;
        case POINT_DOWN:
            // 두점 이상 상태로 갈 때
            startDistance = getPointerDistance(event);
            state = TouchState.SCALE;
            break;
        case POINT_UP:
            // 한점으로 나타남 상태로 변경
            state = TouchState.SCALE_END;
            break;
        case UP:
        case CANCEL: {
            state = TouchState.NONE;
            if (touchEndListener != null)
                touchEndListener.onTouchEnd(this);
            break;
        }
        // In SCALE_END a MOVE does nothing, so a finger left after a pinch cannot drag until UP or
        // CANCEL returns the state to NONE.
        case MOVE:
            if (state == TouchState.DRAG) {
                return handleDrag(event);
            }
            else if (state == TouchState.SCALE) {
                return handleScale(event);
            }
            break;
        }

        return true;
    }

    // 크기조정 처리
    private boolean handleScale(PooledTouchEvent event) {
        float newDistance = getPointerDistance(event);

        // Rejects distances of 0.1 or less, and changes of 0.1 or more since the last seen
        // distance.
        if (newDistance <= 0.1f || Math.abs(newDistance - startDistance) >= 0.1f) {
            startDistance = newDistance;
            return false;
        }

        scale *= newDistance / startDistance;
        // Keeps the accumulated scale within 0.1 to 5.0.
        scale = Math.max(0.1f, Math.min(scale, 5.0f));
        startDistance = newDistance;

        if (scaleListener != null) {
            // On true, the listener has consumed the scale, so scale restarts at 1 and the next
            // report is relative to this event's distance.
            if (scaleListener.onScale(this)) {
                scale = 1.0f;
                startDistance = getPointerDistance(event);
            }
        }

        return true;
    }

    public void setOnScaleListener(OnScaleListener scaleListener) {
        this.scaleListener = scaleListener;
    }

    public void setOnTouchEndListener(OnTouchEndListener touchEndListener) {
        this.touchEndListener = touchEndListener;
    }

    public float getScale() {
        return scale;
    }

    // 이동 처리
    private boolean handleDrag(PooledTouchEvent event) {
        int index = event.findPointerIndex(pointerId);
        // The tracked pointer is gone from this event, so no movement is applied.
        if (index == -1) {
            return false;
        }

        float x = event.getNormalizedXAt(index);
        float y = event.getNormalizedYAt(index);

        // Adds the movement since the last point; for example, lastPoint.x 0.2 and x 0.25 add
        // 0.05.
        translation.set(translation.x + (x - lastPoint.x), translation.y + (y - lastPoint.y), 0);

        lastPoint.set(x, y);

        if (dragListener != null) {
            if (dragListener.onDrag(this)) {
                translation.set(0, 0, 0); // 이동된 값 초기화
                lastPoint.set(event.getNormalizedXAt(index), event.getNormalizedYAt(index));
            }
        }

        return true;
    }
}
