/*
 * Gathers looping, loop options, speed, a scale mode and scale key frames, then build packs them
 * into a scale animation. Setters may be called in any order before build, and the last call of
 * each setter wins. addKeyFrames appends to the frames already gathered, so frames from several
 * calls are kept in call order.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

class ScaleAnimationBuilder {
    private var looping = false
    private var interpolator: AnimationItemInfo.LoopOptions = getDefaultPlaybackInfo()
    private var speed = 1.0
    /**
     * Defaults to NONE; build passes it into the scale animation, and ScaleAnimator reads it back
     * as preset.
     */
    private var scaleMode: AnimationInfo.ContentMode = AnimationInfo.ContentMode.NONE
    private val keyFrames = mutableListOf<AnimationItemInfo.ScaleKeyFrame>()

    fun setLooping(looping: Boolean) {
        this.looping = looping
    }

    fun setInterpolator(interpolator: AnimationItemInfo.LoopOptions) {
        this.interpolator = interpolator
    }

    fun setSpeed(speed: Double) {
        this.speed = speed
    }

    fun setScaleMode(scaleMode: AnimationInfo.ContentMode) {
        this.scaleMode = scaleMode
    }

    /**
     * Runs the block on a fresh list, then appends all its frames; earlier frames are not
     * replaced.
     */
    fun addKeyFrames(block: ScaleKeyFrameList.() -> Unit) {
        this.keyFrames.addAll(ScaleKeyFrameList().apply(block))
    }

    /**
     * The default frame goes through addKeyFrames into this builder's own list, so a second build
     * finds it non-empty and adds no further default.
     */
    internal fun build(): AnimationItemInfo.ScaleAnimation {
        // without any key frames, fall back to a single unscaled key frame at time zero
        if (keyFrames.isEmpty()) {
            addKeyFrames(DefaultScaleKeyFramesInitializer::addDefaultKeyFrame)
        }

        return AnimationItemInfo.ScaleAnimation(
            looping, interpolator, speed, scaleMode, keyFrames
        )
    }

}
