/*
 * Loads color filters from the network. A locally stored route gives a primary and a fallback
 * endpoint, and the fallback is used if the primary request fails. Items are kept only if the auth
 * provider allows them, then mapped to entities, with FILTER_PRESET_N1 placed first.
 */
package com.navercorp.cineditor.data.filter.datasource

import io.reactivex.Single

import com.navercorp.cineditor.data.filter.mapper.FilterRemoteModelToEntityMapper
import com.navercorp.cineditor.domain.ResourceAuthProvider
import com.navercorp.cineditor.domain.filter.entity.FilterEntity

class RemoteFilterDataSource(
    private val localFilterRouteDataSource: LocalFilterRouteDataSource,
    private val filterRetrofitApi: FilterRetrofitApi,
    private val resAuthProvider: ResourceAuthProvider,
) : FilterDataSource {

    /**
     * The synced load and the plain load share one path, so each subscription sends a fresh
     * request.
     */
    override fun loadSyncedFilters(): Single<List<FilterEntity>> {
        return loadFilters()
    }

    override fun loadFilters(): Single<List<FilterEntity>> {
        // If reading the stored route fails, the error passes through and no filter request is
        // made.
        return localFilterRouteDataSource.loadFilterRoute().flatMap { route ->
            filterRetrofitApi
                .getColorFilters(
                    endpointUrl = route.url,
                )
                // Falls back to the secondary route when the primary request fails
                .onErrorResumeNext {
                    filterRetrofitApi
                        .getColorFilters(
                            endpointUrl = route.fallbackUrl,
                        )
                }.map { response ->
                    response.items
                }.map { resources ->
                    resources.filter {
                        // Resources whose service list the provider does not authorize are dropped
                        // before mapping.
                        resAuthProvider.hasAuth(it.serviceList)
                    }
                }.map { resources ->
                    FilterRemoteModelToEntityMapper.mapAll(resources)
                }.map { filters ->
                    listOf(FILTER_PRESET_N1, *filters.toTypedArray())
                }
        }
    }
}
