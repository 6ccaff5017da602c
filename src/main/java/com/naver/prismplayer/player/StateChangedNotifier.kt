/*
 * Delivers the player state captured at construction to a listener's state change callback.
 */
package com.naver.prismplayer.player

internal class StateChangedNotifier(
    private val state: PrismPlayer.State
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) = listener.onStateChanged(state)
}
