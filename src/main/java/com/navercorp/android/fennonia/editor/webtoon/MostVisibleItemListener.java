/*
 * Reports which RecyclerView item occupies the most screen, as a 1-based page number through
 * onPageChanged. attachToRecyclerView registers it as both scroll listener and item-touch
 * listener. It recomputes on every onScrolled callback and, while the user drags, on each
 * intercepted ACTION_MOVE. findMostVisibleItem takes the first completely visible position when
 * one exists, otherwise the partly visible item with the widest on-screen rect. A single Rect is
 * reused for every measurement.
 */
package com.navercorp.android.fennonia.editor.webtoon;

import android.graphics.Rect;
import android.view.MotionEvent;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;

import com.navercorp.android.fennonia.commons.util.PassLoggingKt;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * RecyclerView 에서 시각적으로 가장 많이 차지하고 있는 아이템을 감지
 */
@StabilityInferred(parameters = 0)
public final class MostVisibleItemListener extends RecyclerView.OnScrollListener implements RecyclerView.OnItemTouchListener {

    public static final int $stable = 8;
    /**
     * Scratch buffer filled by getGlobalVisibleRect on each width measurement.
     */
    @NonNull
    public final Rect visibleRect;
    @NonNull
    public final Function1<Integer, Unit> onPageChanged;

    /**
     * True only in SCROLL_STATE_DRAGGING; settling and idle both reset it, so moves after a fling
     * are reported only through onScrolled.
     */
    public boolean isScrolling;

    @Nullable
    public RecyclerView recyclerView;


    public MostVisibleItemListener(@NonNull Function1<? super Integer, Unit> onPageChanged) {
        this.onPageChanged = (Function1<Integer, Unit>) onPageChanged;
        this.visibleRect = new Rect();
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView view, int state) {
        this.isScrolling = state == RecyclerView.SCROLL_STATE_DRAGGING;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent event) {
        PassLoggingKt.logPass();
    }

    @Override
    public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
        notifyMostVisible(view);
    }

    /**
     * Removes both listener roles from the previous view before adding them to the new one;
     * passing null just detaches, and passing the same view again removes and re-adds it.
     */
    public final void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        RecyclerView oldRecyclerView = this.recyclerView;
        if (oldRecyclerView != null) {
            oldRecyclerView.removeOnScrollListener(this);
        }

        RecyclerView oldRecyclerView2 = this.recyclerView;
        if (oldRecyclerView2 != null) {
            oldRecyclerView2.removeOnItemTouchListener(this);
        }

        RecyclerView newRecyclerView = null;

        if (recyclerView != null) {
            newRecyclerView = recyclerView;
            newRecyclerView.addOnItemTouchListener(this);
            newRecyclerView.addOnScrollListener(this);
        }

        this.recyclerView = newRecyclerView;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent event) {
        if (this.isScrolling && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            notifyMostVisible(view);
        }
        // Always false, so the RecyclerView keeps its normal touch handling and this listener only
        // observes.
        return false;
    }

    public final void notifyMostVisible(RecyclerView view) {
        int visibleIndex = findMostVisibleItem(view);
        // -1 means no item was found and no callback fires; position 0 is reported as page 1.
        Integer res = visibleIndex > -1 ? visibleIndex : null;
        if (res != null) {
            int page = res + 1;
            this.onPageChanged.invoke(page);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        PassLoggingKt.logPass();
    }

    public final int findMostVisibleItem(RecyclerView view) {
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        LinearLayoutManager linearLayoutManager = (layoutManager instanceof LinearLayoutManager) ? (LinearLayoutManager) layoutManager : null;
        // A non-linear layout manager yields -1, so no page is reported.
        if (linearLayoutManager == null) {
            return -1;
        } else {
            // A completely visible item wins outright, even if a partly visible neighbour shows
            // more width.
            int visibleIndex = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            if (visibleIndex > -1) {
                return visibleIndex;
            } else {
                // 보이는 너비가 가장 넓은 아이템을 찾는다
                IntRange range = new IntRange(linearLayoutManager.findFirstVisibleItemPosition(), linearLayoutManager.findLastVisibleItemPosition());
                // If nothing is visible both positions are -1; the range then holds only -1, which
                // is returned unchanged and read as "no item".
                Integer maxIndex = null;
                Iterator iterator = range.iterator();
                if (iterator.hasNext()) {
                    Object maxElem = iterator.next();
                    // A one-element range skips measuring and returns that position directly.
                    if (iterator.hasNext()) {
                        RecyclerView.ViewHolder holder = view.findViewHolderForAdapterPosition(((Number) maxElem).intValue());
                        int maxWidth;
                        if (holder != null && holder.itemView != null) {
                            // Width is taken from the on-screen part only; a position without a
                            // bound ViewHolder counts as -1, so any measured item beats it.
                            holder.itemView.getGlobalVisibleRect(this.visibleRect);

                            Rect rect = this.visibleRect;
                            maxWidth = rect.right - rect.left;
                        } else {
                            maxWidth = -1;
                        }

                        while (true) {
                            Object e = iterator.next();
                            int width, maxValue;
                            Object oldMaxElem = maxElem;
                            maxElem = e;

                            RecyclerView.ViewHolder holder2 = view.findViewHolderForAdapterPosition(((Number) maxElem).intValue());
                            if (holder2 != null && holder2.itemView != null) {
                                holder2.itemView.getGlobalVisibleRect(this.visibleRect);

                                Rect rect = this.visibleRect;
                                width = rect.right - rect.left;
                            } else {
                                width = -1;
                            }

                            // Strict less-than keeps the earlier position on ties; widths 300,
                            // 500, 500 at positions 4, 5, 6 give position 5.
                            if (maxWidth < width) {
                                oldMaxElem = maxElem;
                                maxValue = width;
                            } else {
                                maxValue = maxWidth;
                            }

                            if (!iterator.hasNext()) {
                                maxElem = oldMaxElem;
                                maxWidth = maxValue;
                                break;
                            }

                            maxElem = oldMaxElem;
                            maxWidth = maxValue;
                        }
                    }

                    maxIndex = (Integer) maxElem;
                }

                visibleIndex = maxIndex != null ? maxIndex : -1;
                return visibleIndex;
            }
        }
    }
}
