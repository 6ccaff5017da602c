/*
 * Animates an image index through a sequence. The base class blends key frame indices as doubles,
 * and indexAt turns the result into a usable image index or -1.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

class IntKeyFrameAnimator(
    info: AnimationItemInfo.SequenceAnimation
) : KeyFrameAnimator<AnimationItemInfo.SequenceKeyFrame>(info, info.fillMode) {

    private val fallback = -1.0

    override fun interpolate(
        time: Long,
        startKeyFrame: AnimationItemInfo.SequenceKeyFrame,
        endKeyFrame: AnimationItemInfo.SequenceKeyFrame
    ): Double {
        // Widens both indices to Double and uses the start key frame's interpolator for the whole
        // segment.
        return interpolate(
            time,
            startKeyFrame.timeUs,
            endKeyFrame.timeUs,
            startKeyFrame.index.toDouble(),
            endKeyFrame.index.toDouble(),
            startKeyFrame.interpolator
        )
    }


    // Returns -1 when no key frame applies at the given time
    fun indexAt(time: Long, imageSize: Int): Int {
        val index = (valueAt(time, fallback) as Number).toDouble()
        return if (index == fallback) {
            fallback.toInt()
        } else {
            // Clamps, then truncates: with imageSize 5, 7.8 gives 4 and 2.6 gives 2; imageSize
            // must be at least 1 or coerceIn throws.
            index.coerceIn(0.0, imageSize - 1.0).toInt()
        }
    }

    override fun withTime(
        keyFrame: AnimationItemInfo.SequenceKeyFrame,
        time: Long
    ): AnimationItemInfo.SequenceKeyFrame {
        // Only the time changes, so the base class can shift frames into the current loop pass.
        return AnimationItemInfo.SequenceKeyFrame(
            time,
            keyFrame.index,
            keyFrame.interpolator
        )
    }
}
