/*
 * A ViewPager whose swiping can be switched off, and which reports confirmed single taps to a
 * listener. The scrollable flag gates horizontal scroll queries, touch interception and touch
 * handling together, while every touch event first goes to the gesture detector so tap detection
 * keeps its own event history.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class LockableViewPager extends ViewPager {

    public interface OnTapGestureListener {
        void onSingleTap(MotionEvent event);
    }

    public final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A tap is forwarded only while paging is enabled and a listener is set; with
            // scrolling locked, taps are dropped.
            if (tapGestureListener != null && scrollable) {
                tapGestureListener.onSingleTap(e);
            }

            return super.onSingleTapConfirmed(e);
        }
    });

    public OnTapGestureListener tapGestureListener;
    public boolean scrollable = true;


    public LockableViewPager(Context context) {
        super(context);
    }

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean canScrollHorizontally(int direction) {
        return scrollable && super.canScrollHorizontally(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return scrollable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fed before the scrollable check so the detector sees each event, including those the
        // pager then ignores.
        gestureDetector.onTouchEvent(event);

        return scrollable && super.onTouchEvent(event);
    }

    public void setOnTapGestureEventListener(OnTapGestureListener tapGestureListener) {
        this.tapGestureListener = tapGestureListener;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
