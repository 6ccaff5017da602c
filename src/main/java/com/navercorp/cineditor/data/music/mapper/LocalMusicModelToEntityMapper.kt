/*
 * Converts music records between the Room-stored form and the domain entity both ways, copying
 * fields one to one except duration, which is multiplied by 1000 into the entity and divided back
 * out.
 */
package com.navercorp.cineditor.data.music.mapper

import com.navercorp.cineditor.data.music.model.LocalMusicModel
import com.navercorp.cineditor.domain.base.Mapper
import com.navercorp.cineditor.domain.music.entity.MusicEntity

object LocalMusicModelToEntityMapper : Mapper<LocalMusicModel, MusicEntity> {
    /**
     * toLong comes before the multiply so a large Int cannot overflow: 185 becomes 185000L.
     */
    override fun map(from: LocalMusicModel): MusicEntity {
        return MusicEntity(
            from.id,
            from.gid,
            from.version,
            from.title,
            from.producer,
            from.url,
            from.previewUrl,
            from.duration.toLong() * 1000,
            from.storedPath,
            from.storedWaveformPath
        )
    }

    /**
     * Integer division truncates, so 185999 comes back as 185.
     */
    override fun reverse(from: MusicEntity): LocalMusicModel {
        return LocalMusicModel(
            from.id,
            from.gid,
            from.version,
            from.title,
            from.producer,
            (from.duration / 1000).toInt(),
            from.url,
            from.previewUrl,
            from.storedPath,
            from.storedWaveformPath,
        )
    }
}
