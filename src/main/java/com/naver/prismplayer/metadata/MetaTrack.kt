/*
 * Groups a track's identifier and type with its metadata components.
 */
package com.naver.prismplayer.metadata

data class MetaTrack(
    val trackId: String,
    val trackType: String,
    val components: List<MetaComponent>
)
