/*
 * Builds PlayerSwitcher transitions from progress listeners. transition wraps an out effect and an
 * in effect in TransitionImpl, and fadeOutThenIn feeds it a fadeOut and a fadeIn of the same
 * duration, 500 ms by default. Fades are VolumeEffect ramps: fadeIn runs from 0 to 1, and fadeOut
 * sets only a target of 0. delay, sequential and parallel make a pause or combine effects. lerpTo
 * maps a fraction onto a range, so 0.25f.lerpTo(0f, 1f) is 0.25.
 */
package com.naver.prismplayer.player

import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import com.naver.prismplayer.logger.Logger

/**
 * Utility functions for [PlayerSwitcher] transitions.
 */

private const val TAG = "Transition"

/** Creates fade-out then fade-in transition. */
fun fadeOutThenIn(
    duration: Long = 500L,
    outInterpolator: Interpolator = AccelerateInterpolator(),
    inInterpolator: Interpolator = DecelerateInterpolator(),
): PlayerSwitcher = transition(
    outEffect = fadeOut(duration = duration, interpolator = outInterpolator),
    inEffect = fadeIn(duration = duration, interpolator = inInterpolator)
)

/** Creates fade-in progress listener. */
fun fadeIn(
    duration: Long = 500L,
    interpolator: Interpolator = DecelerateInterpolator(),
): PlayerSwitcher.PlayerProgressListener = VolumeEffect(
    startVolume = 0f, targetVolume = 1f, duration = duration, interpolator = interpolator
)

/** Creates fade-out progress listener. */
fun fadeOut(
    duration: Long = 500L,
    interpolator: Interpolator = AccelerateInterpolator(),
): PlayerSwitcher.PlayerProgressListener = VolumeEffect(
    targetVolume = 0f, duration = duration, interpolator = interpolator
)

/** Creates a no-effect progress listener after [duration]. */
fun delay(duration: Long = 0L): PlayerSwitcher.PlayerProgressListener =
    NoEffect(duration = duration)

/** Runs [effects] sequentially. */
fun sequential(vararg effects: PlayerSwitcher.PlayerProgressListener): PlayerSwitcher.PlayerProgressListener =
    SequentialEffect(*effects)

/** Runs [effects] in parallel. */
fun parallel(vararg effects: PlayerSwitcher.PlayerProgressListener): PlayerSwitcher.PlayerProgressListener =
    ParallelEffect(*effects)

/**
 * Creates transition
 */
fun transition(
    outEffect: PlayerSwitcher.PlayerProgressListener = PlayerSwitcher.Companion.noEffect,
    inEffect: PlayerSwitcher.PlayerProgressListener = PlayerSwitcher.Companion.noEffect,
): PlayerSwitcher = TransitionImpl(
    outEffect = outEffect, inEffect = inEffect
)

/** 선형 보간 (Linear Interpolation) */
fun Float.lerpTo(startValue: Float, endValue: Float): Float =
    startValue + (endValue - startValue) * this

/**
 * Runs the given Logger block with this file's tag. crossinline stops the block from returning out
 * of the caller.
 */
internal inline fun log(crossinline function: Logger.(tag: String) -> Unit) {
    // Logs only when the player config has logcat turned on; otherwise the block is skipped
    // entirely.
    if (PrismPlayer.requireConfig().logcat) {
        Logger.function(TAG)
    }
}
