/*
 * Backs AdPlayer.state. When an assignment changes the value, it logs the transition and emits
 * PlayerEvent2.StateChanged with the new state to the player's eventListener; equal values are
 * ignored.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.logger.Logger
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class StateObserver(
    initialState: Player.State,
    private val player: AdPlayer
) : ObservableProperty<Player.State>(initialState) {
    override fun afterChange(property: KProperty<*>, oldValue: Player.State, newValue: Player.State) {
        if (oldValue == newValue) {
            return
        }
        Logger.error(
            AdPlayer.TAG,
            "stateChanged: oldState = $oldValue newState = $newValue"
        )
        player.eventListener?.invoke(PlayerEvent2.StateChanged(newValue))
    }
}
