/*
 * Collects one scale key frame's time, value and easing. Time is multiplied by 1e6 and truncated,
 * e.g. 2.0 gives 2000000.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

class ScalarKeyFrameBuilder {
    private var time = 0.0
    private var value = 0.0
    private var easing = AnimationInfo.Easing.LINEAR

    fun setValue(value: Double) {
        this.value = value
    }

    fun setTime(time: Double) {
        this.time = time
    }

    fun setEasing(easing: AnimationInfo.Easing) {
        this.easing = easing
    }

    fun build() = AnimationItemInfo.ScaleKeyFrame(
        (time * 1e6).toLong(),
        value,
        easing
    )
}
