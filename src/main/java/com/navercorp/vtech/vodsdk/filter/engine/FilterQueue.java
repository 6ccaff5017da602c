package com.navercorp.vtech.vodsdk.filter.engine;

import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A class to manipulate the filter list.
 */
public class FilterQueue {
    /**
     * Raw list guarded by its own monitor. Every change re-sorts it with the comparator.
     */
    private final ArrayList filters = new ArrayList();

    private final Comparator comparator;

    public FilterQueue(Comparator comparator) {
        this.comparator = comparator;
    }

    /**
     * @param fb
     *            frame buffer used in this call
     * @param filter
     *            a filter to be initialized
     */
    public static void initialize(FrameBuffer fb, Filter filter) {
        // Goes through initializeInternal, so repeated calls initialize the filter only once.
        filter.initializeInternal(fb);
    }

    /**
     * @param filter
     *            this filter's {@link IFilterControl} is provided.
     * @return filter control from a filter.
     */
    public static IFilterControl getFilterControl(Filter filter) {
        return filter.getFilterControl();
    }

    /**
     * @param filter
     *            a filter to be released.
     */
    public static void release(Filter filter) {
        filter.releaseInternal();
    }

    /**
     * remove a filter from the list.
     * 
     * @param filter
     *            a filter to remove.
     */
    public void removeFilter(Filter filter) {
        synchronized (filters) {
            // An absent filter leaves the order untouched.
            if (filters.contains(filter)) {
                filters.remove(filter);
                Collections.sort(filters, comparator);
            }
        }
    }

    public void renderAll(FrameBuffer fb, long timeInMs, long elapsedTimeMs) {
        synchronized (filters) {
            for (Object obj : filters) {
                Filter filter = (Filter) obj;
                filter.renderInternal(fb, timeInMs, elapsedTimeMs);
            }
        }
    }

    public void updateAll(FrameBuffer fb, long timeInMs, long elapsedTimeMs) {
        synchronized (filters) {
            for (Object obj : filters) {
                Filter filter = (Filter) obj;
                filter.updateInternal(fb, timeInMs, elapsedTimeMs);
            }
        }
    }

    public void releaseAll() {
        synchronized (filters) {
            for (Object obj : filters) {
                Filter filter = (Filter) obj;
                // Filters stay queued after release. renderInternal and updateInternal skip them
                // until they are initialized again.
                filter.releaseInternal();
            }
        }
    }

    public void sortFilters() {
        synchronized (filters) {
            // 정렬 시도
            Collections.sort(filters, comparator);
        }
    }

    /**
     * add a filter to queue.
     * 
     * @param filter
     *            a filter to add.
     */
    public void addFilter(Filter filter) {
        synchronized (filters) {
            filters.add(filter);
            Collections.sort(filters, comparator);
        }
    }

    public void insertFilter(int index, Filter filter) {
        synchronized (filters) {
            filters.add(index, filter);
            // Collections.sort is stable, so the index only decides the order among filters the
            // comparator ranks as equal.
            Collections.sort(filters, comparator);
        }
    }

    /**
     * remove a filter at position index.
     * 
     * @param index
     *            a position in the list.
     */
    public Filter removeAt(int index) {
        synchronized (filters) {
            // Throws IndexOutOfBoundsException for an index outside the list.
            Filter result = (Filter) filters.remove(index);
            Collections.sort(filters, comparator);
            return result;
        }

    }

    /**
     * Dispatch touch event in every filters in the queue.
     * 
     * @param event
     *            touch event to process.
     *
     * @return {@code true} if a filter handled the event.
     */
    public boolean dispatchTouch(PooledTouchEvent event) {
        synchronized (filters) {
            // Walks from the end, the reverse of render order, so the last filter in sorted order
            // is asked first.
            for (int i = filters.size() - 1; i >= 0; i--) {
                Filter filter = (Filter) filters.get(i);
                if (!(filter.isInitialized() && filter.isVisible() && filter.isEnabled() && filter
                        .dispatchTouchEvent(event)))
                    continue;
                // The event is recycled exactly once on every path, so callers must not use it
                // after this returns.
                event.recycle();

                return true;
            }
        }

        event.recycle();
        return false;
    }

    /**
     * The screen's size changed.
     * 
     * @param width
     *            SurfaceView's width.
     * @param height
     *            SurfaceView's height.
     */
    public void resizeAll(int width, int height) {
        synchronized (filters) {
            for (Object obj : filters) {
                Filter filter = (Filter) obj;
                filter.onResizeEvent(width, height);
            }

        }
    }
}
