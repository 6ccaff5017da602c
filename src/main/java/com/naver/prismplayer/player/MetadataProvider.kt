/*
 * Adapts the player as a list callback, sending each received batch of metadata entries to its
 * onMetadata handler.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.metadata.MetadataEntry

internal class MetadataProvider(private val player: PrismPlayerImpl) : (List<MetadataEntry>) -> Unit {
    override fun invoke(metadata: List<MetadataEntry>) =
        player.onMetadata(metadata)
}
