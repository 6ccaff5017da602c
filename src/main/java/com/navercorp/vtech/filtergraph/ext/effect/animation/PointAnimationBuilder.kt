/*
 * Builds an AnchorPointAnimation from a reversed flag, loop options, speed and key frames. Frames
 * come from addKeyFrames blocks, which append rather than replace.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

class PointAnimationBuilder {
    private var reversed = false
    private var interpolator = getDefaultPlaybackInfo()
    private var speed = 1.0
    private val keyFrames = mutableListOf<AnimationItemInfo.AnchorPointKeyFrame>()

    fun setReversed(reversed: Boolean) {
        this.reversed = reversed
    }

    fun setInterpolator(interpolator: AnimationItemInfo.LoopOptions) {
        this.interpolator = interpolator
    }

    fun setSpeed(speed: Double) {
        this.speed = speed
    }

    fun addKeyFrames(block: AnchorPointKeyFrameList.() -> Unit) {
        val list = AnchorPointKeyFrameList()
        block(list)
        keyFrames.addAll(list)
    }

    fun build(): AnimationItemInfo.AnchorPointAnimation {
        // With no key frames, one frame at time 0 and (0, 0) is added, so the animator's first()
        // never sees an empty list. On a second build the list is no longer empty, so no extra
        // frame is added.
        if (keyFrames.isEmpty()) {
            addKeyFrames(DefaultKeyFramesInitializer)
        }

        return AnimationItemInfo.AnchorPointAnimation(
            reversed,
            interpolator,
            speed,
            keyFrames
        )
    }


    // Supplies a single key frame at time 0 and position (0, 0)
    private object DefaultKeyFramesInitializer : (AnchorPointKeyFrameList) -> Unit {
        override fun invoke(keyFrames: AnchorPointKeyFrameList) {
            addZeroKeyFrame(keyFrames)
        }

        private fun addZeroKeyFrame(keyFrames: AnchorPointKeyFrameList) {
            val builder = PointKeyFrameBuilder()
            builder.setTime(0.0)
            builder.setX(0.0)
            builder.setY(0.0)
            keyFrames.add(builder.build())
        }
    }
}
