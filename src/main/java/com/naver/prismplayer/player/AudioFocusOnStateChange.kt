/*
 * Wraps a state code so that a later call sends it to the event listener as PlayerEvent2.Index.
 */
package com.naver.prismplayer.player

internal class AudioFocusOnStateChange(val player: Player, val state: Int) : () -> Unit {
    override fun invoke() {
        player.eventListener?.invoke(PlayerEvent2.Index(state))
    }
}
