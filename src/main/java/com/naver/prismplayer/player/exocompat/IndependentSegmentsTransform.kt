/*
 * Playlist transform that copies the multivariant playlist with hasIndependentSegments set to
 * true, whatever the source declared.
 */
package com.naver.prismplayer.player.exocompat

import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist

class IndependentSegmentsTransform : (HlsMultivariantPlaylist) -> HlsMultivariantPlaylist {
    override fun invoke(masterPlaylist: HlsMultivariantPlaylist): HlsMultivariantPlaylist =
        masterPlaylist.copy(hasIndependentSegments = true)
}
