/*
 * Registers the filter feature's dependencies with Koin. Two FilterRetrofitApi instances, one per
 * Retrofit qualifier, feed the remote data sources. Those sources, the Room and preference-backed
 * local sources, the preset source and LocalFileDataSource all go into one FilterRepository, which
 * the use cases receive. Every definition except the use cases is a singleton, built lazily on
 * first resolution. Context, ResourceDatabase, ResourceAuthProvider, LocalFileDataSource and the
 * use cases' other dependencies are not declared here, so resolving them needs another loaded
 * module.
 */
package com.navercorp.cineditor.di.filter

import com.navercorp.cineditor.data.ResourceDatabase
import com.navercorp.cineditor.data.file.datasource.LocalFileDataSource
import com.navercorp.cineditor.data.filter.datasource.FilterPresetDataSource
import com.navercorp.cineditor.data.filter.datasource.FilterRetrofitApi
import com.navercorp.cineditor.data.filter.datasource.FilterRoomDao
import com.navercorp.cineditor.data.filter.datasource.LocalFilterDataSource
import com.navercorp.cineditor.data.filter.datasource.LocalFilterRouteDataSource
import com.navercorp.cineditor.data.filter.datasource.RemoteFilterDataSource
import com.navercorp.cineditor.data.filter.datasource.RemoteFilterRouteDataSource
import com.navercorp.cineditor.data.filter.datasource.FilterRoutePrefDao
import com.navercorp.cineditor.data.filter.repositoty.FilterRepositoryImpl
import com.navercorp.cineditor.di.authorizedRetrofitQualifier as authRetrofitQualifier
import com.navercorp.cineditor.di.unauthorizedRetrofitQualifier as noAuthRetrofitQualifier
import com.navercorp.cineditor.domain.ResourceAuthProvider
import com.navercorp.cineditor.domain.filter.repositoty.FilterRepository
import com.navercorp.cineditor.domain.filter.usecase.LoadFilterUseCase
import com.navercorp.cineditor.domain.filter.usecase.SyncFiltersUseCase
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * These qualifiers tell the two FilterRetrofitApi singletons apart. Their names clash with the di
 * package qualifiers, so those are imported under aliases.
 */
val authorizedRetrofitQualifier: StringQualifier = StringQualifier("filter_authorized_retrofit")
val unauthorizedRetrofitQualifier: StringQualifier = StringQualifier("filter_unauthorized_retrofit")

val filterModule = module {
    // Filter APIs are built on the network module's Retrofit instances
    single(authorizedRetrofitQualifier) {
        // A plain get<FilterRetrofitApi>() without a qualifier matches neither of these two
        // definitions.
        get<Retrofit>(authRetrofitQualifier).create(FilterRetrofitApi::class.java)
    }

    single(unauthorizedRetrofitQualifier) {
        get<Retrofit>(noAuthRetrofitQualifier).create(FilterRetrofitApi::class.java)
    }

    single {
        LocalFilterRouteDataSource(
            filterRoutePrefDao = FilterRoutePrefDao(
                context = get(),
            ),
        )
    }

    single {
        // Route calls go through the authorized API, while RemoteFilterDataSource below uses the
        // unauthorized one.
        RemoteFilterRouteDataSource(
            filterRetrofitApi = get(authorizedRetrofitQualifier),
        )
    }

    // Receives the same LocalFilterRouteDataSource singleton as the repository, so both work on
    // one instance.
    single {
        RemoteFilterDataSource(
            localFilterRouteDataSource = get<LocalFilterRouteDataSource>(),
            filterRetrofitApi = get<FilterRetrofitApi>(unauthorizedRetrofitQualifier),
            resAuthProvider = get<ResourceAuthProvider>(),
        )
    }

    // Takes the DAO from the container's ResourceDatabase so it can be injected by type.
    single<FilterRoomDao> {
        get<ResourceDatabase>().filterDao()
    }

    single {
        LocalFilterDataSource(
            filterDao = get<FilterRoomDao>(),
        )
    }

    single {
        FilterPresetDataSource()
    }

    // Bound to the FilterRepository interface. Resolving FilterRepositoryImpl by its own type
    // would not match.
    single<FilterRepository> {
        FilterRepositoryImpl(
            localFilterRouteDataSource = get<LocalFilterRouteDataSource>(),
            remoteFilterRouteDataSource = get<RemoteFilterRouteDataSource>(),
            remoteFilterDataSource = get<RemoteFilterDataSource>(),
            localFilterDataSource = get<LocalFilterDataSource>(),
            filterPresetDataSource = get<FilterPresetDataSource>(),
            localFileDataSource = get<LocalFileDataSource>(),
        )
    }

    // Each request builds a new use case, but the repository it wraps is still the shared
    // singleton. The untyped get() calls resolve by constructor parameter type.
    factory {
        SyncFiltersUseCase(
            filterRepository = get(),
            fileRepository = get(),
            resourcePathProvider = get(),
        )
    }

    factory {
        LoadFilterUseCase(
            filterRepository = get(),
        )
    }
}
