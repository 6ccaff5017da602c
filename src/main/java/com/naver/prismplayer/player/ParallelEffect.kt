/*
 * Runs several progress listeners together on one timeline as long as the longest one, rescaling
 * each listener's progress so a shorter listener reaches 1 once its own duration has elapsed.
 */
package com.naver.prismplayer.player

class ParallelEffect(vararg effects: PlayerSwitcher.PlayerProgressListener) : PlayerSwitcher.PlayerProgressListener {
    val effects: List<PlayerSwitcher.PlayerProgressListener>
    private val maxDuration: Long
    override fun getDuration(): Long = maxDuration
    override fun onVolumeChanged(player: Player, volume: Float) {
        for (e in effects) {
            val pVolume = e.duration.toFloat() / maxDuration
            // With maxDuration 1000 and an effect lasting 500, pVolume is 0.5, so an input of 0.25
            // becomes 0.5 and an input of 0.6 becomes 1.
            val normalized = if (volume >= pVolume) 1f else volume / (pVolume)
            e.onVolumeChanged(
                player,
                normalized
            )
        }
    }

    override fun toString(): String {
        return "Parallel " + effects.joinToString(" | ", "[", "]") { it.toString() }
    }

    init {
        this.effects = effects.map {
            ClampingEffect(it)
        }
        // This reads the unwrapped constructor arguments, and no arguments gives 0.
        maxDuration = effects.maxOfOrNull { it.duration } ?: 0L
        for (e in effects) {
            require(e.duration >= 0) { "`duration` must be >= 0" }
        }
    }
}
