/*
 * Holds one music track's catalog data; only storedPath and storedWaveformPath can change, and
 * both start as null.
 */
package com.navercorp.cineditor.domain.music.entity

data class MusicEntity(
    val id: String,
    val gid: String,
    val version: Long,
    val title: String,
    val producer: String,
    val url: String,
    val previewUrl: String,
    val duration: Long,
    var storedPath: String? = null,
    var storedWaveformPath: String? = null
)
