/*
 * Builds domain music entities from remote items, and the reverse direction only throws.
 */
package com.navercorp.cineditor.data.music.mapper

import com.navercorp.cineditor.data.music.model.RemoteMusicModel
import com.navercorp.cineditor.domain.base.Mapper
import com.navercorp.cineditor.domain.music.entity.MusicEntity

object RemoteMusicModelToEntityMapper : Mapper<RemoteMusicModel, MusicEntity> {
    override fun map(from: RemoteMusicModel): MusicEntity {
        // A null groupId becomes an empty string, version is widened to Long, and duration is
        // multiplied by 1000 as a Long, so 200 gives 200000.
        return MusicEntity(
            from.itemId,
            from.groupId ?: "",
            from.version.toLong(),
            from.title,
            from.producer,
            from.resourceUrl,
            from.previewUrl,
            from.duration.toLong() * 1000,
            null,
            null
        )
    }

    override fun reverse(from: MusicEntity): Nothing {
        throw UnsupportedOperationException()
    }
}
