/*
 * Holds a Uri and an untyped manifest object and passes both, after the snapshot, to a listener's
 * onManifestChanged as they were given.
 */
package com.naver.prismplayer.analytics

import android.net.Uri

internal class ConcatenatedAnalyticsOnManifestChanged1(private val uri: Uri, private val manifest: Any) : Function2<PlayerEventListener, EventSnippet, Unit> {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onManifestChanged(snapshot, uri, manifest)
    }
}
