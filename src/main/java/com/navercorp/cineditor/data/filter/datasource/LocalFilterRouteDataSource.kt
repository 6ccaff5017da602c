/*
 * Exposes the filter route held by the preferences DAO as RxJava sources, deferring each read or
 * write until subscription.
 */
package com.navercorp.cineditor.data.filter.datasource

import io.reactivex.Single
import io.reactivex.Completable

import com.navercorp.cineditor.domain.filter.entity.FilterRouteEntity

class LocalFilterRouteDataSource(
    private val filterRoutePrefDao: FilterRoutePrefDao
) : FilterRouteDataSource {

    override fun loadFilterRoute(): Single<FilterRouteEntity> {
        // The method reference runs the DAO read anew on every subscription.
        return Single.fromCallable(filterRoutePrefDao::getFilterRoute)
    }

    override fun storeFilterRoute(filterRouteEntity: FilterRouteEntity): Completable {
        return Completable.fromAction { filterRoutePrefDao.putFilterRoute(filterRouteEntity) }
    }

    override fun setFiltersSynced(version: String): Completable {
        return Completable.fromAction { filterRoutePrefDao.setFiltersSynced(version) }
    }
}
