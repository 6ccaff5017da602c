/*
 * Collects a repeat mode and count and packs them into LoopOptions; if never set, the mode is LOOP
 * and the count is Int.MAX_VALUE.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

class RepeatInfoBuilder {
    /**
     * A repeat mode.
     */
    private var mode: AnimationInfo.RepeatMode2 = AnimationInfo.RepeatMode2.LOOP

    fun setMode(mode: AnimationInfo.RepeatMode2) {
        this.mode = mode
    }

    /**
     * Repeat count.
     */
    private var count: Int = Int.MAX_VALUE

    /**
     * No range check is done here, so zero or negative counts go to LoopOptions unchanged.
     */
    fun setCount(count: Int) {
        this.count = count
    }

    fun build(): AnimationItemInfo.LoopOptions {
        return AnimationItemInfo.LoopOptions(mode, count)
    }
}
