/*
 * Pairs a group id with its remote items, which may be null.
 */
package com.navercorp.cineditor.data.music.model

data class RemoteMusicGroupModel(
        val groupId: String,
        val items: List<RemoteMusicModel>?
)
