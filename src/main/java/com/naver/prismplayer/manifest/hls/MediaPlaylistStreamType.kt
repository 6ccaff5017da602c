/*
 * Media kinds a playlist can carry; VIDEO_IFRAME_ONLY adds the I-frames-only header.
 */
package com.naver.prismplayer.manifest.hls

enum class MediaPlaylistStreamType {
    UNKNOWN,
    AUDIO,
    VIDEO,
    VIDEO_IFRAME_ONLY,
    SUBTITLE;
}
