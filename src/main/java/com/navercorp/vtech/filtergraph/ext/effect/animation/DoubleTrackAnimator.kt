/*
 * Binds the generic KeyFrameAnimator to hue key frames, interpolating each segment from its two
 * frames' microsecond times and hue values.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

class DoubleTrackAnimator(info: AnimationItemInfo.HueAnimation)
    : KeyFrameAnimator<AnimationItemInfo.HueKeyFrame>(info) {
    override fun interpolate(
        time: Long,
        startKeyFrame: AnimationItemInfo.HueKeyFrame,
        endKeyFrame: AnimationItemInfo.HueKeyFrame
    ): Double? {
        // Easing comes from the start frame only, so the end frame's interpolator is ignored here.
        return interpolate(
            time,
            startKeyFrame.timeUs, endKeyFrame.timeUs,
            startKeyFrame.hue, endKeyFrame.hue,
            startKeyFrame.interpolator
        )
    }

    /**
     * Builds a new frame at the given time that keeps the hue and easing unchanged.
     */
    override fun withTime(keyFrame: AnimationItemInfo.HueKeyFrame, time: Long): AnimationItemInfo.HueKeyFrame =
        AnimationItemInfo.HueKeyFrame(time, keyFrame.hue, keyFrame.interpolator)
}
