/*
 * Int holder whose setter and getLockedValue lock the instance; value reads unlocked.
 */
package com.naver.prismplayer.player.trackselection

class SyncIntHolder(
    private var v: Int = 0
) : HasValue {
    override val value: Int
        get() = v

    @Synchronized
    fun getLockedValue() = v

    @Synchronized
    fun setValue(value: Int) {
        this.v = value
    }
}
