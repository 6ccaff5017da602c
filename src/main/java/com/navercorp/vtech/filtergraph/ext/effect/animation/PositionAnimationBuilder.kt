/*
 * Gathers looping, loop options, speed and position key frames through setters, then build packs
 * them into a position animation. Setters may be called in any order before build, and the last
 * call of each setter wins. Each addKeyFrames call appends to the frames already gathered, so
 * frames from several calls are kept in call order.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

class PositionAnimationBuilder {
    private var looping = false
    private var interpolator: AnimationItemInfo.LoopOptions = getDefaultPlaybackInfo()
    private var speed = 1.0
    private val keyFrames = mutableListOf<AnimationItemInfo.PositionKeyFrame>()

    fun setLooping(looping: Boolean) {
        this.looping = looping
    }

    fun setInterpolator(interpolator: AnimationItemInfo.LoopOptions) {
        this.interpolator = interpolator
    }

    fun setSpeed(speed: Double) {
        this.speed = speed
    }

    /**
     * Runs the block on a fresh list, then appends all its frames; earlier frames are not
     * replaced.
     */
    fun addKeyFrames(block: PositionKeyFrameList.() -> Unit) {
        this.keyFrames.addAll(PositionKeyFrameList().apply(block))
    }

    /**
     * The default frame goes through addKeyFrames into this builder's own list, so a second build
     * finds the list non-empty and adds no further default.
     */
    internal fun build(): AnimationItemInfo.PositionAnimation {
        // without any key frames, fall back to a single key frame at time zero
        if (keyFrames.isEmpty()) {
            addKeyFrames(DefaultPositionKeyFramesInitializer::addDefaultKeyFrame)
        }

        return AnimationItemInfo.PositionAnimation(looping, interpolator, speed, keyFrames)
    }

}
