package com.naver.prismplayer.api.playinfo.dash

/**
 * Title, description and cover image link of the video.
 */
data class Summary(
    val title: String? = null,
    val description: String? = null,
    val cover: Link? = null
)
