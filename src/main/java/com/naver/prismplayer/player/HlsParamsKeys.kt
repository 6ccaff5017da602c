/*
 * Gives the key set of a master playlist's mediaPlaylists map.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.manifest.hls.MasterPlaylist

internal object HlsParamsKeys : (MasterPlaylist) -> Set<String> {
    override fun invoke(it: MasterPlaylist): Set<String> {
        return it.mediaPlaylists.keys
    }
}
