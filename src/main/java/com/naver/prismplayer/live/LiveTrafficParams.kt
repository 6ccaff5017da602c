/*
 * Value snapshot of live traffic settings, kept in player extras under OPAQUE_KEY.
 */
package com.naver.prismplayer.live

data class LiveTrafficParams(
    val id: String,
    val playableStatus: String?,
    val maxBitrate: Long,
    val p2pEnabled: Boolean = true
) {
    companion object {
        const val OPAQUE_KEY = "live.LiveTrafficParams"
    }
}
