/*
 * Animates an anchor point between key frames and produces a PointF. No fill mode is passed, so
 * the base default BOTH holds the first and last frames.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

import android.graphics.PointF

class PointKeyFrameAnimator(
    info: AnimationItemInfo.AnchorPointAnimation
) : KeyFrameAnimator<AnimationItemInfo.AnchorPointKeyFrame>(info) {

    override fun interpolate(
        time: Long,
        startKeyFrame: AnimationItemInfo.AnchorPointKeyFrame,
        endKeyFrame: AnimationItemInfo.AnchorPointKeyFrame
    ): PointF {
        // x and y are blended separately over the same times with the start key frame's
        // interpolator, then narrowed to Float.
        val x = interpolate(
            time,
            startKeyFrame.timeUs,
            endKeyFrame.timeUs,
            startKeyFrame.x,
            endKeyFrame.x,
            startKeyFrame.interpolator
        )

        val y = interpolate(
            time,
            startKeyFrame.timeUs,
            endKeyFrame.timeUs,
            startKeyFrame.y,
            endKeyFrame.y,
            startKeyFrame.interpolator
        )

        return PointF(x.toFloat(), y.toFloat())
    }

    override fun withTime(
        keyFrame: AnimationItemInfo.AnchorPointKeyFrame,
        time: Long
    ): AnimationItemInfo.AnchorPointKeyFrame {
        // Copies x, y and interpolator, replacing only the time.
        return AnimationItemInfo.AnchorPointKeyFrame(
            time,
            keyFrame.x,
            keyFrame.y,
            keyFrame.interpolator
        )
    }
}
