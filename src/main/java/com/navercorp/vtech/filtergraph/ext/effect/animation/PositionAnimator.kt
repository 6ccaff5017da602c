/*
 * Supplies the position-specific parts of the shared key-frame animator. interpolate computes x
 * and y separately through the base helper, using the same two frame times and the start frame's
 * easing, and returns them as a PointF. withTime rebuilds a key frame at another time, keeping its
 * x, y and easing.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

import android.graphics.PointF

class PositionAnimator(
    info: AnimationItemInfo.PositionAnimation
) : KeyFrameAnimator<AnimationItemInfo.PositionKeyFrame>(info) {

    override fun interpolate(
        time: Long,
        startKeyFrame: AnimationItemInfo.PositionKeyFrame,
        endKeyFrame: AnimationItemInfo.PositionKeyFrame
    ): PointF {
        // x and y share the segment times and easing, so both axes advance on the same curve and
        // the point moves along one path.
        val x = interpolate(
            time,
            startKeyFrame.timeUs,
            endKeyFrame.timeUs,
            startKeyFrame.x,
            endKeyFrame.x,
            startKeyFrame.interpolator,
        )
        val y = interpolate(
            time,
            startKeyFrame.timeUs,
            endKeyFrame.timeUs,
            startKeyFrame.y,
            endKeyFrame.y,
            startKeyFrame.interpolator,
        )
        // Both coordinates stay in double until here, so they are narrowed to float only once.
        return PointF(x.toFloat(), y.toFloat())
    }

    override fun withTime(
        keyFrame: AnimationItemInfo.PositionKeyFrame,
        time: Long
    ): AnimationItemInfo.PositionKeyFrame {
        return AnimationItemInfo.PositionKeyFrame(
            time, keyFrame.x, keyFrame.y, keyFrame.interpolator
        )
    }

}
