/*
 * Spins its image continuously while it is attached to a window, as a loading indicator. The
 * animation starts on attach and is cleared on detach.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.appcompat.widget.AppCompatImageView

class RotatingImageView constructor(context: Context, attributeSet: AttributeSet) :
    AppCompatImageView(context, attributeSet) {
    /**
     * One full turn around the view's center every 800 ms, repeating without end; it is built on
     * the first attach.
     */
    private val loadingAnimation: Animation by lazy {
        RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, .5f,
            Animation.RELATIVE_TO_SELF, .5f
        ).apply {
            duration = 800
            repeatCount = Animation.INFINITE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Skipped in the layout editor preview.
        if (!isInEditMode) {
            startAnimation(loadingAnimation)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (!isInEditMode) {
            // Clearing on detach stops an endless animation from running for a view that is off
            // screen.
            clearAnimation()
        }
    }
}
