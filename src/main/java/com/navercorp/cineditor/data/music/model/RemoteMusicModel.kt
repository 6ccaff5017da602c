/*
 * Metadata for one remote music item: identity, version, title, producer, resource and preview
 * URLs, checksum, duration and flags.
 */
package com.navercorp.cineditor.data.music.model

data class RemoteMusicModel(
    val itemId: String,
    var groupId: String?,
    val version: Int,
    val title: String,
    val producer: String,
    val resourceUrl: String,
    val previewUrl: String,
    val checksum: String,
    val duration: Int,
    val recommendFlag: Boolean,
    val testFlag: Boolean,
    val coverageCode: String?,
    val serviceList: List<String>?,
)
