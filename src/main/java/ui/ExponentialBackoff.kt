/*
 * Produces growing delays: nextBackoff returns the current delay, then multiplies it, capped by a
 * positive maxBackoff; reset restores the initial delay.
 */
package ui

import kotlin.jvm.JvmOverloads
import kotlin.math.min

/**
 * An exponential back off strategy.
 */
class ExponentialBackoff @JvmOverloads constructor(
    val initialBackoff: Long,
    val backoffMultiplier: Float,
    val maxBackoff: Long = -1
) {
    var currentBackoff: Long
        private set

    init {
        if (initialBackoff < 0) {
            throw IllegalArgumentException("initialBackoff cannot be negative")
        }
        if (backoffMultiplier < 0) {
            throw IllegalArgumentException("backoffMultiplier cannot be negative")
        }
        this.currentBackoff = initialBackoff
    }


    /**
     * return the current backoff and advance it
     */
    fun nextBackoff(): Long {
        val backoff = currentBackoff
        // Truncates toward zero: 1000 at multiplier 1.5 yields 1500, then 2250.
        currentBackoff = (currentBackoff * backoffMultiplier).toLong()
        // The default of -1, or zero, leaves the delay uncapped.
        if (maxBackoff > 0) {
            currentBackoff = min(maxBackoff, currentBackoff)
        }
        return backoff
    }

    /**
     * reset the backoff to initial value
     */
    fun reset() {
        currentBackoff = initialBackoff
    }

}
