/*
 * Turns a set of gesture callbacks into an Android gesture detector. A caller subclasses
 * DefaultGestureCallbacks, overrides only the gestures it needs, and passes it to
 * createGestureDetector. That method builds a SimpleOnGestureListener that forwards every event to
 * the callbacks object, double taps and context clicks included. It then wraps the listener in a
 * GestureDetectorCompat built from the stored context and optional handler. The factory holds only
 * those two final fields, so one instance can build any number of detectors.
 */
package com.naver.prismplayer.ui.listener;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.view.GestureDetectorCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GestureDetectorFactory {

    /**
     * Same methods as GestureDetector.OnGestureListener; a boolean result tells the detector
     * whether the event was consumed.
     */
    public interface GestureCallbacks {
        boolean onDown(MotionEvent e);
        boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
        void onLongPress(MotionEvent e);
        boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
        void onShowPress(MotionEvent e);
        boolean onSingleTapUp(MotionEvent e);
    }

    /**
     * Same methods as GestureDetector.OnDoubleTapListener; onSingleTapConfirmed fires only after
     * the detector rules out a second tap.
     */
    public interface DoubleTapCallbacks {
        boolean onDoubleTap(MotionEvent e);
        boolean onDoubleTapEvent(MotionEvent e);
        boolean onSingleTapConfirmed(MotionEvent e);
    }

    // default gesture handler
    public static class DefaultGestureCallbacks implements GestureCallbacks, DoubleTapCallbacks {

        /**
         * Belongs to neither interface; the listener routes onContextClick here, so override this
         * method to react to context clicks.
         */
        public boolean onContextClick2(MotionEvent e) {
            return false;
        }

        /**
         * Each default returns false, which reports the event as not consumed, and the void
         * callbacks do nothing.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }
    }

    public final Context context;

    /**
     * Given to GestureDetectorCompat for the detector's delayed messages, such as long press; null
     * lets the detector use its default.
     */
    @Nullable
    public final Handler handler;

    public GestureDetectorFactory(Context context) {
        this(context, null);
    }

    public GestureDetectorFactory(Context context, @Nullable Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Takes a DefaultGestureCallbacks rather than either interface because onContextClick2 exists
     * only on that class. The argument is not null-checked, so a null fails when the first event
     * arrives.
     */
    public final GestureDetector.SimpleOnGestureListener createGestureListener(final DefaultGestureCallbacks callbacks) {
        // SimpleOnGestureListener also implements the double-tap and context-click listener
        // interfaces, so the detector delivers those events to this object as well.
        return new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onContextClick(@NonNull MotionEvent e) {
                return callbacks.onContextClick2(e);
            }

            @Override
            public boolean onDoubleTap(@NonNull MotionEvent e) {
                return callbacks.onDoubleTap(e);
            }

            @Override
            public boolean onDoubleTapEvent(@NonNull MotionEvent e) {
                return callbacks.onDoubleTapEvent(e);
            }

            @Override
            public boolean onDown(@NonNull MotionEvent e) {
                return callbacks.onDown(e);
            }

            @Override
            public boolean onFling(@NonNull MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
                return callbacks.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public void onLongPress(@NonNull MotionEvent e) {
                callbacks.onLongPress(e);
            }

            @Override
            public boolean onScroll(@NonNull MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
                return callbacks.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public void onShowPress(@NonNull MotionEvent e) {
                callbacks.onShowPress(e);
            }

            @Override
            public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
                return callbacks.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent e) {
                return callbacks.onSingleTapUp(e);
            }


        };
    }

    /**
     * Builds a new listener and detector on every call; the detector fires nothing until touch
     * events are passed to its onTouchEvent.
     */
    public GestureDetectorCompat createGestureDetector(DefaultGestureCallbacks callbacks) {
        return new GestureDetectorCompat(this.context, createGestureListener(callbacks), handler);
    }
}
