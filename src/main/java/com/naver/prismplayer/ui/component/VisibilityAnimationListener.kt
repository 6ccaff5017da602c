/*
 * Applies a non-visible target visibility to the Preview when its scale animation ends, so hiding
 * takes effect only after shrinking; showing is already applied beforehand.
 */
package com.naver.prismplayer.ui.component

import android.view.View
import android.view.animation.Animation

class VisibilityAnimationListener(
    private val visibility: Int,
    private val preview: Preview
) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation?) {

    }

    override fun onAnimationEnd(animation: Animation?) {
        if (visibility != View.VISIBLE) {
            preview.visibility = visibility
        }
    }

    override fun onAnimationStart(animation: Animation?) {
    }
}
