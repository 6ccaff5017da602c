/*
 * Collects a time in seconds, x, y and an easing, then build turns them into a position key frame.
 * Unset fields default to time 0, point (0, 0) and linear easing.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

class PositionKeyFrameBuilder {
    private var time: Double = 0.0
    private var x: Double = 0.0
    private var y: Double = 0.0
    private var interpolator: AnimationInfo.Easing = AnimationInfo.Easing.LINEAR

    fun setTime(time: Double) {
        this.time = time
    }

    fun setX(x: Double) {
        this.x = x
    }

    fun setY(y: Double) {
        this.y = y
    }

    fun setInterpolator(interpolator: AnimationInfo.Easing) {
        this.interpolator = interpolator
    }

    /**
     * Example: setTime(0.25) gives 250000; toLong truncates any fraction of a microsecond.
     */
    internal fun build(): AnimationItemInfo.PositionKeyFrame {
        // time is given in seconds and stored in microseconds
        return AnimationItemInfo.PositionKeyFrame(
            (time * 1000_000L).toLong(),
            x, y,
            interpolator
        )
    }
}
