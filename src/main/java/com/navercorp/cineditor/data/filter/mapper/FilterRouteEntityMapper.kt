package com.navercorp.cineditor.data.filter.mapper

import com.navercorp.cineditor.data.filter.model.RemoteFilterRouteModel
import com.navercorp.cineditor.domain.base.Mapper
import com.navercorp.cineditor.domain.filter.entity.FilterRouteEntity

object FilterRouteEntityMapper : Mapper<RemoteFilterRouteModel, FilterRouteEntity> {
    /**
     * The scheme version always starts at 0 and filtersSynced at false, so neither is read from the response.
     */
    override fun map(from: RemoteFilterRouteModel): FilterRouteEntity = with(from) {
        FilterRouteEntity(
            schemeVersion = 0,
            version = categoryUniqueKey,
            url = resourceUrl,
            fallbackUrl = fallbackUrl,
            filtersSynced = false,
        )
    }

    /**
     * The category id is always "color"; the version goes back as the category key.
     */
    override fun reverse(from: FilterRouteEntity): RemoteFilterRouteModel = with(from) {
        RemoteFilterRouteModel(
            categoryId = "color",
            categoryUniqueKey = version,
            resourceUrl = url,
            fallbackUrl = fallbackUrl,
        )
    }
}
