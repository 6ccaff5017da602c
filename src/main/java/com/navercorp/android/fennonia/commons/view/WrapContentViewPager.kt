/*
 * ViewPager whose height follows its first child. onMeasure measures child 0 with the incoming
 * width spec and an unspecified height. It then passes that child's height to ViewPager.onMeasure
 * as an exact height spec.
 */
package com.navercorp.android.fennonia.commons.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class WrapContentViewPager(
    context: Context, attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the child at index 0 sets the height; with no children the incoming height spec is
        // used unchanged.
        val childView: View? = getChildAt(STABLE)
        var modifiedHeightSpec = heightMeasureSpec

        if (childView != null) {
            // STABLE is 0 here and serves as the size, which an UNSPECIFIED spec ignores, so the
            // child takes its natural height.
            childView.measure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(STABLE, MeasureSpec.UNSPECIFIED)
            )
            modifiedHeightSpec =
                MeasureSpec.makeMeasureSpec(
                    childView.measuredHeight,
                    MeasureSpec.EXACTLY
                )
        }

        super.onMeasure(widthMeasureSpec, modifiedHeightSpec)
    }

    companion object {
        private const val STABLE = 0
    }
}
