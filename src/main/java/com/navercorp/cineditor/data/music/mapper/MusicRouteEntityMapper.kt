/*
 * Translates music route data between the remote form and the domain entity, and the two
 * directions are not symmetric.
 */
package com.navercorp.cineditor.data.music.mapper

import com.navercorp.cineditor.data.music.model.RemoteMusicRouteModel
import com.navercorp.cineditor.domain.base.Mapper
import com.navercorp.cineditor.domain.music.entity.MusicRouteEntity

object MusicRouteEntityMapper : Mapper<RemoteMusicRouteModel, MusicRouteEntity> {

    /**
     * map always passes 0 first and false last, regardless of the remote data.
     */
    override fun map(from: RemoteMusicRouteModel): MusicRouteEntity {
        return MusicRouteEntity(
            0,
            from.categoryUniqueKey,
            from.resourceUrl,
            from.fallbackUrl,
            false
        )
    }

    /**
     * reverse hardcodes "music" as the first argument instead of reading it from the entity.
     */
    override fun reverse(from: MusicRouteEntity): RemoteMusicRouteModel {
        return RemoteMusicRouteModel(
            "music",
            from.version,
            from.url,
            from.fallbackUrl
        )
    }
}
