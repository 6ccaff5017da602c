/*
 * Runs several progress effects one after another inside a single 0 to 1 progress range. Each
 * effect, wrapped in ClampingEffect, owns a share of the range proportional to its duration, and
 * the total duration is the sum of all durations.
 */
package com.naver.prismplayer.player

/**
 * A sequential [PlayerSwitcher.PlayerProgressListener]
 *
 * @param effects an array of [PlayerSwitcher.PlayerProgressListener] that will be sequentially applied
 */
class SequentialEffect(
    vararg effects: PlayerSwitcher.PlayerProgressListener
) : PlayerSwitcher.PlayerProgressListener {

    val effects: List<PlayerSwitcher.PlayerProgressListener> = effects.map { ClampingEffect(it) }

    /**
     * Negative durations throw at construction, after the sum is taken.
     */
    private val totalDuration: Long = effects.fold(0L, { t, x -> t + x.duration }).also {
        for (effect in effects) {
            require(effect.duration >= 0) { "`duration` must be >= 0" }
        }
    }

    override fun onVolumeChanged(player: Player, progress: Float) {
        var phase = 0f
        for (effect in effects) {
            // With durations 100 and 300 the shares are 0.25 and 0.75; progress 0.5 gives the
            // first 1f and the second (0.5-0.25)/0.75 ≈ 0.33. A zero total makes each share NaN,
            // so every effect gets 1f.
            val phasedDuration = effect.duration.toFloat() / duration
            // Effects before the active one are finished with 1f; effects after it are not called.
            if (phasedDuration > 0f && progress < phase + phasedDuration) {
                effect.onVolumeChanged(player, (progress - phase) / phasedDuration)
                break
            } else {
                effect.onVolumeChanged(player, 1f)
                phase += phasedDuration
            }
        }
    }

    override fun getDuration(): Long = totalDuration

    override fun toString(): String = "Sequential ${effects.joinToString(prefix = "[", postfix = "]", separator = " & ") { "$it" }}"
}
