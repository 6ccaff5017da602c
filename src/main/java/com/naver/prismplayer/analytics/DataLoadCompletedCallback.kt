/*
 * Reports a finished data load to a listener, using a load info object and a separate boolean
 * flag.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.MediaLoadEventInfo

internal class DataLoadCompletedCallback(
    private val mediaLoadEventInfo: MediaLoadEventInfo,
    private val canceled: Boolean
) : (PlayerEventListener, EventSnippet) -> Unit {
    override fun invoke(listener: PlayerEventListener, snippet: EventSnippet) {
        // Uri, byte count, load duration and media duration are read from mediaLoadEventInfo when
        // invoked, not copied at construction, so later changes to that object show up here.
        listener.onDataLoadCompleted(
            eventSnippet = snippet,
            uri = mediaLoadEventInfo.uri,
            isCached = canceled,
            bytesLoaded = mediaLoadEventInfo.bytesLoaded,
            loadDurationMs = mediaLoadEventInfo.loadDurationMs,
            manifestTimeMs = mediaLoadEventInfo.mediaDuration
        )
    }
}
