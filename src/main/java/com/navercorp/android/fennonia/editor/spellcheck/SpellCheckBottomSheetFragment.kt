/*
 * Data-binding adapter that animates a view's layout height from its current value to the bound
 * target over 60 ms, slowing as it ends.
 */
package com.navercorp.android.fennonia.editor.spellcheck

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.databinding.BindingAdapter

@BindingAdapter("app:change_height_with_animation")
fun setLayoutHeight(view: View, height: Float) {
    val layoutParams: ViewGroup.LayoutParams = view.layoutParams
    // The float target is truncated, so a bound 120.7 animates to 120.
    val valueAnimator = ValueAnimator.ofInt(layoutParams.height, height.toInt())
    valueAnimator.duration = 60
    valueAnimator.interpolator = DecelerateInterpolator()
    valueAnimator.addUpdateListener { animation: ValueAnimator ->
        layoutParams.height = animation.animatedValue as Int
        // Reassigning the params each frame requests a new layout, which changing the height field
        // alone does not.
        view.layoutParams = layoutParams
    }
    valueAnimator.start()
}
