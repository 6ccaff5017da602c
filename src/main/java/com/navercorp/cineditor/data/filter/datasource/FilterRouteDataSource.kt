/*
 * A reactive contract for the stored filter route record. Each default fails with
 * UnsupportedOperationException, so implementations override only the operations they actually
 * back.
 */
package com.navercorp.cineditor.data.filter.datasource

import io.reactivex.Completable
import io.reactivex.Single
import com.navercorp.cineditor.domain.filter.entity.FilterRouteEntity

interface FilterRouteDataSource {

    fun storeFilterRoute(filterRouteEntity: FilterRouteEntity): Completable = Completable.error(UnsupportedOperationException())

    fun loadFilterRoute(): Single<FilterRouteEntity> = Single.error(UnsupportedOperationException())

    fun setFiltersSynced(version: String): Completable = Completable.error(UnsupportedOperationException())

}
