/*
 * Gathers looping, loop options, speed and rotation key frames through setters, then build packs
 * them into a rotation animation. Setters may be called in any order before build, and the last
 * call of each setter wins. Each addKeyFrames call appends to the frames already gathered, so
 * frames from several calls are kept in call order.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

class DoubleValueAnimationBuilder {
    private var looping = false
    private var interpolator: AnimationItemInfo.LoopOptions = getDefaultPlaybackInfo()
    private var speed = 1.0
    private val keyFrames = mutableListOf<AnimationItemInfo.RotationKeyFrame>()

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
    fun addKeyFrames(block: RotationKeyFrameList.() -> Unit) {
        this.keyFrames.addAll(RotationKeyFrameList().apply(block))
    }

    /**
     * The default frame goes through addKeyFrames into this builder's own list, so a second build
     * finds the list non-empty and adds no further default.
     */
    internal fun build(): AnimationItemInfo.RotationAnimation {
        // without any key frames, fall back to a single key frame at time zero
        if (keyFrames.isEmpty()) {
            addKeyFrames(DefaultDoubleKeyFramesInitializer::addDefaultKeyFrame)
        }

        return AnimationItemInfo.RotationAnimation(looping, interpolator, speed, keyFrames)
    }

}
