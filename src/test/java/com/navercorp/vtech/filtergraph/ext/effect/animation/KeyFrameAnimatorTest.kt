/*
 * Checks a scale animator built from two linear keyframes, 1.0 at 1000 µs and 2.0 at 1500 µs,
 * under the auto-reverse and loop repeat modes, with and without looping.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

import org.junit.Assert.assertEquals
import org.junit.Test

class KeyFrameAnimatorTest {

    private fun scaleAnimator(loopEnabled: Boolean, type: AnimationInfo.RepeatMode2, count: Int) = ScaleAnimator(
        AnimationItemInfo.ScaleAnimation(
            loopEnabled,
            AnimationItemInfo.LoopOptions(type, count),
            1.0,
            AnimationInfo.ContentMode.NONE,
            listOf(
                AnimationItemInfo.ScaleKeyFrame(1000L, 1.0, AnimationInfo.Easing.LINEAR),
                AnimationItemInfo.ScaleKeyFrame(1500L, 2.0, AnimationInfo.Easing.LINEAR)
            )
        )
    )

    /**
     * Reads the animated value at a time, with -1.0 as the fixed second argument.
     */
    private fun ScaleAnimator.at(timeUs: Long) = (valueAt(timeUs, -1.0) as Number).toDouble()

    @Test
    fun autoReverseRunsBackOnOddPassesAndHoldsTheFirstFrameAfterwards() {
        val animator = scaleAnimator(true, AnimationInfo.RepeatMode2.AUTO_REVERSE, 1)
        assertEquals(1.0, animator.at(500L), 1e-6)   // before start: first frame (fill BOTH)
        assertEquals(1.5, animator.at(1250L), 1e-6)  // forward pass
        // 1600 is 100 µs into the 500 µs backward pass: 2.0 − 0.2 = 1.8.
        assertEquals(1.8, animator.at(1600L), 1e-6)  // backward pass, from 2.0 towards 1.0
        assertEquals(1.0, animator.at(2000L), 1e-6)  // ended on a backward pass
    }

    @Test
    fun loopRestartsFromTheFirstFrameAndWithoutLoopHoldsTheLast() {
        val loop = scaleAnimator(true, AnimationInfo.RepeatMode2.LOOP, 3)
        // The second pass restarts at 1500; 200 µs in gives 1.0 + 0.4 = 1.4.
        assertEquals(1.4, loop.at(1700L), 1e-6)
        val once = scaleAnimator(false, AnimationInfo.RepeatMode2.LOOP, 3)
        // Without looping, 1700 is past the last keyframe, so the value stays at 2.0.
        assertEquals(2.0, once.at(1700L), 1e-6)
    }
}
