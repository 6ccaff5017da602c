/*
 * Arranges a group of image cells either in one horizontal strip of fixed height or in wrapping
 * rows that fill the parent width, and binds each cell to its item. setImageList creates one cell
 * per item through createCellView. onMeasure hands the list to a layout editor chosen once from
 * the layoutType attribute; the editor writes each item's cellRatio, then sizes the children from
 * the items' scaledWidth and scaledHeight. onLayout places the children with the same editor. Cell
 * and item indices must match, so the child count has to equal the list size.
 */
package com.navercorp.fennonia.core.view.groupimage

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import app.document.component.ImageComponent
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.fennonia.core.R
import com.navercorp.fennonia.core.view.groupimage.model.GroupImageCellItem

abstract class SEGroupImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Holds the item list and extend flag for one layout strategy; each editor writes cellRatio
     * into the items while measuring, before layout reads their scaled sizes.
     */
    private abstract class LayoutEditor constructor(var view: SEGroupImageView) {
        companion object {
            /**
             * Gap in pixels between neighbouring cells, converted from 2dp once and shared by both
             * editors.
             */
            val spacing: Int = DimensionUtils.dpToPx(2)
        }

        private var extendMode = false
        var cellItems: List<GroupImageCellItem> = emptyList()

        abstract fun layoutChildren(changed: Boolean, l: Int, t: Int, r: Int, b: Int)
        abstract fun measureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int)

        /**
         * Called by dispatchDraw after the children are drawn, so cells are rebound on every draw
         * pass.
         */
        open fun draw(canvas: Canvas) = view.bindCells()

        val isExtendMode: Boolean
            get() = extendMode

        fun setExtendMode(extend: Boolean) {
            extendMode = extend
        }

        /**
         * Keeps a reference to the view's list, not a copy, so cellRatio writes land on the same
         * item objects the view binds.
         */
        fun updateCellItems(newItems: List<GroupImageCellItem>) {
            cellItems = newItems
        }
    }

    private class HorizontalLayoutEditor constructor(view: SEGroupImageView) : LayoutEditor(view) {
        companion object {
            private val collapsedHeight: Int = DimensionUtils.dpToPx(240)
            private val extendedHeight: Int = DimensionUtils.dpToPx(300)
        }

        override fun measureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val numberOfChildren = view.childCount

            // Runs before the loop, so every item has been given a cellRatio of currentHeight / height
            // before scaledWidth and scaledHeight are read.
            setCellHeights(currentHeight = currentHeight)

            // Width is padding plus every scaledWidth plus one spacing between neighbours, e.g. cells of
            // 100, 120 and 80 give 300 + 2 * spacing + padding.
            var measuredWidth = view.paddingLeft + view.paddingRight
            for (i in 0 until numberOfChildren) {
                // Indexing cellItems by child index needs at least as many items as children,
                // which setImageList keeps by adding one cell per item.
                val item: GroupImageCellItem = cellItems[i]
                // A non-negative size makes getChildMeasureSpec return an EXACTLY spec of that
                // size, whatever the parent spec allows.
                val childWidthSpec: Int = getChildMeasureSpec(widthMeasureSpec, 0, item.scaledWidth)
                val childHeightSpec: Int = getChildMeasureSpec(heightMeasureSpec, 0, item.scaledHeight)

                measuredWidth += item.scaledWidth
                if (i != 0) {
                    measuredWidth += spacing
                }

                view.getChildAt(i).measure(childWidthSpec, childHeightSpec)
            }

            // The height is the strip height alone; neither padding nor heightMeasureSpec is taken
            // into account.
            view.setMeasuredDimension(measuredWidth, currentHeight)
        }

        override fun layoutChildren(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            val numberOfChildren: Int = view.childCount

            // Cells go left to right from paddingLeft, each advancing by its scaledWidth plus
            // spacing, e.g. widths 100 and 120 with spacing 4 put the second cell at paddingLeft +
            // 104.
            var left = 0

            for (i in 0 until numberOfChildren) {
                val child: View = view.getChildAt(i)

                // Every cell is top-aligned at paddingTop; cells with a smaller scaledHeight are
                // not centred.
                val top: Int = view.paddingTop
                val cellLeft: Int = left + view.paddingLeft
                val cellTop: Int = top
                val cellRight: Int = cellLeft + cellItems[i].scaledWidth
                val cellBottom: Int = top + cellItems[i].scaledHeight

                child.layout(cellLeft, cellTop, cellRight, cellBottom)
                left += cellItems[i].scaledWidth + spacing

            }
            // 수평 중앙 정렬
            view.translationY = 0f

            (view.parent as? HorizontalScrollView)?.run {
                // Inside run, measuredWidth and the paddings belong to the HorizontalScrollView,
                // so this is its inner width.
                val parentInnerWidth = measuredWidth -
                    paddingLeft - paddingRight
                val childMeasuredWidth = view.measuredWidth

                // Half the free space, floored at 0: an inner width of 1000 and a strip of 600
                // shift by 200, while a strip wider than the parent stays at 0 and scrolls.
                view.translationX = ((parentInnerWidth - childMeasuredWidth) / 2f)
                    .coerceAtLeast(0f)
            }
        }

        /**
         * Read at each call, so setExtendMode followed by requestLayout switches heights on the
         * next measure.
         */
        private val currentHeight: Int
            get() = if (isExtendMode) extendedHeight else collapsedHeight

        private fun setCellHeights(currentHeight: Int) {
            cellItems.indices.forEach { i ->
                val originHeightPixels = cellItems[i].height
                // Floating-point division: currentHeight 720 and height 1440 give 0.5, and a height of
                // zero gives Infinity instead of throwing.
                cellItems[i].cellRatio = currentHeight.toFloat() / originHeightPixels
            }
        }
    }

    /**
     * Fills the parent width with rows of cells, starting a new row whenever the items' widthRatio
     * values add up past one row.
     */
    private class WrapLayoutEditor constructor(view: SEGroupImageView) : LayoutEditor(view) {
        override fun measureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val numberOfChildren: Int = view.childCount
            // The parent width is taken from `widthMeasureSpec`.
            val parentWidth: Int = MeasureSpec.getSize(widthMeasureSpec)

            // Must run before the loop, so each item's cellRatio is set from the parent width
            // before scaledWidth and scaledHeight are read.
            applyCellWidths(totalWidth = parentWidth, spacing = spacing)

            // Calculate the number of lines for height
            var rowYPosition = view.paddingTop + view.paddingBottom
            // Despite its name, this holds the running widthRatio sum of the current row, not a
            // pixel height; rowYPosition is the pixel total.
            var measuredHeight = 0.0

            for (i in 0 until numberOfChildren) {
                val item: GroupImageCellItem = cellItems[i]
                val cellWidthSpec = getChildMeasureSpec(widthMeasureSpec, 0, item.scaledWidth)
                val cellHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, item.scaledHeight)

                // A new row starts once the running sum of widthRatio passes 1.0; the 0.001 margin keeps
                // two halves that add to 1.0 on one row. Four items of 0.5 make two rows.
                measuredHeight += item.widthRatio
                // The first row's height comes from the first item.
                if (i == 0) {
                    rowYPosition += item.scaledHeight + 0
                }
                if (measuredHeight > 1.001) {
                    // A new row adds the scaledHeight of the item that opens it plus one spacing,
                    // e.g. four items of 0.5 and height 300 give padding + 600 + spacing.
                    rowYPosition += item.scaledHeight + spacing
                    measuredHeight -= 1.0
                }

                val child: View = view.getChildAt(i)
                child.measure(cellWidthSpec, cellHeightSpec)
            }

            // Width is the spec size as given; the height ignores heightMeasureSpec.
            view.setMeasuredDimension(parentWidth, rowYPosition)
        }

        override fun layoutChildren(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            val numberOfChildren: Int = view.childCount

            // Initialization variables
            var prevLeft = 0
            var top = 0
            // Same running sum and 1.001 margin as in measuring, so rows break at the same items
            // in both passes.
            var rows = 0.0

            // Image positioning
            for (i in 0 until numberOfChildren) {
                // Here a new row moves down by the scaledHeight of the previous row's last item,
                // whereas measuring adds the height of the item that opens the row.
                rows += cellItems[i].widthRatio
                if ((rows > 1.001)) {
                    // Needs the first item's widthRatio to be at most 1.001, so that a break never
                    // happens at i = 0, where i - 1 would be -1.
                    top += cellItems[i - 1].scaledHeight + spacing
                    prevLeft = 0
                    rows -= 1.0
                }

                val left: Int = prevLeft + view.paddingLeft
                val cellTop: Int = top + view.paddingTop
                val right: Int = left + cellItems[i].scaledWidth
                val bottom: Int = cellTop + cellItems[i].scaledHeight

                val child: View = view.getChildAt(i)
                child.layout(left, cellTop, right, bottom)
                prevLeft += cellItems[i].scaledWidth + spacing
            }

            // 수직 정렬
            (view.parent as? ScrollView)?.run {
                // Inside run this is the ScrollView's own measured height, padding included.
                val parentInnerHeight = measuredHeight

                val childMeasuredHeight = view.measuredHeight

                // A third of the free height, floored at 0: a ScrollView of 900 and content of 600
                // move the content down by 100; taller content is not moved.
                val verticalSpace: Float = (parentInnerHeight - childMeasuredHeight) / 3f
                view.translationX = 0f
                view.translationY = verticalSpace.coerceAtLeast(0f)
            }
        }

        /**
         * Gives each item a cellRatio so its width fills its widthRatio share of the usable width,
         * which is totalWidth minus one spacing and the horizontal padding.
         */
        fun applyCellWidths(totalWidth: Int, spacing: Int) {
            val widthRatio: Int = totalWidth - spacing - view.paddingLeft - view.paddingRight

            for ((index, item) in cellItems.withIndex()) {
                var ratio = widthRatio

                // Extend by the spacing in case of odd number
                if ((index == cellItems.lastIndex) && (cellItems.size % 2 == 1)) {
                    // The last item of an odd-sized list gets back the one spacing that paired
                    // rows spend between their two cells.
                    ratio += spacing
                }

                // Calculate the proportional relationship between originWidth : originHeight and widthRatio : resultHeight
                val widthPixels: Float = (ratio * item.widthRatio / item.width).toFloat()
                item.cellRatio = widthPixels
            }
        }
    }
    interface OnCellEventListener {
        fun onCellEvent(cellView: SEGroupImageCellView)
    }

    /**
     * Set by setImageList as a new list, but the items inside are the caller's objects, and
     * measuring writes cellRatio into them.
     */
    private var imageList: List<GroupImageCellItem> = emptyList()

    val layoutType: Int
    var eventListener: OnCellEventListener? = null
    /**
     * False until the first dispatchDraw after setImageList, which then binds every cell once, GIF
     * items included.
     */
    private var imagesBound = false

    /**
     * Only the horizontal editor reads this flag, so in wrap layout the new layout looks the same.
     */
    fun setExtendMode(extend: Boolean) {
        currentLayoutEditor.setExtendMode(extend)
        requestLayout()
    }

    init {
        // 0 is the default, so a missing attribute falls to the wrap layout; the typed array is
        // recycled before its value is returned.
        layoutType = context.theme.obtainStyledAttributes(attrs, R.styleable.GroupImage, 0, 0).run {
            val type = getInt(R.styleable.GroupImage_layoutType, 0)
            recycle()
            type
        }
    }

    /**
     * Android's other addView overloads end here, so the check covers inflated and programmatic
     * children alike and makes the casts in dispatchDraw and bindCells hold.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        if (child is SEGroupImageCellView) {
            super.addView(child, index, params)
        } else {
            throw IllegalStateException("SEGroupImageView can only have SEGroupImageCellView as child.")
        }
    }

    /**
     * Created on first use from layoutType, which is fixed in init, so a view keeps one editor for
     * its lifetime; 1 means horizontal and any other value wraps.
     */
    private val currentLayoutEditor: LayoutEditor by lazy {
        when (layoutType){
            1 ->
                HorizontalLayoutEditor(this)
            else ->
                WrapLayoutEditor(this)
        }
    }

    fun bindCells() {
        // Takes the first childCount items and throws if there are more children than items, which
        // setImageList prevents.
        val items = (1..childCount).map { imageList[it - 1] }

        for ((i, item) in items.withIndex()) {
            // GIF items are skipped here, so they are bound only by the one-time pass in
            // dispatchDraw.
            if (item.hasGifImage) {
                continue
            }

            val cell = getChildAt(i) as? SEGroupImageCellView
            cell?.bindItem(item)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Handed over on every measure, so a list from setImageList reaches the editor before it
        // is measured.
        currentLayoutEditor.updateCellItems(imageList)
        currentLayoutEditor.measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        currentLayoutEditor.layoutChildren(changed, l, t, r, b)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (!imagesBound) {
            imagesBound = true
            for (i in 0 until childCount) {
                val cellView = getChildAt(i) as SEGroupImageCellView

                cellView.bindItem(imageList[i])
            }
        }

        // Runs on every draw, rebinding non-GIF cells each frame.
        currentLayoutEditor.draw(canvas)
    }

    abstract fun createCellView(): SEGroupImageCellView

    fun setImageList(list: List<GroupImageCellItem>) {
        imagesBound = false
        // Old cells are dropped before one new cell per item is added, keeping child and item
        // indices aligned.
        removeAllViews()
        imageList = list.toMutableList()
        for (i in list.indices) addView(createCellView())
    }

    companion object {
        /**
         * Splits each consecutive pair of images into width percentages that give both the same
         * height on a shared row; an odd last image gets 100.
         */
        fun adjustWidthPercentages(items: List<ImageComponent>) {
            if (items.isEmpty()) {
                return
            }
            for (i in items.indices step 2) {
                val itemToSave = items[i]
                if (i == items.lastIndex) {
                    itemToSave.widthPercentage = 100.0
                } else {
                    val item = items[i + 1]
                    // The first image's share is (A.w/A.h) / (A.w/A.h + B.w/B.h); e.g. 400x200 and
                    // 200x200 give 66.67 and 33.33, both then 33.33 high.
                    val percentage: Double = item.height.toDouble() / (itemToSave.width * item.height
                        + item.width * itemToSave.height) * itemToSave.width * 100
                    itemToSave.widthPercentage = (percentage)
                    item.widthPercentage = (100.0 - percentage)
                }
            }
        }
    }
}
