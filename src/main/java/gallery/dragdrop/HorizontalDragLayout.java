/*
 * Lays out a GroupImageView's children two per row and drives the drag-and-drop reordering visuals
 * for that grid. Both images in a row are scaled to a shared height so the pair spans the content
 * width. onMeasure first computes per-cell ratios via distributeWidths, then measures the children
 * and sums the row heights; onLayout places each pair and positions the parent ScrollView. During
 * a drag, updateDropIndex maps the pointer to an insertion index and its row (dropIndex2), and
 * drawDragState then shifts that row's children apart and paints the guide bar. scrollStep carries
 * the last auto-scroll step from one drag event to the next.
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

import com.navercorp.fennonia.gallerypicker.ui.Resources2;
import com.navercorp.fennonia.gallerypicker.ui.groupimage.model.GroupImageCellItem;
import com.navercorp.fennonia.gallerypicker.ui.groupimage.view.GroupImageView;

import androidx.core.content.ContextCompat;

import kotlin.ranges.RangesKt;

/**
 * Indexes the cell list and the child views with the same i, so the two must line up one to one.
 */
@StabilityInferred(parameters = 0)
public final class HorizontalDragLayout extends GroupImageDragHandler {

    /**
     * Last auto-scroll step in pixels, set by autoScroll to -30, 0 or 30 and replayed on drag
     * events other than ACTION_DRAG_LOCATION.
     */
    public int scrollStep = 0;
    // 드랍 위치가 속한 줄 (한 줄에 아이템 두 개)
    public int dropIndex2;

    public HorizontalDragLayout(@NonNull GroupImageView groupImageView) {
        super(groupImageView);
    }

    /**
     * 가로 배치 시 아이템 폭 비율 재계산
     *
     * 두 아이템씩 한 줄에 놓고, 같은 높이로 콘텐츠 폭을 채우도록 각 아이템의 비율을 계산함.
     * (아이템 수가 홀수이면 마지막 아이템이 한 줄을 모두 차지함)
     */
    public final void distributeWidths(int viewWidth, int spacing) {
        // Horizontal space left for the images after one inter-item gap and the side padding.
        int contentWidth = viewWidth - spacing - getGroupImageView().getPaddingLeft() - getGroupImageView().getPaddingRight();

        // The bound size() - 1 stops before an unpaired last item, which the odd-count branch
        // handles; an empty list changes nothing.
        for (int i = 0; i < getCellList().size() - 1; i += 2) {
            int widthOdd = getCellList().get(i).getWidth();
            int widthEven = getCellList().get(i + 1).getWidth();
            int heightOdd = getCellList().get(i).getHeight();
            int heightEven = getCellList().get(i + 1).getHeight();

            // Common row height divided by the left item's height: solving wO*H/hO + wE*H/hE =
            // contentWidth for H gives H/hO. Example: contentWidth 1000 with items 200x100 and
            // 100x100 gives 1000*100/(200*100+100*100) ≈ 3.33, a shared height near 333 and widths
            // near 667 and 333 before scale.
            float normalizedContentWidth = contentWidth * (float) heightEven / (float) (widthOdd * heightEven + widthEven * heightOdd);

            getCellList().get(i).setCellRatio(normalizedContentWidth * getScale());
            // Fraction of contentWidth taken by the left item after scaling; the right item gets
            // the remainder, so the pair's width ratios sum to 1.
            getCellList().get(i).setWidthRatio((double) getCellList().get(i).getScaledWidth() / contentWidth);

            // The right item's ratio is H/hE, the left ratio times hO/hE, so both items end at the
            // same height.
            getCellList().get(i + 1).setCellRatio((normalizedContentWidth * heightOdd) / (float) heightEven * getScale());
            getCellList().get(i + 1).setWidthRatio(1 - getCellList().get(i).getWidthRatio());
        }

        // An odd last item fills its row alone. Adding spacing back gives it the full width that
        // two items plus their gap would use.
        if (getCellList().size() % 2 == 1) {
            int widthOdd = getCellList().get(getCellList().size() - 1).getWidth();
            getCellList().get(getCellList().size() - 1).setCellRatio((float) (contentWidth + spacing) / (float) widthOdd * getScale());
            getCellList().get(getCellList().size() - 1).setWidthRatio(1);
        }
    }

    /**
     * Moves the children of the drop row apart and paints guide-coloured bands on both sides of
     * the content; with no allowed drop it resets every horizontal translation.
     */
    public final void applyDragOffsets(Canvas canvas) {
        if (isDropAllowed()) {
            int guideWidth = GroupImageDragHandler.Companion.getShiftWidth();
            // The shift is doubled unless the drop falls between the two items of its row and not
            // past the last child. Example: dropIndex 3 in row 1 gives 3 - 2 = 1, a single shift;
            // dropIndex 2 gives 0, a double shift.
            if (getDropIndex() - dropIndex2 * 2 != 1 || getDropIndex() == getGroupImageView().getChildCount()) {
                guideWidth = GroupImageDragHandler.Companion.getShiftWidth() * 2;
            }
            for (int i = 0; i < getGroupImageView().getChildCount(); ++i) {
                // Only the drop row moves: children at or after the drop index go right and
                // earlier ones go left, while all other rows return to 0.
                if (i / 2 == dropIndex2) {
                    if (getDropIndex() <= i) {
                        getGroupImageView().getChildAt(i).setTranslationX(guideWidth);
                    } else {
                        getGroupImageView().getChildAt(i).setTranslationX(-guideWidth);
                    }
                } else {
                    getGroupImageView().getChildAt(i).setTranslationX(0);
                }
            }

            getPaint().setColor(ContextCompat.getColor(getGroupImageView().getContext(), Resources2.color.se_gp_group_image_drag_and_drop_guide));

            // The bands run from the view's left edge to the first child and from the second child
            // to the view's right edge, so they assume at least two laid-out children.
            canvas.drawRect(0, 0, getGroupImageView().getChildAt(0).getLeft(), getGroupImageView().getMeasuredHeight(), getPaint());
            canvas.drawRect(getGroupImageView().getChildAt(1).getRight(), 0, getGroupImageView().getRight(), getGroupImageView().getMeasuredHeight(), getPaint());
        } else {
            for (int i = 0; i < getGroupImageView().getChildCount(); ++i) {
                getGroupImageView().getChildAt(i).setTranslationX(0);
            }
        }
    }

    @Override
    public void scrollToItem(int position) {
    }

    /**
     * 좌우 배치라 항상 세로 스크롤 발생
     */
    @Override
    public void autoScroll(@NonNull DragEvent dragEvent) {
        // Scrolling happens only when the direct parent is a ScrollView; otherwise the method does
        // nothing.
        ScrollView scrollView = getGroupImageView().getParent() instanceof ScrollView
                ? (ScrollView) getGroupImageView().getParent()
                : null;

        if (scrollView != null) {
            if (dragEvent.getAction() == DragEvent.ACTION_DRAG_LOCATION) {

                Rect visibleRect = new Rect();
                getGroupImageView().getGlobalVisibleRect(visibleRect);
                int scrollViewScrollY = scrollView.getScrollY();
                // Pixel bands at the top and bottom of the visible region; the drag Y is compared
                // with the scroll offset and the visible height from getGlobalVisibleRect.
                int threshold = 100;
                int scrollAmount = 30;
                // The step is reset so that a pointer outside both bands stops the replayed
                // scroll. If the visible height is under 200 px both checks can match, and the
                // downward step wins.
                scrollStep = 0;
                if (dragEvent.getY() < scrollViewScrollY + threshold) {
                    scrollStep = -scrollAmount;
                    scrollView.smoothScrollBy(0, -scrollAmount);
                }

                if (dragEvent.getY() > scrollViewScrollY + visibleRect.height() - threshold) {
                    scrollStep = scrollAmount;
                    scrollView.smoothScrollBy(0, scrollAmount);
                }
            } else {
                // Any other drag action repeats the last step, so scrolling keeps going until a
                // location event leaves both bands.
                if (scrollStep != 0) {
                    scrollView.smoothScrollBy(0, scrollStep);
                }
            }
        }
    }

    @Override
    public void drawDragState(@NonNull Canvas canvas) {
        // Children are shifted and the side bands painted before the drop indicator, so the
        // indicator lands on top.
        super.drawDragState(canvas);
        applyDragOffsets(canvas);
        drawDropIndicator(canvas);
    }

    @Override
    public void startDrag(int index) {
        super.startDrag(index);
        // Requests a redraw so the new drag state appears.
        getGroupImageView().invalidate();
    }

    @Override
    public void updateDropIndex(@NonNull DragEvent dragEvent) {
        // Both indices start at -1, so a pointer that hits no edge leaves no drop position.
        setDropIndex(-1);
        dropIndex2 = -1;

        // Leaving the view clears the drop position and redraws without searching.
        if (dragEvent.getAction() == DragEvent.ACTION_DRAG_EXITED) {
            getGroupImageView().invalidate();
            return;
        }

        for (int j = 0; j < getGroupImageView().getChildCount(); ++j) {
            View child = getGroupImageView().getChildAt(j);
            float translationX = child.getTranslationX();
            // Only children whose vertical span contains the pointer are tested, which selects the
            // row.
            if (dragEvent.getY() < child.getTop() || dragEvent.getY() > child.getBottom()) {
                continue;
            }
            // Edges include translationX because the drop row is shifted while dragging. Within
            // dropThreshold of a child's left edge the drop goes before it (index j); near its
            // right edge it goes after it (j + 1). The first match wins. Example: near child 3's
            // right edge gives dropIndex 4 in row 1.
            if (dragEvent.getX() <= child.getLeft() + translationX + GroupImageDragHandler.Companion.getDropThreshold() && dragEvent.getX() >= child.getLeft() + translationX - GroupImageDragHandler.Companion.getDropThreshold()) {
                dropIndex2 = j / 2;
                setDropIndex(j);
                break;
            }
            else if (dragEvent.getX() >= child.getRight() + translationX - GroupImageDragHandler.Companion.getDropThreshold() && dragEvent.getX() <= child.getRight() + translationX + GroupImageDragHandler.Companion.getDropThreshold()) {
                dropIndex2 = j / 2;
                setDropIndex(j + 1);
                break;
            }
        }
        getGroupImageView().invalidate();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Half the width freed by scaling, used as a left inset so the scaled rows sit centred.
        int extraSpace = (int) (getGroupImageView().getMeasuredWidth() * (1F - getScale()) * 0.5F);
        int offsetY = 0;

        for (int i = 0; i < getGroupImageView().getChildCount(); ++i) {
            // Even children start each row at the left; odd children follow the previous item's
            // scaled width plus item spacing.
            if (i % 2 == 0) {
                getGroupImageView().getChildAt(i).layout(
                        getGroupImageView().getPaddingLeft() + extraSpace,
                        getGroupImageView().getPaddingTop() + offsetY,
                        getGroupImageView().getPaddingLeft() + extraSpace + getCellList().get(i).getScaledWidth(),
                        getGroupImageView().getPaddingTop() + offsetY + getCellList().get(i).getScaledHeight()
                );
            } else {
                getGroupImageView().getChildAt(i).layout(
                        getGroupImageView().getPaddingLeft() + extraSpace + getCellList().get(i - 1).getScaledWidth() + GroupImageDragHandler.Companion.getItemSpacing(),
                        getGroupImageView().getPaddingTop() + offsetY,
                        getGroupImageView().getPaddingLeft() + extraSpace + getCellList().get(i - 1).getScaledWidth() + GroupImageDragHandler.Companion.getItemSpacing() + getCellList().get(i).getScaledWidth(),
                        getGroupImageView().getPaddingTop() + offsetY + getCellList().get(i).getScaledHeight()
                );
                // Rows advance only after the right item, using its height, since distributeWidths
                // gives both items of a pair the same ratio-derived height; an unpaired last item
                // needs no advance.
                offsetY += getCellList().get(i).getScaledHeight() + GroupImageDragHandler.Companion.getItemSpacing();
            }
        }

        // 세로 여백의 1/3 위치에 오도록 ScrollView의 translation 설정
        ScrollView scrollView = getGroupImageView().getParent() instanceof ScrollView
                ? (ScrollView) getGroupImageView().getParent()
                : null;
        if (scrollView != null) {
            // Example: a 1200 px ScrollView with 900 px of content gives a 100 px offset; taller
            // content gives a negative value, which is clamped to 0.
            float scrollViewTranslationY = (scrollView.getMeasuredHeight() - getGroupImageView().getMeasuredHeight()) / 3f;

            // Clears any horizontal translation left on the ScrollView.
            scrollView.setTranslationX(0);
            scrollView.setTranslationY(RangesKt.coerceAtLeast(scrollViewTranslationY, 0f));
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);

        // Ratios must be recomputed before the children's scaled sizes are read below.
        distributeWidths(viewWidth, GroupImageDragHandler.Companion.getItemSpacing());

        int viewHeight = getGroupImageView().getPaddingTop() + getGroupImageView().getPaddingBottom();

        for (int i = 0; i < getGroupImageView().getChildCount(); ++i) {
            GroupImageCellItem cellItem = getCellList().get(i);
            // getChildMeasureSpec with a non-negative child size yields an EXACTLY spec of that
            // size, so each child is forced to its cell's scaled size.
            int childWidthMeasureSpec = ViewGroup.getChildMeasureSpec(
                    widthMeasureSpec,
                    0,
                    cellItem.getScaledWidth()
            );
            int childHeightMeasureSpec = ViewGroup.getChildMeasureSpec(
                    heightMeasureSpec,
                    0,
                    cellItem.getScaledHeight()
            );
            // Height counts one item per row (the even index), plus spacing before every row after
            // the first; for example, five items make three rows and two gaps.
            if (i % 2 == 0) {
                viewHeight += cellItem.getScaledHeight();
                if (i != 0) {
                    viewHeight += GroupImageDragHandler.Companion.getItemSpacing();
                }
            }
            getGroupImageView().getChildAt(i).measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }

        // Width is the spec size as given, whatever its mode.
        getGroupImageView().setMeasuredSize(viewWidth, viewHeight);
    }


    /**
     * 드래그 중 드랍될 위치에 카드 사이 가이드 그리기
     */
    public final void drawDropIndicator(Canvas canvas) {
        if (isDropAllowed()) {
            getPaint().setColor(ContextCompat.getColor(getGroupImageView().getContext(), Resources2.color.se_gp_group_image_drag_and_drop_guide));
            // Offset 0 draws a bar inside the left edge of child dropIndex. Offset 1 draws in the
            // gap between the pair, or at the left child's right edge when no child follows.
            // Offset 2 draws inside the right edge of child dropIndex - 1. The bars use layout
            // edges, not translations.
            int guideOffset = getDropIndex() - dropIndex2 * 2;
            if (guideOffset != 0) {
                if (guideOffset != 1) {
                    canvas.drawRect(getGroupImageView().getChildAt(getDropIndex() - 1).getRight() - GroupImageDragHandler.Companion.getGuideWidth(), getGroupImageView().getChildAt(getDropIndex() - 1).getTop(), getGroupImageView().getChildAt(getDropIndex() - 1).getRight(), getGroupImageView().getChildAt(getDropIndex() - 1).getBottom(), getPaint());
                } else {
                    View leftView = getGroupImageView().getChildAt(getDropIndex() - 1);
                    View rightView = getDropIndex() < getGroupImageView().getChildCount() ? getGroupImageView().getChildAt(getDropIndex()) : null;

                    if (rightView != null) {
                        // Left edge of a bar centred in the gap: right 500, left 520 and guide 10
                        // give (500 + 520 - 10) / 2 = 505, a bar from 505 to 515.
                        int centerX = (int) ((leftView.getRight() + rightView.getLeft() - GroupImageDragHandler.Companion.getGuideWidth()) * 0.5f);

                        canvas.drawRect(centerX, leftView.getTop(), centerX + GroupImageDragHandler.Companion.getGuideWidth(), leftView.getBottom(), getPaint());
                    } else {
                        canvas.drawRect(leftView.getRight() - GroupImageDragHandler.Companion.getGuideWidth(), leftView.getTop(), leftView.getRight(), leftView.getBottom(), getPaint());
                    }
                }
            } else {
                canvas.drawRect(getGroupImageView().getChildAt(getDropIndex()).getLeft(), getGroupImageView().getChildAt(getDropIndex()).getTop(), getGroupImageView().getChildAt(getDropIndex()).getLeft() + GroupImageDragHandler.Companion.getGuideWidth(), getGroupImageView().getChildAt(getDropIndex()).getBottom(), getPaint());
            }
        }
    }
}
