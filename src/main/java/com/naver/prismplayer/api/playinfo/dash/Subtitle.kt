/*
 * Groups a subtitle's optional language, Creator and Source, all defaulting to null.
 */
package com.naver.prismplayer.api.playinfo.dash

data class Subtitle(
    val lang: String? = null,
    val creator: Creator? = null,
    val source: Source? = null
)
