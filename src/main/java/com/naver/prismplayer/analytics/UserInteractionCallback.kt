/*
 * Function object that keeps one action string and sends it, with each snippet, to
 * onUserInteraction.
 */
package com.naver.prismplayer.analytics

internal class UserInteractionCallback(private val action: String) : (PlayerEventListener, EventSnippet) -> Unit {

    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onUserInteraction(snapshot, action)
    }
}
