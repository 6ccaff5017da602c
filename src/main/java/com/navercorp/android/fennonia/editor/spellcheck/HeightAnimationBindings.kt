/*
 * Data-binding adapter that animates a view's layout height from its current layout-param height
 * to the bound target over 60 ms, slowing toward the end.
 */
package com.navercorp.android.fennonia.editor.spellcheck

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.databinding.BindingAdapter

@BindingAdapter(value = ["change_height_with_animation"])
fun View.animateHeight(toHeight: Float) {
    val params = layoutParams
    // The Float target is truncated toward zero, so 48.7 animates to 48.
    val heightAnimator = ValueAnimator.ofInt(params.height, toHeight.toInt())
    heightAnimator.duration = 60
    heightAnimator.interpolator = DecelerateInterpolator()
    heightAnimator.addUpdateListener { animation ->
        params.height = animation.animatedValue as Int
        // Assigning layoutParams again requests a new layout, so each frame's height takes effect.
        this.layoutParams = params
    }
    heightAnimator.start()
}
