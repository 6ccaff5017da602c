/*
 * Runs a callback when an animator ends, after first detaching all of that animator's update and
 * lifecycle listeners.
 */
package com.naver.prismplayer.video

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

internal class AnimationEndListener(val onEnd: () -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        (animation as? ValueAnimator)?.removeAllUpdateListeners()
        animation.removeAllListeners()
        onEnd()
    }
}
