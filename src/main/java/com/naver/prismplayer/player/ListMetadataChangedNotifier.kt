/*
 * Delivers a fixed list of metadata entries to a listener, the same list on every invocation.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.metadata.MetadataEntry

internal class ListMetadataChangedNotifier(
    private val metadata: List<MetadataEntry>
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) =
        listener.onMetadataChanged(metadata)
}
