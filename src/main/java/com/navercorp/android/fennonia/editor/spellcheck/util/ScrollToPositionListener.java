/*
 * One-shot scroll listener: on each scroll change it asks the RecyclerView's layout manager for a
 * view using the stored position, and once a view comes back it calls scrollToSpan with that view,
 * the position and data, then unregisters itself.
 */
package com.navercorp.android.fennonia.editor.spellcheck.util;

import androidx.annotation.NonNull;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollToPositionListener implements ViewTreeObserver.OnScrollChangedListener {
    @NonNull public final RecyclerView recyclerView;
    public final int position;
    @NonNull public final Object data;

    public ScrollToPositionListener(@NonNull RecyclerView recyclerView,
                                    int position,
                                    @NonNull Object data) {
        this.recyclerView = recyclerView;
        this.position = position;
        this.data = data;
    }

    @Override
    public void onScrollChanged() {
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        // Without a layout manager or a returned view nothing happens, and the listener stays
        // registered to try again on the next scroll.
        View view = layoutManager != null ? layoutManager.O(this.position) : null;
        if (view != null) {
            RecyclerViewScrollUtilKt.scrollToSpan(this.recyclerView, view, this.position, this.data);
            // Removing itself after the scroll means later scroll changes no longer trigger
            // scrollToSpan.
            this.recyclerView.getViewTreeObserver().removeOnScrollChangedListener(this);
        }
    }
}
