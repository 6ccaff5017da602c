/*
 * Supplies the scale-specific parts of the shared key-frame animator. interpolate takes the times
 * and scale values of two bracketing frames and hands them, with the start frame's easing, to the
 * base helper. withTime rebuilds a frame at another time. scaleMode exposes the preset stored in
 * the animation.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

class ScaleAnimator(
    info: AnimationItemInfo.ScaleAnimation
) : KeyFrameAnimator<AnimationItemInfo.ScaleKeyFrame>(info) {
    /**
     * Casts the base animator's animation to read preset, which ScaleAnimationBuilder fills from
     * setScaleMode.
     */
    val scaleMode: AnimationInfo.ContentMode
        get() = (animation as AnimationItemInfo.ScaleAnimation).preset

    override fun interpolate(
        time: Long,
        startKeyFrame: AnimationItemInfo.ScaleKeyFrame,
        endKeyFrame: AnimationItemInfo.ScaleKeyFrame
    ): Double {
        // Easing comes from the start frame, so each frame's easing shapes the segment after it.
        return interpolate(
            time,
            startKeyFrame.timeUs,
            endKeyFrame.timeUs,
            startKeyFrame.scale,
            endKeyFrame.scale,
            startKeyFrame.interpolator,
        )
    }

    override fun withTime(
        keyFrame: AnimationItemInfo.ScaleKeyFrame,
        time: Long
    ): AnimationItemInfo.ScaleKeyFrame {
        return AnimationItemInfo.ScaleKeyFrame(
            time, keyFrame.scale, keyFrame.interpolator
        )
    }

}
