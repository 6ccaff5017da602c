package com.naver.prismplayer.player

import Ed.g_2
import android.net.Uri
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist

internal class HlsManifestChanged(
    private val manifest: g_2,
    private val player: OxePlayer,
    private val uri: Uri
) : () -> Unit {
    override fun invoke() {
        // Only media playlists are checked and stored; other manifest types go straight to the
        // listener.
        if (manifest is HlsMediaPlaylist) {
            // A stuck playlist is neither stored nor sent to listeners.
            if (player.isPlaylistStuck(manifest)) return

            player.playlist = manifest
        }
        player.stateListener?.invoke(ManifestLoaded(uri, manifest))
    }
}
