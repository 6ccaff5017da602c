package com.navercorp.cineditor.data.filter.datasource

import Xj.I_2
import Xj.a_2

import com.navercorp.cineditor.domain.filter.entity.FilterRouteEntity

/**
 * Stores the filter route through FilterRoutePrefDao. FilterRouteEntity is passed as-is, with no
 * mapper.
 */
class LocalFilterRouteDataSource(
    private val filterRoutePrefDao: FilterRoutePrefDao
) : FilterRouteDataSource {

    override fun loadFilterRoute(): I_2<FilterRouteEntity> {
        return I_2.h0(filterRoutePrefDao::getFilterRoute)
    }

    override fun storeFilterRoute(filterRouteEntity: FilterRouteEntity): a_2 {
        return a_2.R { filterRoutePrefDao.putFilterRoute(filterRouteEntity) }
    }

    override fun setFiltersSynced(version: String): a_2 {
        return a_2.R { filterRoutePrefDao.setFiltersSynced(version) }
    }
}
