/*
 * Fetches the resource routes from the API and turns the route with category "color" into a filter
 * route entity.
 */
package com.navercorp.cineditor.data.filter.datasource

import io.reactivex.Single

import com.navercorp.cineditor.data.filter.mapper.FilterRouteEntityMapper
import com.navercorp.cineditor.domain.filter.entity.FilterRouteEntity

class RemoteFilterRouteDataSource(
    private val filterRetrofitApi: FilterRetrofitApi,
) : FilterRouteDataSource {

    override fun loadFilterRoute(): Single<FilterRouteEntity> {
        // If no route has that category, first throws, and the Single ends with that error.
        return filterRetrofitApi.getResourceRoutes()
            .map { routes ->
                routes.first { route ->
                    route.categoryId == "color"
                }
            }.map(FilterRouteEntityMapper::map)
    }
}
