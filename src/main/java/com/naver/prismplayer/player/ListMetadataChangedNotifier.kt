package com.naver.prismplayer.player

import com.naver.prismplayer.metadata.MetadataEntry

/**
 * A null metadata list is passed to onMetadataChanged unchanged.
 */
internal class ListMetadataChangedNotifier(
    private val metadata: List<MetadataEntry>?
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) =
        listener.onMetadataChanged(metadata)
}
