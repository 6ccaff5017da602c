package com.naver.prismplayer.manifest.hls

/**
 * Media playlists are keyed by string. The version defaults to 6.
 */
class MasterPlaylist(
    val masterUri: String,
    val groupId: String? = null,
    val groupName: String? = null,
    val version: Int = 6,
    val mediaPlaylists: Map<String, HlsMediaParam>
)
