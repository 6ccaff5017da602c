/*
 * Lists the three kinds of HLS playlist: VOD, EVENT and LIVE.
 */
package com.naver.prismplayer.manifest.hls

enum class HlsPlaylistType {
    VOD, EVENT, LIVE
}
