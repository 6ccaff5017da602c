/*
 * Stacks a GroupImageView's children in one centred column, each scaled to a common available
 * width, and handles drag-and-drop reordering for it. onMeasure sets each cell's ratio via
 * scaleItemWidths before measuring, and onLayout places the children top to bottom and centres the
 * parent ScrollView. During a drag, updateDropIndex turns the pointer's Y into an insertion index,
 * and drawDragState shifts the items above and below it apart and draws a guide bar. autoScroll
 * scrolls the ScrollView near its edges and repeats the last step between location events.
 */
package gallery.dragdrop;

import androidx.annotation.NonNull;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.commons.extfunc.WindowExtKt;
import com.navercorp.android.fennonia.commons.ui.DimensionUtils;
import com.navercorp.fennonia.gallerypicker.ui.groupimage.model.GroupImageCellItem;
import com.navercorp.fennonia.gallerypicker.ui.groupimage.view.GroupImageView;

import kotlin.ranges.RangesKt;

/**
 * Uses the cell list and the child views with shared indices, so both must hold the same items in
 * the same order.
 */
@StabilityInferred(parameters = 0)
public final class VerticalDragLayout extends GroupImageDragHandler {
    /**
     * Last auto-scroll step in pixels, replayed by autoScroll on non-location drag events and
     * exposed through getScrollStep and setScrollStep.
     */
    public int scrollStep = 0;

    public VerticalDragLayout(@NonNull GroupImageView groupImageView) {
        super(groupImageView);
    }

    private void drawDropIndicator(Canvas canvas) {
        if (isDropAllowed()) {
            // Drop index 0 puts the bar at the very top, childCount puts it just above the bottom
            // padding, and any other value centres it in the gap between the two neighbouring
            // children.
            if (getDropIndex() == 0) {
                canvas.drawRect(getGroupImageView().getChildAt(0).getLeft(), 0, getGroupImageView().getChildAt(0).getRight(), GroupImageDragHandler.Companion.getGuideWidth(), getPaint());
            } else if (getDropIndex() == getGroupImageView().getChildCount()) {
                canvas.drawRect(getGroupImageView().getChildAt(getGroupImageView().getChildCount() - 1).getLeft(), getGroupImageView().getMeasuredHeight() - getGroupImageView().getPaddingBottom() - GroupImageDragHandler.Companion.getGuideWidth(), getGroupImageView().getChildAt(getGroupImageView().getChildCount() - 1).getRight(), getGroupImageView().getMeasuredHeight() - getGroupImageView().getPaddingBottom(), getPaint());
            } else {
                View leftView = getGroupImageView().getChildAt(getDropIndex() - 1);
                View rightView = getGroupImageView().getChildAt(getDropIndex());

                // Midpoint of the gap: bottom 400 and top 420 give 410, and a bar from 410 - g/2
                // to 410 + g/2 for guide width g.
                int centerY = (int) ((leftView.getBottom() + rightView.getTop()) * 0.5f);

                canvas.drawRect(leftView.getLeft(), centerY - GroupImageDragHandler.Companion.getGuideWidth() * 0.5f, leftView.getRight(), centerY + GroupImageDragHandler.Companion.getGuideWidth() * 0.5f, getPaint());
            }
        }
    }

    public final int getAvailableWidth() {
        // Width from WindowExtKt.getAvailableWidth minus a 20 dp margin on each side; used for
        // both measuring and layout.
        return WindowExtKt.getAvailableWidth(getGroupImageView().getContext()) - DimensionUtils.INSTANCE.dpToPx(20) * 2;
    }

    public final void scaleItemWidths(int containerWidth) {
        for (GroupImageCellItem cellItem : getCellList()) {
            // Set to 0 here; a single column sizes each item through the cell ratio alone.
            cellItem.setWidthRatio(0);
            // Scales each item to the container width times scale; for example, container 1000,
            // item width 500 and scale 0.9 give 1.8.
            cellItem.setCellRatio((float) containerWidth / cellItem.getWidth() * getScale());
        }
    }

    public final int getScrollStep() {
        return scrollStep;
    }

    public final void setScrollStep(int v) {
        scrollStep = v;
    }

    public final void applyDragOffsets() {
        if (isDropAllowed()) {
            int guideWidth = GroupImageDragHandler.Companion.getShiftWidth();
            // The shift is doubled at either end of the list, where only one side moves.
            if (getDropIndex() == 0 || getDropIndex() == getGroupImageView().getChildCount()) {
                guideWidth = GroupImageDragHandler.Companion.getShiftWidth() * 2;
            }
            // Children before the drop index move up and the rest move down, opening a gap at the
            // drop position; a drop index from 0 to childCount keeps both loops within the
            // children.
            for (int i = getDropIndex() - 1; i > -1; --i) {
                getGroupImageView().getChildAt(i).setTranslationY(-guideWidth);
            }
            for (int i = getDropIndex(); i < getGroupImageView().getChildCount(); ++i) {
                getGroupImageView().getChildAt(i).setTranslationY(guideWidth);
            }
        } else {
            for (int i = 0; i < getGroupImageView().getChildCount(); ++i) {
                getGroupImageView().getChildAt(i).setTranslationY(0);
            }
        }
    }

    @Override
    public void scrollToItem(int position) {
        ScrollView scrollView = getGroupImageView().getParent() instanceof ScrollView
                ? (ScrollView) getGroupImageView().getParent()
                : null;
        if (scrollView != null) {
            int scrollViewHeightOffset = 0;
            // The sum of the preceding heights and spacing gives the target's top relative to the
            // first child.
            for (int index = 0; index < position; ++index) {
                scrollViewHeightOffset += getGroupImageView().getChildAt(index).getMeasuredHeight() + GroupImageDragHandler.Companion.getItemSpacing();
            }
            // Half the height difference centres the item, and subtracting the current scroll
            // turns the absolute target into the relative amount scrollBy needs. Example: two 400
            // px items, spacing 20, a 600 px target, a 1000 px ScrollView and scrollY 100 give 840
            // - 200 - 100 = 540, ending at scrollY 640.
            scrollViewHeightOffset += (getGroupImageView().getChildAt(position).getMeasuredHeight() - scrollView.getMeasuredHeight()) / 2 - scrollView.getScrollY();
            scrollView.scrollBy(0, scrollViewHeightOffset);
        }
    }

    @Override
    public void autoScroll(@NonNull DragEvent dragEvent) {
        ScrollView scrollView = getGroupImageView().getParent() instanceof ScrollView
                ? (ScrollView) getGroupImageView().getParent()
                : null;

        if (scrollView != null) {
            if (dragEvent.getAction() == DragEvent.ACTION_DRAG_LOCATION) {

                Rect visibleRect = new Rect();
                getGroupImageView().getGlobalVisibleRect(visibleRect);
                int scrollViewScrollY = scrollView.getScrollY();
                int threshold = 100;
                int scrollAmount = 30;
                scrollStep = 0;
                // A pointer within 100 px of the visible top or bottom scrolls by 30 px, and the
                // step is kept for replay.
                if (dragEvent.getY() < scrollViewScrollY + threshold) {
                    scrollStep = -scrollAmount;
                    scrollView.smoothScrollBy(0, -scrollAmount);
                }

                if (dragEvent.getY() > scrollViewScrollY + visibleRect.height() - threshold) {
                    scrollStep = scrollAmount;
                    scrollView.smoothScrollBy(0, scrollAmount);
                }
            } else {
                // Non-location events reuse the last step, so scrolling continues until a location
                // event leaves both bands.
                if (scrollStep != 0) {
                    scrollView.smoothScrollBy(0, scrollStep);
                }
            }
        }
    }

    @Override
    public void drawDragState(@NonNull Canvas canvas) {
        super.drawDragState(canvas);
        // Shifts are applied before the indicator is drawn, so the bar matches the current gap.
        applyDragOffsets();
        drawDropIndicator(canvas);
    }

    @Override
    public void updateDropIndex(@NonNull DragEvent dragEvent) {
        // Starts with no drop position, so a pointer near no edge clears it.
        setDropIndex(-1);

        // A Y of exactly 0 is treated as no position: the index stays -1 and the view only
        // redraws.
        if (dragEvent.getY() == 0) {
            getGroupImageView().invalidate();
            return;
        }

        // The loop runs over the cell count and reads the child at the same index. A child's top
        // edge is tested before its bottom edge, and both include translationY because items shift
        // during a drag. Example: top 500, translation 20 and threshold 30 accept Y from 490 to
        // 550 as index j.
        for (int j = 0; j < getCellList().size(); ++j) {
            View child = getGroupImageView().getChildAt(j);
            float translationY = child.getTranslationY();
            if (dragEvent.getY() <= child.getTop() + translationY + GroupImageDragHandler.Companion.getDropThreshold() && dragEvent.getY() >= child.getTop() + translationY - GroupImageDragHandler.Companion.getDropThreshold()) {
                setDropIndex(j);
                break;
            }
            if (dragEvent.getY() >= child.getBottom() + translationY - GroupImageDragHandler.Companion.getDropThreshold() && dragEvent.getY() <= child.getBottom() + translationY + GroupImageDragHandler.Companion.getDropThreshold()) {
                setDropIndex(j + 1);
                break;
            }
        }
        getGroupImageView().invalidate();
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Half the width freed by scale, used as a left inset that centres the column within the
        // available width.
        int extraSpace = (int) (getAvailableWidth() * (1F - getScale()) * 0.5F);
        int offsetY = getGroupImageView().getPaddingTop();

        for (int i = 0; i < getGroupImageView().getChildCount(); ++i) {
            getGroupImageView().getChildAt(i).layout(
                    getGroupImageView().getPaddingLeft() + extraSpace,
                    offsetY,
                    getGroupImageView().getPaddingLeft() + extraSpace + getCellList().get(i).getScaledWidth(),
                    offsetY + getCellList().get(i).getScaledHeight()
            );
            // Each child starts below the previous one plus item spacing.
            offsetY += getCellList().get(i).getScaledHeight() + GroupImageDragHandler.Companion.getItemSpacing();
        }
        ScrollView scrollView = getGroupImageView().getParent() instanceof ScrollView
                ? (ScrollView) getGroupImageView().getParent()
                : null;
        if (scrollView != null) {
            // Centres the ScrollView vertically, clamped to 0 when the content is taller.
            float scrollViewTranslationY = (scrollView.getMeasuredHeight() - getGroupImageView().getMeasuredHeight()) * 0.5f;
            // With the measured width from onMeasure (the available width minus 40 dp), this works
            // out to 20 dp, centring the column in the window.
            float scrollViewTranslationX = (WindowExtKt.getAvailableWidth(getGroupImageView().getContext()) - getGroupImageView().getMeasuredWidth()) * 0.5f;

            scrollView.setTranslationY(RangesKt.coerceAtLeast(scrollViewTranslationY, 0f));
            scrollView.setTranslationX(scrollViewTranslationX);
        }
    }

    @Override
    public void onMeasure(int parentWidthSpec, int parentHeightSpec) {
        // Ratios are refreshed first, so the scaled sizes read below are current.
        scaleItemWidths(getAvailableWidth());

        int viewHeight = getGroupImageView().getPaddingTop() + getGroupImageView().getPaddingBottom();

        for (int i = 0; i < getGroupImageView().getChildCount(); ++i) {
            GroupImageCellItem cellItem = getCellList().get(i);

            int childWidthSpec = ViewGroup.getChildMeasureSpec(parentWidthSpec, 0, cellItem.getScaledWidth());
            int childHeightSpec = ViewGroup.getChildMeasureSpec(parentHeightSpec, 0, cellItem.getScaledHeight());

            // Height is the sum of the scaled heights plus one spacing between each pair of
            // neighbours.
            viewHeight += cellItem.getScaledHeight();

            if (i != 0) {
                viewHeight += GroupImageDragHandler.Companion.getItemSpacing();
            }
            getGroupImageView().getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        // The measured width ignores the parent spec and is always the available width.
        getGroupImageView().setMeasuredSize(getAvailableWidth(), viewHeight);
    }

}
