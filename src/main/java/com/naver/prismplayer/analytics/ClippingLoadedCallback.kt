package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent

internal class ClippingLoadedCallback(
    private val event: PlayerEvent
) : (PlayerEventListener, EventSnippet) -> Unit {
    override fun invoke(listener: PlayerEventListener, snippet: EventSnippet) {
        listener.onClippingLoaded(
            snippet = snippet,
            clipId = (event as PlayerEvent.BufferRange).channelId
        )
    }
}
