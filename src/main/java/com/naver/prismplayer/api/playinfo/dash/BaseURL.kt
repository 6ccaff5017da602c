package com.naver.prismplayer.api.playinfo.dash

/**
 * A DASH `BaseURL` element: [uri] is its text, the URL a representation's file or playlist
 * names are resolved against.
 */
data class BaseURL(
    val uri: String?
)
