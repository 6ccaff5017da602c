/*
 * Draws a horizontal divider under each row of a RecyclerView. getItemOffsets reserves a gap below
 * every item as tall as the drawable's intrinsic height, and onDraw paints the drawable into that
 * gap across the list's width minus its horizontal padding.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.setting;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import java.util.Objects;

public class LutDividerDecoration extends RecyclerView.ItemDecoration {

    public Drawable divider;

    public LutDividerDecoration(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Save and restore bracket the loop so canvas state changed while drawing does not leak
        // into later drawing.
        c.save();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        final RecyclerView.LayoutManager manager = parent.getLayoutManager();
        Objects.requireNonNull(manager);

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) child.getLayoutParams();

            // The margin and rounded translation make the divider follow rows that are dragged or
            // animated. For example, a decorated bottom of 200, margin 0 and translation -12.4
            // give a bottom of 188; with a 2 px divider the top is 186.
            final int bottom = manager.getDecoratedBottom(child)
                    + params.bottomMargin
                    + Math.round(child.getTranslationY());
            final int top = bottom - divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
        c.restore();
    }
}
