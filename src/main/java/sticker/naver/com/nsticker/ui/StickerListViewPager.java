/*
 * A ViewPager whose swipe paging is off unless pagingEnabled is set; while off, non-move touch
 * events still reach the pager. Its offscreen page limit can only grow and is capped at
 * MAX_CACHED_VIEW_PAGE_SIZE.
 */
package sticker.naver.com.nsticker.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;
import androidx.viewpager.widget.ViewPager;

public class StickerListViewPager extends ViewPager {
    /**
     * Defaults to false, so swiping is disabled until setPagingEnabled(true) is called.
     */
    public boolean pagingEnabled;
    public static final int MAX_CACHED_VIEW_PAGE_SIZE = 8;

    public StickerListViewPager(Context context) {
        super(context);
    }

    public void updateOffscreenPageLimit(int newCachedViewPageSize) {
        final int currentOffscreenPageLimit = getOffscreenPageLimit();
        // Clamps the request, then only ever raises the limit. For example, a current limit of 3
        // with a request of 12 sets 8, while a request of 2 leaves it at 3.
        if (newCachedViewPageSize > MAX_CACHED_VIEW_PAGE_SIZE) {
            newCachedViewPageSize = MAX_CACHED_VIEW_PAGE_SIZE;
        }

        if (currentOffscreenPageLimit < newCachedViewPageSize) {
            setOffscreenPageLimit(newCachedViewPageSize);
        }
    }

    public StickerListViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (pagingEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        // With paging off, move events are neither intercepted nor handled, so the pager never
        // drags and child views keep the gesture.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return false;
        }
        // For other actions, the pager still processes the event to track down and up state, but
        // returns false so the event continues to the children.
        if (super.onInterceptTouchEvent(ev)) {
            super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pagingEnabled) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}
