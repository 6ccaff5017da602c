/*
 * Captures the result of one data load: its URI, whether it was canceled, the bytes loaded, the
 * load time and the media duration. It then sends them with the snapshot to onDataLoadCompleted.
 */
package com.naver.prismplayer.analytics

import android.net.Uri

internal class OnDataLoadCompletedDispatch(
    private val uri: Uri,
    private val canceled: Boolean,
    private val bytesLoaded: Long,
    private val loadDuration: Long,
    private val mediaDuration: Long
) : Function2<PlayerEventListener, EventSnippet, Unit> {

    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        // Three of these arguments are Long, so their order must follow the listener's signature
        // exactly.
        listener.onDataLoadCompleted(
            snapshot,
            uri,
            canceled,
            bytesLoaded,
            loadDuration,
            mediaDuration
        )
    }
}
