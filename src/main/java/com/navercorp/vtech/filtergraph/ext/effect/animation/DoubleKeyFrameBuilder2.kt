package com.navercorp.vtech.filtergraph.ext.effect.animation

/**
 * A builder for [AnimationItemInfo.HueKeyFrame].
 */
class DoubleKeyFrameBuilder2 {
    /**
     * Time in seconds.
     */
    private var time: Double = 0.0

    /**
     * Sets time in seconds.
     *
     * @param time time in seconds.
     */
    fun setTime(time: Double) {
        // Stored in seconds; build converts to microseconds and truncates, so 1.5 becomes
        // 1_500_000 and sub-microsecond fractions are dropped.
        this.time = time
    }

    /**
     * Property value at [time].
     */
    private var value: Double = 0.0

    /**
     * Sets property value at [time].
     */
    fun setValue(value: Double) {
        this.value = value
    }

    /**
     * Type of interpolation from this key frame to the next one.
     */
    private var interpolation: AnimationInfo.Easing = AnimationInfo.Easing.LINEAR

    /**
     * Sets type of interpolation from this key frame to the next one.
     *
     * @param interpolation type of interpolation from this key frame to the next one.
     */
    fun setInterpolation(interpolation: AnimationInfo.Easing) {
        // LINEAR unless set; it applies to the segment starting at this frame.
        this.interpolation = interpolation
    }

    /**
     * Build a [AnimationItemInfo.HueKeyFrame] object which is remembered all values set in this builder.
     */
    fun build(): AnimationItemInfo.HueKeyFrame {
        // seconds to microseconds
        return AnimationItemInfo.HueKeyFrame(
            (time * 1_000_000L).toLong(), value, interpolation
        )
    }
}
