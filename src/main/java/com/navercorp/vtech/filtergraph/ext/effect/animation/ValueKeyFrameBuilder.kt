/*
 * Collects a time in seconds, a value and an easing, then build turns them into an opacity key
 * frame. Unset fields default to time 0, value 0 and linear easing.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

class ValueKeyFrameBuilder {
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
     * Example: setTime(0.5) gives 500000; toLong truncates any fraction of a microsecond.
     */
    internal fun build(): AnimationItemInfo.OpacityKeyFrame {
        // time is given in seconds and stored in microseconds
        return AnimationItemInfo.OpacityKeyFrame(
            (time * 1000_000L).toLong(),
            value,
            interpolator
        )
    }

}
