/*
 * Sets up ItemTouchHelper for the LUT order list so rows move only by vertical dragging, started
 * from the adapter's handle. During a drag, onMove has LutSettingAdapter swap positions.
 * onSelectedChanged and clearView toggle the handle's selected look. Auto-scroll near the edges
 * runs at a fixed speed.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.setting;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class LutItemTouchCallback extends ItemTouchHelper.Callback {

    /**
     * Pixels scrolled per auto-scroll step while a dragged row is past the list edge.
     */
    public static final int DRAG_SPEED = 35;

    // Swaps the dragged row with a row of the same view type.
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        ((LutSettingAdapter) recyclerView.getAdapter())
                .moveItem(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {}

    @Override
    public boolean isLongPressDragEnabled() {
        // Long press is off because drags start from LutFilterViewHolder's handle touch through
        // startDrag.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    // Marks the handle as selected while the row is in a non-idle state.
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // 0 is ItemTouchHelper's idle state, so any active drag or swipe state selects the handle.
        if (actionState != 0) {
            ((LutSettingAdapter.LutFilterViewHolder) viewHolder).setSelectedState();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * Runs when the interaction ends and undoes the selection set in onSelectedChanged.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        ((LutSettingAdapter.LutFilterViewHolder) viewHolder).clearSelectedState();
        super.clearView(recyclerView, viewHolder);
    }

    /**
     * 3 is UP (1) plus DOWN (2) as drag directions, and 0 means no swipe directions.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // drag up and down, no swipe
        return makeMovementFlags(3, 0);
    }

    @Override
    public int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int viewSize, int viewSizeOutOfBounds, int totalSize, long msSinceStartScroll) {
        // Size and elapsed time are ignored. For example, -40 px out of bounds gives -35, 0 gives
        // 0, and any positive value gives 35.
        return (int) Math.signum(viewSizeOutOfBounds) * DRAG_SPEED;
    }
}
