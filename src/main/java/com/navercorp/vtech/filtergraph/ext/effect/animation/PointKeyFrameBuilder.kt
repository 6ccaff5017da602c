/*
 * Collects one anchor point key frame and builds it. Time is multiplied by 1e6 and truncated into
 * timeUs, e.g. 0.25 gives 250000.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

class PointKeyFrameBuilder {
    private var time = 0.0
    private var x = 0.0
    private var y = 0.0
    private var easing = AnimationInfo.Easing.LINEAR

    fun setTime(time: Double) {
        this.time = time
    }

    fun setX(x: Double) {
        this.x = x
    }

    fun setY(y: Double) {
        this.y = y
    }

    fun setEasing(easing: AnimationInfo.Easing) {
        this.easing = easing
    }

    fun build() = AnimationItemInfo.AnchorPointKeyFrame(
        (time * 1e6).toLong(),
        x,
        y,
        easing
    )
}
