package com.navercorp.cineditor.domain.filter.repositoty

import Xj.I_2
import Xj.a_2
import com.navercorp.cineditor.domain.filter.entity.FilterEntity
import com.navercorp.cineditor.domain.filter.entity.FilterRouteEntity

/**
 * Only fillUpPresetIfNeed must be implemented. Every other member defaults to wrapping a new
 * UnsupportedOperationException, so implementations override just the operations they support.
 */
interface FilterRepository {

    fun fillUpPresetIfNeed(): I_2<List<FilterEntity>>

    fun loadFilters(): I_2<List<FilterEntity>> = I_2.X(UnsupportedOperationException())

    fun syncFilterRoute(): I_2<FilterRouteEntity> = I_2.X(UnsupportedOperationException())

    fun loadSyncedFilters(): I_2<List<FilterEntity>> = I_2.X(UnsupportedOperationException())

    fun syncFilters(version: String): I_2<List<FilterEntity>> = I_2.X(UnsupportedOperationException())

    fun updateStoredPath(id: String, path: String): a_2 = a_2.P(UnsupportedOperationException())

    fun updateThumbStoredPath(id: String, path: String): a_2 = a_2.P(UnsupportedOperationException())

    fun setFiltersSynced(version: String): a_2 = a_2.P(UnsupportedOperationException())

}
