/*
 * Holds a track's version, title, artist and url as immutable values.
 */
package com.navercorp.cineditor.data.music.model

data class MusicModel(
        val version: Long,
        val title: String,
        val artist: String,
        val url: String
)
