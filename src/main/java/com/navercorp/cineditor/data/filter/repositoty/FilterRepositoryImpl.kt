/*
 * Keeps the local filter catalogue and its route record in step with remote sources, and seeds the
 * catalogue from bundled presets when it is empty. syncFilterRoute zips the stored and remote
 * routes, saves the merged route and returns it as read back from storage. syncFilters zips the
 * local and remote filter lists into a FilterSyncResult. It then applies that result's removals,
 * file cleanup, updates and insertions in order, marks the given version synced and returns the
 * reloaded list. Because each Rx step is chained with andThen, a failure skips every later step.
 */
package com.navercorp.cineditor.data.filter.repositoty

import io.reactivex.Completable
import io.reactivex.Single
import com.navercorp.cineditor.data.file.datasource.LocalFileDataSource
import com.navercorp.cineditor.data.filter.datasource.FilterPresetDataSource
import com.navercorp.cineditor.data.filter.datasource.LocalFilterDataSource
import com.navercorp.cineditor.data.filter.datasource.LocalFilterRouteDataSource
import com.navercorp.cineditor.data.filter.datasource.RemoteFilterDataSource
import com.navercorp.cineditor.data.filter.datasource.RemoteFilterRouteDataSource
import com.navercorp.cineditor.data.filter.model.FilterSyncResult
import com.navercorp.cineditor.domain.filter.entity.FilterEntity
import com.navercorp.cineditor.domain.filter.entity.FilterRouteEntity
import com.navercorp.cineditor.domain.filter.repositoty.FilterRepository
import io.reactivex.functions.BiFunction

class FilterRepositoryImpl(
    private val localFilterRouteDataSource: LocalFilterRouteDataSource,
    private val remoteFilterRouteDataSource: RemoteFilterRouteDataSource,
    private val remoteFilterDataSource: RemoteFilterDataSource,
    internal val localFilterDataSource: LocalFilterDataSource,
    private val filterPresetDataSource: FilterPresetDataSource,
    private val localFileDataSource: LocalFileDataSource
) : FilterRepository {

    companion object {

        // Builds a scheme-2 route from the remote route, keeping the local synced flag only if still valid
        private val FILTER_ROUTE_ZIPPER = BiFunction<FilterRouteEntity, FilterRouteEntity, FilterRouteEntity>
        { localRoute, remoteRoute ->
            FilterRouteEntity(
                schemeVersion = 2,
                version = remoteRoute.version,
                url = remoteRoute.url,
                fallbackUrl = remoteRoute.fallbackUrl,
                filtersSynced = checkFiltersSynced(localRoute, remoteRoute)
            )
        }

        /**
         * Argument order is local then remote, matching the zip in syncFilters; FilterSyncResult
         * turns these two lists into the removed, outdated and newlyAdded lists.
         */
        private val FILTER_SYNC_RESULT_CREATOR = BiFunction<List<FilterEntity>, List<FilterEntity>, FilterSyncResult>
        { local, remote ->
            FilterSyncResult(local, remote)
        }

        private fun checkFiltersSynced(
            localRoute: FilterRouteEntity,
            remoteRoute: FilterRouteEntity
        ): Boolean {
            // All three conditions must hold. A local route with version "3", scheme 2 and the
            // synced flag set stays synced against a remote "3". A remote "4", or a local scheme
            // of 1, resets the flag to false.
            return localRoute.version == remoteRoute.version &&
                    localRoute.schemeVersion == 2 &&
                    localRoute.filtersSynced
        }
    }

    private fun createContentsDeletionRequest(deletedList: List<FilterEntity>): Completable {
        // Gathers both the content and thumbnail file paths of every removed filter, skipping
        // nulls, and deletes them in one request; a filter with neither path adds nothing.
        val pathList = mutableListOf<String>()
        deletedList.forEach { filter ->
            filter.storedPath?.let {
                pathList.add(it)
            }
            filter.thumbStoredPath?.let {
                pathList.add(it)
            }
        }
        return localFileDataSource.deleteAll(pathList)
    }

    override fun loadSyncedFilters(): Single<List<FilterEntity>> {
        return localFilterDataSource.loadSyncedFilters()
    }

    override fun loadFilters(): Single<List<FilterEntity>> {
        return localFilterDataSource.loadFilters()
    }

    override fun setFiltersSynced(version: String): Completable {
        return localFilterRouteDataSource.setFiltersSynced(version)
    }

    override fun syncFilterRoute(): Single<FilterRouteEntity> {
        // Zip waits for both routes, so if either load fails nothing is stored. Loading again
        // after the store returns the route as saved, not the merged object held in memory.
        return Single.zip(
            localFilterRouteDataSource.loadFilterRoute(),
            remoteFilterRouteDataSource.loadFilterRoute(),
            FILTER_ROUTE_ZIPPER
        ).flatMap { route ->
            localFilterRouteDataSource.storeFilterRoute(route)
                .andThen(localFilterRouteDataSource.loadFilterRoute())
        }
    }

    override fun syncFilters(version: String): Single<List<FilterEntity>> {
        // Rows are deleted before their files. The synced flag for version is written only after
        // every update and insert completes, so an error partway through leaves it unset. The
        // result is the full local list, not just the changes.
        return Single.zip(
            localFilterDataSource.loadFilters(),
            remoteFilterDataSource.loadFilters(),
            FILTER_SYNC_RESULT_CREATOR
        )
            .flatMap { filterSyncResult ->
                localFilterDataSource.deleteFilters(filterSyncResult.removed)
                    .andThen(createContentsDeletionRequest(filterSyncResult.removed))
                    .andThen(localFilterDataSource.updateFilters(filterSyncResult.outdated))
                    .andThen(localFilterDataSource.storeFilters(filterSyncResult.newlyAdded))
                    .andThen(localFilterRouteDataSource.setFiltersSynced(version))
                    .andThen(localFilterDataSource.loadFilters())
            }
    }

    override fun fillUpPresetIfNeed(): Single<List<FilterEntity>> {
        // Presets are stored only when the local store holds zero filters; the whole stored list
        // is then returned.
        return localFilterDataSource.getCount()
            .flatMap { currentCount ->
                if (currentCount == 0) {
                    filterPresetDataSource.loadFilters()
                        .flatMap { filters ->
                            localFilterDataSource.storeFilters(filters)
                                .andThen(localFilterDataSource.loadFilters())
                        }
                } else {
                    // A non-empty store yields an empty list rather than its existing filters, so
                    // this result cannot stand in for the current catalogue.
                    Single.just<List<FilterEntity>>(emptyList())
                }
            }
    }

    override fun updateStoredPath(id: String, path: String): Completable {
        return localFilterDataSource.updateStoredPath(id, path)
    }

    override fun updateThumbStoredPath(id: String, path: String): Completable {
        return localFilterDataSource.updateThumbStoredPath(id, path)
    }
}
