/*
 * Places children left to right and starts a new row when the next child would pass the right
 * padding. Gaps come from the horizontalChildSpacing and verticalChildSpacing attributes.
 * onMeasure and onLayout run the same row walk: the first sizes the view and the second places the
 * children. A change to the wrap rule must be made in both so they agree. GONE children take no
 * space.
 */
package com.navercorp.android.fennonia.editor.mediameta

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.navercorp.android.fennonia.editor.R

class SimpleFlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    var horizontalChildSpacing = 0
    var verticalChildSpacing = 0

    init {
        context.obtainStyledAttributes(attrs, R.styleable.SimpleFlowLayout).apply {
            horizontalChildSpacing = getDimensionPixelSize(R.styleable.SimpleFlowLayout_horizontalChildSpacing, 0)
            verticalChildSpacing = getDimensionPixelSize(R.styleable.SimpleFlowLayout_verticalChildSpacing, 0)
            recycle()
        }
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        var childLeft = paddingLeft
        var childTop = paddingTop

        var rowHeight = 0
        // For example, with width 300, padding 10, spacing 8 and three 120 px children: the first
        // is placed at 10, the second at 138 because 138+120+10=268 fits, and the third wraps
        // because 266+120+10=396 exceeds 300.
        val maxWidth = right - left
        val childCount = childCount
        for (i in 0 until childCount) {
            val child: View = getChildAt(i)
            if (child.visibility == GONE) continue

            val childWidth: Int = child.measuredWidth
            val childHeight: Int = child.measuredHeight

            var nextChildTop = childHeight
            // rowHeight becomes max(rowHeight, childHeight) before the wrap check runs.
            if (rowHeight > childHeight) {
                nextChildTop = rowHeight
            }
            rowHeight = nextChildTop

            // Wraps when the row already holds a child and the child's right edge plus right
            // padding passes the width. Spacing is not counted after the last child in a row.
            if (childLeft > paddingLeft && childWidth + childLeft + paddingRight > maxWidth) {
                childLeft = paddingLeft
                // The new row starts below the vertical spacing plus rowHeight, and rowHeight
                // restarts at the wrapping child's height.
                childTop += verticalChildSpacing + rowHeight
                rowHeight = childHeight
            }
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight)
            childLeft += childWidth + horizontalChildSpacing
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxHeight = 0
        var childLeft = paddingLeft
        var childTop = paddingTop

        var rowHeight = 0
        // resolveSize gives the exact width under EXACTLY, 100 capped at the limit under AT_MOST,
        // and 100 when unspecified.
        val maxWidth = resolveSize(100, widthMeasureSpec)

        val childCount = childCount
        for (i in 0 until childCount) {
            val child: View = getChildAt(i)
            if (child.visibility == GONE) continue

            // Horizontal padding is passed so children fit inside it; vertical padding is passed as 0.
            val childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, paddingLeft + paddingRight, child.layoutParams.width)
            val childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, 0, child.layoutParams.height)

            child.measure(childWidthMeasureSpec, childHeightMeasureSpec)

            val childWidth: Int = child.measuredWidth
            val childHeight: Int = child.measuredHeight

            var nextChildTop = childHeight
            if (rowHeight > childHeight) {
                nextChildTop = rowHeight
            }
            rowHeight = nextChildTop

            if (childLeft > paddingLeft && childWidth + childLeft + paddingRight > maxWidth) {
                childLeft = paddingLeft
                childTop += verticalChildSpacing + rowHeight
                rowHeight = childHeight
            }
            childLeft += childWidth + horizontalChildSpacing
        }
        // The height is the last row's top plus its height and the bottom padding. For example,
        // paddingTop 10, spacing 6 and two 40 px rows give 10+6+40+40+10 = 106. With no visible
        // children it is only the vertical padding.
        maxHeight += childTop + rowHeight + paddingBottom

        setMeasuredDimension(maxWidth, resolveSize(maxHeight, heightMeasureSpec))
    }
}
