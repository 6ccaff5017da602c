/*
 * Caps a nested scroll view's measured height at a pixel limit and otherwise scrolls as usual. The
 * constructor reads the limit once from the maxHeight attribute. Each measure pass rewrites the
 * height spec before the normal measurement runs.
 */
package com.navercorp.android.fennonia.editor.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView
import com.navercorp.android.fennonia.editor.EditorResources

/**
 * @fun_name com.navercorp.android.fennonia.editor.view.MaxHeightNestedScrollView
 * @desc 지정된 {@link #maxHeight}에서 더 늘어나지 않는 {@link androidx.core.widget.NestedScrollView}
 * <p>
 * 높이는 {@link android.R.attr#maxHeight} 속성으로 설정한다.
 *     또는 <code>android:maxHeight="dimension"</code>.
 * </p>
 *
 */
class MaxHeightNestedScrollView : NestedScrollView {

    private val maxHeight: Int

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
            super(context, attrs, defStyle) {
        val a =
            context.obtainStyledAttributes(
                attrs,
                EditorResources.styleable.MaxHeightNestedScrollView,
                defStyle,
                0
            )

        // Falls back to 0 when the attribute is absent.
        maxHeight = a.getDimensionPixelSize(
            EditorResources.styleable.MaxHeightNestedScrollView_android_maxHeight,
            0
        )
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = View.MeasureSpec.getSize(heightMeasureSpec)

        // A positive parent size wins when it is smaller: with maxHeight 500, a parent size of 800
        // gives 500 and a parent size of 300 gives 300. A size of 0 uses maxHeight alone.
        val availableHeight = if (size > 0) {
            maxHeight.coerceAtMost(size)
        } else {
            maxHeight
        }

        // The parent's mode is dropped and AT_MOST is always passed, so even an EXACTLY spec
        // becomes an upper bound only.
        super.onMeasure(
            widthMeasureSpec,
            View.MeasureSpec.makeMeasureSpec(availableHeight, View.MeasureSpec.AT_MOST)
        )
    }
}
