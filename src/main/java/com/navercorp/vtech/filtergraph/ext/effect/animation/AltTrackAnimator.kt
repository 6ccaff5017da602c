/*
 * Binds the generic KeyFrameAnimator to opacity key frames, feeding each frame pair's microsecond
 * times, opacity values and easing to the shared interpolate overload, and re-timing a frame on
 * request.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

class AltTrackAnimator(info: AnimationItemInfo.OpacityAnimation)
    : KeyFrameAnimator<AnimationItemInfo.OpacityKeyFrame>(info) {
    override fun interpolate(
        time: Long,
        startKeyFrame: AnimationItemInfo.OpacityKeyFrame,
        endKeyFrame: AnimationItemInfo.OpacityKeyFrame
    ): Double? {
        // The start frame's interpolator sets the easing for the whole segment up to the end
        // frame.
        return interpolate(
            time,
            startKeyFrame.timeUs, endKeyFrame.timeUs,
            startKeyFrame.opacity, endKeyFrame.opacity,
            startKeyFrame.interpolator
        )
    }

    override fun withTime(keyFrame: AnimationItemInfo.OpacityKeyFrame, time: Long): AnimationItemInfo.OpacityKeyFrame
        = AnimationItemInfo.OpacityKeyFrame(time, keyFrame.opacity, keyFrame.interpolator)
}
