/*
 * Collects settings and sequence key frames and builds a SequenceAnimation whose fill mode
 * defaults to BOTH.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

class ScalarAnimationBuilder {
    private var reversed = false
    private var interpolator = getDefaultPlaybackInfo()
    private var speed = 1.0
    private var fillMode = AnimationInfo.FillMode.BOTH
    private val keyFrames = mutableListOf<AnimationItemInfo.SequenceKeyFrame>()

    fun setReversed(reversed: Boolean) {
        this.reversed = reversed
    }

    fun setInterpolator(interpolator: AnimationItemInfo.LoopOptions) {
        this.interpolator = interpolator
    }

    fun setSpeed(speed: Double) {
        this.speed = speed
    }

    fun setFillMode(fillMode: AnimationInfo.FillMode) {
        this.fillMode = fillMode
    }

    fun addKeyFrames(block: ((SequenceKeyFrameList) -> Unit)) {
        val list = SequenceKeyFrameList()
        // Each call appends the block's frames to those already collected.
        block(list)
        keyFrames.addAll(list)
    }

    /**
     * Unlike the anchor point builder, no default key frame is added, so an empty list reaches the
     * animator, where first() throws NoSuchElementException.
     */
    fun build() = AnimationItemInfo.SequenceAnimation(
        reversed,
        interpolator,
        speed,
        fillMode,
        keyFrames
    )
}
