/*
 * Captures the URI of a load that has just started and sends it with the snapshot to
 * onDataLoadStarted.
 */
package com.naver.prismplayer.analytics

import android.net.Uri

internal class OnDataLoadStartedDispatch(private val uri: Uri) :
    Function2<PlayerEventListener, EventSnippet, Unit> {

    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onDataLoadStarted(snapshot, uri)
    }
}
