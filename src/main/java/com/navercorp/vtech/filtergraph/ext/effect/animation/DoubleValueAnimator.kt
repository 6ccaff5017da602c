/*
 * Supplies the rotation-specific parts of the shared key-frame animator. interpolate takes the
 * times and rotation values of two bracketing key frames and hands them, with the start frame's
 * easing, to the base interpolate helper. withTime rebuilds a key frame at another time, keeping
 * its rotation and easing.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

class DoubleValueAnimator(
    info: AnimationItemInfo.RotationAnimation
) : KeyFrameAnimator<AnimationItemInfo.RotationKeyFrame>(info) {

    override fun interpolate(
        time: Long,
        startKeyFrame: AnimationItemInfo.RotationKeyFrame,
        endKeyFrame: AnimationItemInfo.RotationKeyFrame
    ): Double {
        // Easing comes from the start frame, so each frame's easing shapes the segment that
        // follows it, and the last frame's easing is never used here.
        return interpolate(
            time,
            startKeyFrame.timeUs,
            endKeyFrame.timeUs,
            startKeyFrame.rotation,
            endKeyFrame.rotation,
            startKeyFrame.interpolator,
        )
    }

    override fun withTime(
        keyFrame: AnimationItemInfo.RotationKeyFrame,
        time: Long
    ): AnimationItemInfo.RotationKeyFrame {
        return AnimationItemInfo.RotationKeyFrame(
            time, keyFrame.rotation, keyFrame.interpolator
        )
    }

}
