/*
 * Collects a time in seconds, a value and an easing through setters, then build turns them into a
 * rotation key frame. Any setter left uncalled keeps its default: time 0, value 0, linear easing.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

class DoubleKeyFrameBuilder {
    private var time: Double = 0.0
    private var value: Double = 0.0
    private var interpolator: AnimationInfo.Easing = AnimationInfo.Easing.LINEAR

    fun setValue(value: Double) {
        this.value = value
    }

    fun setTime(time: Double) {
        this.time = time
    }

    fun setInterpolator(interpolator: AnimationInfo.Easing) {
        this.interpolator = interpolator
    }

    /**
     * Example: setTime(1.5) gives 1500000; toLong truncates, so parts below one microsecond are
     * dropped and negative times round toward zero.
     */
    internal fun build(): AnimationItemInfo.RotationKeyFrame {
        // time is given in seconds and stored in microseconds
        return AnimationItemInfo.RotationKeyFrame(
            (time * 1000_000L).toLong(),
            value,
            interpolator
        )
    }

}
