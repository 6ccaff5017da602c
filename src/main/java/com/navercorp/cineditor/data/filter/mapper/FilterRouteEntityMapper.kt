package com.navercorp.cineditor.data.filter.mapper

import com.navercorp.cineditor.data.filter.model.RemoteFilterRouteModel
import com.navercorp.cineditor.domain.base.Mapper
import com.navercorp.cineditor.domain.filter.entity.FilterRouteEntity

object FilterRouteEntityMapper : Mapper<FilterRouteEntity, RemoteFilterRouteModel> {
    /**
     * The version always starts at 0 and fetched at false, so neither is read from the response.
     */
    override fun map(from: RemoteFilterRouteModel): FilterRouteEntity = with(from) {
        FilterRouteEntity(
            version = 0,
            resourceKey = categoryUniqueKey,
            url = resourceUrl,
            fallbackUrl = fallbackUrl,
            fetched = false,
        )
    }

    /**
     * The category key is always "color", and resourceKey is not carried back.
     */
    override fun reverse(from: FilterRouteEntity): RemoteFilterRouteModel = with(from) {
        RemoteFilterRouteModel(
            categoryUniqueKey = "color",
            version = version,
            resourceUrl = url,
            fallbackUrl = fallbackUrl,
        )
    }
}
