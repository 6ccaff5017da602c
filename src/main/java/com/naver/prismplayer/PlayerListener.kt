/*
 * Callback interface for player lifecycle events in which every method has a default, so
 * implementers override only what they need. onLoad may supply a MediaLoader for a source and
 * returns null by default. ListenerFactory creates a listener for each MediaSource2.
 */
package com.naver.prismplayer

import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException

interface PlayerListener {

    fun onStart(player: PrismPlayer, media: Media) {}

    fun onStop(player: PrismPlayer) {}

    fun onLoad(player: PrismPlayer, source: MediaSource2): MediaLoader? = null

    fun onLoadError(player: PrismPlayer, error: PrismPlayerException) {}

    fun onPlayerFocusChanged(player: PrismPlayer, oldFocus: Int, newFocus: Int) {}

    fun onLoadPlayerState(player: PrismPlayer, media: Media) {}

    fun onSavePlayerState(player: PrismPlayer, media: Media) {}

    fun onError(player: PrismPlayer, error: PrismPlayerException) {}

    interface ListenerFactory {
        fun createListener(source: MediaSource2): PlayerListener
    }
}
