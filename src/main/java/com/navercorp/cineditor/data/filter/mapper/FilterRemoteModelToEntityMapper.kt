/*
 * Builds domain filter entities from server filter items; the conversion runs one way only, since
 * reverse always throws.
 */
package com.navercorp.cineditor.data.filter.mapper

import com.navercorp.cineditor.data.filter.model.RemoteFilterModel
import com.navercorp.cineditor.domain.base.Mapper
import com.navercorp.cineditor.domain.filter.entity.FilterEntity

object FilterRemoteModelToEntityMapper : Mapper<RemoteFilterModel, FilterEntity> {
    override fun map(from: RemoteFilterModel): FilterEntity {
        with(from) {
            // itemId becomes id, the Int version widens to Long, null titles become empty strings,
            // serviceList is dropped and stored paths start null.
            return FilterEntity(
                id = itemId,
                version = version.toLong(),
                title = title ?: "",
                nick = shortTitle ?: "",
                url = resourceUrl,
                thumbUrl = thumbnailUrl,
                thumbStoredPath = null,
                storedPath = null,
            )
        }
    }

    override fun reverse(from: FilterEntity): Nothing {
        throw UnsupportedOperationException()
    }
}
