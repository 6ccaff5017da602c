/*
 * Converts between the Room row for a filter and the domain filter entity, copying the same eight
 * fields by name in each direction so a row mapped to an entity and back keeps every value.
 */
package com.navercorp.cineditor.data.filter.mapper

import com.navercorp.cineditor.data.filter.model.LocalFilterModel
import com.navercorp.cineditor.domain.base.Mapper
import com.navercorp.cineditor.domain.filter.entity.FilterEntity

object FilterLocalModelToEntityMapper : Mapper<LocalFilterModel, FilterEntity> {
    override fun map(from: LocalFilterModel): FilterEntity {
        with(from) {
            return FilterEntity(
                id = id,
                version = version,
                title = title,
                nick = nick,
                url = url,
                thumbUrl = thumbUrl,
                thumbStoredPath = thumbStoredPath,
                storedPath = storedPath,
            )
        }
    }

    /**
     * Nullable stored paths pass through unchanged, so an entity without local files becomes a row
     * with null path columns.
     */
    override fun reverse(from: FilterEntity): LocalFilterModel {
        with(from) {
            return LocalFilterModel(
                id = id,
                version = version,
                title = title,
                nick = nick,
                url = url,
                thumbUrl = thumbUrl,
                thumbStoredPath = thumbStoredPath,
                storedPath = storedPath,
            )
        }
    }
}
