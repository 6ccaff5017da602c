/*
 * Renders a master playlist as bytes: the header and version lines, then the given media playlists
 * through writePlaylist.
 */
package com.naver.prismplayer.manifest.hls

class MasterPlaylistWriter(
    val uri: String,
    private val audioGroup: String? = null,
    private val subtitleGroup: String? = null,
    private val version: Int = 6
) {
    fun toBytes(playlists: List<MediaPlaylist>, baseUrl: String = ""): ByteArray? {
        val stringBuffer = StringBuilder()
        stringBuffer.appendLine("#EXTM3U")
        stringBuffer.appendLine("#EXT-X-VERSION:${version}")
        // Null audio and subtitle groups are passed on as empty strings.
        stringBuffer.writePlaylist(
            audioGroup ?: "",
            subtitleGroup ?: "",
            baseUrl,
            playlists
        )
        // Kotlin's toByteArray encodes the text as UTF-8.
        return "$stringBuffer".toByteArray()
    }
}
