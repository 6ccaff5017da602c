/*
 * Shows its content in a flat, transparent CardView. The corner radius is reset on every layout to
 * half the width, so a square view is clipped to a circle.
 */
package com.navercorp.android.fennonia.commons.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import kotlin.jvm.JvmOverloads

class SECircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : CardView(context, attrs) {

    init {
        cardElevation = 0f
        setCardBackgroundColor(Color.TRANSPARENT)
        // Stays in effect only until the first layout replaces it.
        radius = 1000f
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        /* 너비의 절반을 반지름 값으로 대입 */
        radius = right.minus(left).div(2f)
    }
}
