/*
 * Top-level remote music response: a version number plus the list of music groups.
 */
package com.navercorp.cineditor.data.music.model

data class RemoteMusicResponse(
    val version: Int,
    val group: List<RemoteMusicGroupModel>,
)
