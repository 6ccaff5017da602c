package com.navercorp.cineditor.presentation.menu.filter

import com.navercorp.cineditor.domain.base.Mapper
import com.navercorp.cineditor.domain.filter.entity.FilterEntity
import com.navercorp.cineditor.model.filter.ColorFilter
import com.navercorp.cineditor.model.filter.ColorFilterType

internal object ColorFilterMapper : Mapper<FilterEntity, ColorFilter> {
    /**
     * Every entity becomes a LOOKUP filter at full intensity. A missing storedPath becomes an
     * empty string, so fileUri is never null here. A stored path is a file path (a downloaded
     * filter) or already a file uri (a preset's file:///android_asset/...), which ColorFilter's
     * "file:" prefix then gives back unchanged.
     */
    override fun map(from: FilterEntity): ColorFilter = ColorFilter(
        colorFilterType = ColorFilterType.LOOKUP,
        filePath = from.storedPath?.removePrefix("file:") ?: ""
    ).apply {
        filterName = from.nick
        filterId = from.id
        thumbPath = from.thumbStoredPath
        intensity = 100
    }

    /**
     * The mapping is one-way only.
     */
    override fun reverse(from: ColorFilter): FilterEntity {
        throw UnsupportedOperationException()
    }
}
