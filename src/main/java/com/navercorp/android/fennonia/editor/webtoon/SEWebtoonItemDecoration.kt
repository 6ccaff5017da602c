/*
 * Spaces and decorates a linear webtoon image list according to the guide state in
 * WebtoonDragModel. getItemOffsets gives every item an even margin. It widens the gap on one side
 * of the item at the guide position; the before flag and the orientation choose that side.
 * onDrawOver then paints a thin highlight bar inside that gap. When only the add-image holder is
 * attached, a filled block is drawn past it. All paths read the guide state live and require a
 * LinearLayoutManager.
 */
package com.navercorp.android.fennonia.editor.webtoon

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.editor.R as EditorResources

class SEWebtoonItemDecoration(
    private val viewModel: WebtoonDragModel,
    private val recyclerView: RecyclerView,
) : RecyclerView.ItemDecoration() {
    /**
     * Half of 8dp on each side, so two neighbours are 8dp apart.
     */
    private val defaultSpace by lazy { DimensionUtils.dpToPx(8) / 2 }
    private val guideSize by lazy { DimensionUtils.dpToPx(3) }
    /**
     * Together with the neighbour's defaultSpace, the guide gap becomes 8+3+8dp, which is room for
     * the 3dp bar with 8dp on each side. For example, at density 2: 38-8 = 30px, and 30+8 = 38px.
     */
    private val guideSpace by lazy { DimensionUtils.dpToPx(8 + 3 + 8) - defaultSpace }
    private val guidePaint: Paint by lazy { createPaintForColor(EditorResources.color.se_webtoon_general_highlight) }

    private val placeholderSpace by lazy { DimensionUtils.dpToPx(8) }
    private val placeholderPaint: Paint by lazy { createPaintForColor(EditorResources.color.se_webtoon_image_dragging_placeholder_bg) }

    private fun createPaintForColor(@ColorRes color: Int): Paint =
        Paint().apply { this.color = ContextCompat.getColor(recyclerView.context, color) }

    /**
     * For the item at the guide position, its current width is pinned, so the extra guideSpace
     * moves it along the row. A MATCH_PARENT width would instead be measured smaller by the added
     * offset. The pin is undone as soon as the item is no longer at the guide position.
     */
    private fun applyHorizontalOffset(outRect: Rect, view: View, parent: RecyclerView) {
        val targetImage = parent.getChildViewHolder(view)
        val targetGuidePosition = selectedState
        // The before flag picks the side that faces the insertion point; the opposite side keeps
        // defaultSpace.
        if (targetGuidePosition != null && targetImage.bindingAdapterPosition == targetGuidePosition.position) {
            view.layoutParams.width = view.width
            if (selectedState?.before == true) {
                //set image item move start point
                outRect.left = guideSpace
            } else {
                //set image item move start point
                outRect.right = guideSpace
            }
        } else {
            //set image item fixed width
            view.layoutParams.width = MATCH_PARENT
        }
    }

    /**
     * Vertical items need no width pin, because extra top or bottom space only moves them down.
     */
    private fun applyVerticalOffset(outRect: Rect, view: View, parent: RecyclerView) {
        val targetImage = parent.getChildViewHolder(view)
        val targetGuidePosition = selectedState
        if (targetGuidePosition != null && targetImage.bindingAdapterPosition == targetGuidePosition.position) {
            if (selectedState?.before == true) {
                outRect.top = guideSpace
            } else {
                outRect.bottom = guideSpace
            }
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // These defaults apply to every item; the orientation-specific step below may overwrite
        // one side.
        outRect.left = defaultSpace
        outRect.top = defaultSpace
        outRect.bottom = defaultSpace
        outRect.right = defaultSpace

        when (orientation) {
            HORIZONTAL -> applyHorizontalOffset(outRect, view, parent)
            else -> applyVerticalOffset(outRect, view, parent)
        }
    }

    /**
     * Read from the model on every access, so offsets and drawing follow the current guide without
     * caching.
     */
    private val selectedState: WebtoonEditorViewModel.SEWebtoonGuidePosition?
        get() = viewModel.guide.value

    /**
     * The placeholder block is drawn first, and the selection bar is drawn over it.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        drawGuide(c, parent)
        drawSelectedHighlight(c, parent)
    }

    /**
     * Throws if the layout manager is not a LinearLayoutManager.
     */
    private val orientation: Int
        get() = (recyclerView.layoutManager as LinearLayoutManager).orientation

    /**
     * Stops at the first attached image holder at the guide position. Nothing is drawn if that
     * item is off screen or no guide is set.
     */
    private fun drawSelectedHighlight(canvas: Canvas, parent: RecyclerView) {
        val selected = selectedState ?: return
        for(i in 0 until parent.childCount) {
            val target = parent.getChildViewHolder(parent.getChildAt(i)) as? WebtoonImageViewHolder ?: continue
            if(target.bindingAdapterPosition == selected.position) {
                val rect = when(orientation) {
                    HORIZONTAL -> buildRightHighlightRect(target)
                    else -> buildBottomHighlightRect(target)
                }
                canvas.drawRect(rect, guidePaint)
                break
            }
        }
    }

    private fun drawGuide(canvas: Canvas, parent: RecyclerView) {
        // Runs only when exactly one child is attached and position 0 is the add-image holder,
        // meaning the list holds no attached images.
        if (parent.childCount != 1) return
        val placeHolder = parent.findViewHolderForAdapterPosition(0) as? WebtoonEditorViewHolder ?: return
        val rect = when((parent.layoutManager as LinearLayoutManager).orientation) {
            HORIZONTAL -> buildHorizontalGuideRect(parent, placeHolder)
            else -> buildVerticalGuideRect(parent, placeHolder)
        }
        canvas.drawRect(rect, placeholderPaint)
    }

    /**
     * Coordinates add itemView translation, so the bar follows the item while it animates.
     */
    private fun buildRightHighlightRect(target: WebtoonImageViewHolder) = RectF().let { rect ->
        val itemView = target.itemView
        val image = target.binding.webtoonImage

        rect.top = image.top + itemView.top + itemView.translationY
        rect.bottom = rect.top + image.height

        if(selectedState?.before == true) {
            // The bar ends 2*defaultSpace (8dp) before the image's left edge and is guideSize
            // thick. This places it in the widened gap before the image.
            rect.right = image.left + itemView.left + itemView.translationX - 2 * defaultSpace
            rect.left = rect.right - guideSize
        } else {
            // Same as above, but past the image's right edge.
            rect.left = image.right + itemView.left + itemView.translationX + 2 * defaultSpace
            rect.right = rect.left + guideSize
        }
        rect
    }

    /**
     * Vertical form of the highlight: it spans the image width and sits 8dp above or below the
     * image.
     */
    private fun buildBottomHighlightRect(target: WebtoonImageViewHolder) = RectF().let { rect ->
        val itemView = target.itemView
        val image = target.binding.webtoonImage

        rect.left = image.left + itemView.left + itemView.translationX
        rect.right = rect.left + image.width

        if(selectedState?.before == true) {
            rect.bottom = image.top + itemView.top + itemView.translationY - 2 * defaultSpace
            rect.top = rect.bottom - guideSize
        } else {
            rect.top = image.bottom + itemView.top + itemView.translationY + 2 * defaultSpace
            rect.bottom = rect.top + guideSize
        }
        rect
    }


    private fun buildHorizontalGuideRect(parent: RecyclerView, placeHolder: WebtoonEditorViewHolder): Rect {
        val rect = Rect()
        val isReverse = (parent.layoutManager as LinearLayoutManager).reverseLayout
        val viewItem = placeHolder.itemView
        val addImageBinding = placeHolder.binding

        // In normal order the block runs from 8dp past the container's right edge to the parent's
        // right. With reverseLayout it runs from 0 to 8dp before the container's left edge.
        rect.left = if(isReverse) 0 else viewItem.left + addImageBinding.container.right + placeholderSpace
        rect.top = viewItem.top + addImageBinding.container.top
        rect.right = if(isReverse) viewItem.left + addImageBinding.container.left - placeholderSpace else parent.right
        rect.bottom = viewItem.top + addImageBinding.container.bottom
        return rect
    }

    /**
     * Spans the holder's width, from 8dp below its container down to the parent's bottom.
     */
    private fun buildVerticalGuideRect(parent: RecyclerView, placeHolder: WebtoonEditorViewHolder): Rect {
        val rect = Rect()
        val viewItem = placeHolder.itemView
        val addImageBinding = placeHolder.binding

        rect.left = viewItem.left
        rect.top = viewItem.top + addImageBinding.container.bottom + placeholderSpace
        rect.right = viewItem.right
        rect.bottom = parent.bottom
        return rect
    }
}
