/*
 * Top-level helpers for Player: shared state sets and defaults, wrappers that pass events to the
 * player's listeners or dispatch an Action, and edits to the media source's header map, which is
 * keyed by track index.
 */
package com.naver.prismplayer.player

const val DEFAULT_TIMEOUT_MS = 20000L

const val DEFAULT_SPEED = 1f

/**
 * PREPARING is in this set but FINISHED is not; PLAYBACK_STATES has the reverse on those two.
 */
val READY_STATES = setOf(
    Player.State.PREPARING,
    Player.State.PLAYING,
    Player.State.BUFFERING,
    Player.State.PAUSED
)

val PLAYBACK_STATES = setOf(
    Player.State.PLAYING,
    Player.State.BUFFERING,
    Player.State.PAUSED,
    Player.State.FINISHED
)

fun Player.notifyAnalytics(analyticsEvent: PlayerEvent) {
    stateListener?.invoke(analyticsEvent)
}

fun Player.notifyEvent(event: PlayerEvent2) {
    eventListener?.invoke(event)
}

fun Player.notifyEvents(vararg events: PlayerEvent2) {
    // Events are sent in argument order, and all of them are dropped when there is no
    // eventListener.
    events.forEach { event ->
        notifyEvent(event)
    }
}

fun Player.State.isReadyState(): Boolean {
    return READY_STATES.contains(this)
}

fun Player.State.isPlaybackState(): Boolean {
    return PLAYBACK_STATES.contains(this)
}

fun Player.applyTrackDisables(trackDisables: Map<Int, Boolean>) {
    trackDisables.forEach { (trackIndex, disabled) ->
        if (disabled) {
            // Only entries marked true lead to a call, and each call passes true. Entries marked
            // false are skipped.
            setTrackEnabled(trackIndex, disabled)
        }
    }
}

fun Player.postPrivateEvent(name: String, extra: Any? = null, sticky: Boolean = false) {
    dispatch(Action(name, extra, sticky))
}

fun Player.postError(message: String, code: Int = 3) {
    // Goes through stateListener, the same channel as notifyAnalytics, not through eventListener.
    stateListener?.invoke(PlayerEvent.PlayerMessage(message, code))
}

fun Player.setTrackLabel(trackIndex: Int, label: String?) {
    // A new map is assigned each time rather than editing the old one. With no mediaSource nothing
    // is assigned; a null label leaves the map without this index.
    mediaSource?.setHeaders(mediaSource?.headers?.toMutableMap()?.apply {
        if (label != null) put(trackIndex, label) else remove(trackIndex)
    }?.toMap() ?: emptyMap())
}

fun Player.removeTrackLabel(trackIndex: Int) {
    setTrackLabel(trackIndex, null)
}
