package com.naver.prismplayer

import com.naver.prismplayer.analytics.PlayerEventListener
import com.naver.prismplayer.player.PrismPlayer

/**
 * A part of a player screen that works on the player it is bound to: the analytics listeners added
 * here follow [player], leaving the old player and joining the new one when it changes.
 */
open class PlayerComponent {
    private val analyticsListeners = mutableListOf<PlayerEventListener>()

    var player: PrismPlayer? = null
        set(value) {
            if (field === value) return
            field?.let { old -> analyticsListeners.forEach { old.removeAnalyticsListener(it) } }
            field = value
            value?.let { new -> analyticsListeners.forEach { new.addAnalyticsListener(it) } }
        }

    fun withAnalyticsListener(listener: PlayerEventListener): PlayerComponent {
        if (!analyticsListeners.contains(listener)) {
            analyticsListeners.add(listener)
            player?.addAnalyticsListener(listener)
        }
        return this
    }
}
