/*
 * Spaces the horizontal filter tiles: 20dp before the first tile and after the last, and 5dp after
 * every other tile.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.util.DisplayUtils;

public class LutItemDecoration extends RecyclerView.ItemDecoration {
    public final int edgeOffset = DisplayUtils.dpToPx(20.0F);
    public final int itemOffset = DisplayUtils.dpToPx(5.0F);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // super zeroes the rect, so any side not set stays 0. With three items, item 0 gets left
        // 20/right 5, item 1 gets right 5 and item 2 gets right 20.
        super.getItemOffsets(outRect, view, parent, state);
        // With a single item this branch wins, giving 20dp on the left and 20dp on the right.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = edgeOffset;
            outRect.right = state.getItemCount() == 1 ? edgeOffset : itemOffset;
        } else if (parent.getChildAdapterPosition(view) == state.getItemCount()-1) {
            outRect.right = edgeOffset;
        } else {
            outRect.right = itemOffset;
        }
    }
}
