/*
 * Adapts a lambda to PlayerFocus.FocusListener, passing each focus change's focus, flag and player
 * straight through to it.
 */
package com.naver.prismplayer.player

internal class PlayerFocusObserver(
    private val observer: (playerFocus: PlayerFocus, hasFocus: Boolean, player: PrismPlayer) -> Unit
) : PlayerFocus.FocusListener {
    override fun onFocusChanged(playerFocus: PlayerFocus, hasFocus: Boolean, player: PrismPlayer) {
        observer(playerFocus, hasFocus, player)
    }
}
