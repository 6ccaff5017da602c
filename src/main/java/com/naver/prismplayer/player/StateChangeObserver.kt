/*
 * Delegate over Player.State that sends PlayerEvent2.StateChanged with the new state to the event
 * listener, but only when the new state differs from the old one.
 */
package com.naver.prismplayer.player

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class StateChangeObserver(
    initialValue: Player.State,
    private val player: Player
) : ObservableProperty<Player.State>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Player.State, newValue: Player.State) {
        if (oldValue != newValue) {
            player.eventListener?.invoke(PlayerEvent2.StateChanged(newValue))
        }
    }
}
