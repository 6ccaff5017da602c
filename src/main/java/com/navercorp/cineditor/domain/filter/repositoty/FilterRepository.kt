/*
 * Defines the contract for reading, syncing and updating stored filters. Only fillUpPresetIfNeed
 * must be implemented. Every other member has a default that fails with
 * UnsupportedOperationException, so an implementation overrides only what its callers use.
 */
package com.navercorp.cineditor.domain.filter.repositoty

import io.reactivex.Single
import io.reactivex.Completable
import com.navercorp.cineditor.domain.filter.entity.FilterEntity
import com.navercorp.cineditor.domain.filter.entity.FilterRouteEntity

interface FilterRepository {

    fun fillUpPresetIfNeed(): Single<List<FilterEntity>>

    /**
     * Unless overridden, subscribers get an UnsupportedOperationException error, not an empty
     * list.
     */
    fun loadFilters(): Single<List<FilterEntity>> = Single.error(UnsupportedOperationException())

    fun syncFilterRoute(): Single<FilterRouteEntity> = Single.error(UnsupportedOperationException())

    fun loadSyncedFilters(): Single<List<FilterEntity>> = Single.error(UnsupportedOperationException())

    fun syncFilters(version: String): Single<List<FilterEntity>> = Single.error(UnsupportedOperationException())

    fun updateStoredPath(id: String, path: String): Completable = Completable.error(UnsupportedOperationException())

    fun updateThumbStoredPath(id: String, path: String): Completable = Completable.error(UnsupportedOperationException())

    fun setFiltersSynced(version: String): Completable = Completable.error(UnsupportedOperationException())

}
