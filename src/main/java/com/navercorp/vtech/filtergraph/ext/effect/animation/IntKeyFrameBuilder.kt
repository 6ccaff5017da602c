/*
 * Collects one sequence key frame's settings and builds it. Speed is multiplied by 1e6 and
 * truncated to become the key frame time, e.g. 1.5 gives 1500000.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

class IntKeyFrameBuilder {
    private var speed = 1.0
    private var value = 0
    private var easing = AnimationInfo.Easing.LINEAR

    fun setSpeed(speed: Double) {
        this.speed = speed
    }

    fun setValue(value: Int) {
        this.value = value
    }

    fun setEasing(easing: AnimationInfo.Easing) {
        this.easing = easing
    }

    fun build() = AnimationItemInfo.SequenceKeyFrame(
        (speed * 1e6).toLong(),
        value,
        easing
    )
}
