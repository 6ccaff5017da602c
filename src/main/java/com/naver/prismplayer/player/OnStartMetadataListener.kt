/*
 * Feeds received metadata entries straight into the player's onMetadata, just as MetadataProvider
 * does.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.metadata.MetadataEntry

internal class OnStartMetadataListener(
    private val player: PrismPlayerImpl
) : (List<MetadataEntry>) -> Unit {
    override fun invoke(metadata: List<MetadataEntry>) = player.onMetadata(metadata)
}
