/*
 * Holds the interpolator, duration in milliseconds and scale for a fling animation, with chainable
 * setters that each change one value and return the same instance.
 */
package com.naver.prismplayer.video

import android.animation.TimeInterpolator
import android.view.animation.DecelerateInterpolator

class AnimationConfig {

    internal var interpolator: TimeInterpolator =  DecelerateInterpolator()

    internal var duration: Long = 400

    /**
     * Multiplies each fling pan step.
     */
    internal var scale: Float =  1.0f

    fun withDuration(duration: Long): AnimationConfig{
        this.duration =  duration;
        return this
    }

    fun withInterpolator(interpolator: TimeInterpolator): AnimationConfig{
        this.interpolator =  interpolator;
        return this
    }

    fun withScale(scale: Float): AnimationConfig{
        this.scale = scale;
        return this
    }
}
