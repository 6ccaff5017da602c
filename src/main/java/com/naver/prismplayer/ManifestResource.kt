/*
 * Bundles optional manifest inputs: named input streams, parsed HLS master playlists and an origin
 * flag.
 */
package com.naver.prismplayer

import com.naver.prismplayer.manifest.hls.MasterPlaylist
import java.io.InputStream

data class ManifestResource(
    val streamMap: Map<String, InputStream>? = null,
    val hlsManifestParams: List<MasterPlaylist>? = null,
    val isOrigin: Boolean = false
)
