/*
 * Sizes the pager to its first child: the child is measured, its height becomes an exact spec for
 * the normal ViewPager pass, and without children the given spec passes through.
 */
package com.navercorp.android.fennonia.commons.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * 첫 번째 자식 뷰의 측정 높이로 높이를 정하는 뷰페이저
 */
class SEToolbarMoreViewPager constructor(context: Context, attr: AttributeSet? = null) : ViewPager(context, attr) {

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		var finalHeightMeasureSpec = heightMeasureSpec
		val view = getChildAt(0)
		if (view != null) {
			// UNSPECIFIED lets the child report its full natural height rather than one capped by
			// the parent.
			view.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
			finalHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(view.measuredHeight, View.MeasureSpec.EXACTLY)
		}
		super.onMeasure(widthMeasureSpec, finalHeightMeasureSpec)
	}
}
