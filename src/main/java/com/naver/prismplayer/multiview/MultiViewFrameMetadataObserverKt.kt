/*
 * Wires the frame-metadata observer into a builder as an event listener, but only when the builder
 * already has a player. Binding sends the callback through a player action, and passing null
 * unbinds it.
 */
package com.naver.prismplayer.multiview

import com.naver.prismplayer.PlayerBuilder
import com.naver.prismplayer.player.PrismPlayer

fun PlayerBuilder.attachFrameMetadataObserver(observer: (String) -> Unit) {
    player?.let {
        withEventListener(
            MultiViewFrameMetadataObserver(
                player = it,
                observer = observer,
            )
        )
    }
}

internal fun PrismPlayer.bindFrameMetadataListener(callback: MultiviewCallback?) {
    sendAction(
        "MULTIVIEW_FRAME_METADATA",
        callback,
    )
}
