/*
 * Holds seek tolerances in microseconds before and after the target; the presets combine zero and
 * Long.MAX_VALUE on each side, and DEFAULT is ZERO.
 */
package com.naver.prismplayer.player

data class SeekParams(val toleranceBeforeUs: Long = 0, val toleranceAfterUs: Long = 0) {
    companion object {
        val ZERO = SeekParams(0, 0)
        val INFINITE = SeekParams(Long.MAX_VALUE, Long.MAX_VALUE)
        val BEFORE_INFINITE = SeekParams(Long.MAX_VALUE, 0)
        val AFTER_INFINITE = SeekParams(0, Long.MAX_VALUE)
        val DEFAULT = ZERO
    }
}
