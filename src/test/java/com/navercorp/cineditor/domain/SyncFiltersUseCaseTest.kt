/*
 * Plain JVM tests of SyncFiltersUseCase over in-memory fakes, run with no schedulers. Filters
 * keeps entities in a map by id and records each version it is asked to sync. Files records every
 * download URL and fails the ones it is told to fail. The path provider maps a type and a name to
 * "/res/<type>/<name>".
 */
package com.navercorp.cineditor.domain

import com.navercorp.cineditor.domain.file.entity.LocalFileEntity
import com.navercorp.cineditor.domain.file.repository.FileRepository
import com.navercorp.cineditor.domain.filter.entity.FilterEntity
import com.navercorp.cineditor.domain.filter.entity.FilterRouteEntity
import com.navercorp.cineditor.domain.filter.repositoty.FilterRepository
import com.navercorp.cineditor.domain.filter.usecase.SyncFiltersUseCase
import io.reactivex.Completable
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test

class SyncFiltersUseCaseTest {

    private class Filters(preset: List<FilterEntity>, private val route: FilterRouteEntity, private val remote: List<FilterEntity>) : FilterRepository {
        /**
         * Holds one entry per id. syncFilters overwrites or adds entries, and the two update
         * methods change the stored entity in place, so later loads see the new paths. Updating an
         * id that is not stored throws at the !!.
         */
        val stored = preset.associateBy { it.id }.toMutableMap()
        val synced = mutableListOf<String>()

        override fun fillUpPresetIfNeed(): Single<List<FilterEntity>> = Single.fromCallable { stored.values.toList() }
        /**
         * Sorted by id so the result order is fixed for the assertions.
         */
        override fun loadFilters(): Single<List<FilterEntity>> = Single.fromCallable { stored.values.sortedBy { it.id } }
        override fun syncFilterRoute(): Single<FilterRouteEntity> = Single.just(route)
        override fun syncFilters(version: String): Single<List<FilterEntity>> = Single.fromCallable {
            synced += version
            remote.forEach { stored[it.id] = it }
            remote
        }
        override fun updateStoredPath(id: String, path: String): Completable = Completable.fromAction { stored[id]!!.storedPath = path }
        override fun updateThumbStoredPath(id: String, path: String): Completable = Completable.fromAction { stored[id]!!.thumbStoredPath = path }
    }

    private class Files(private val failing: Set<String> = emptySet()) : FileRepository {
        val downloads = mutableListOf<String>()
        /**
         * defer records the URL when the download is subscribed, not when the Single is built. A
         * URL in failing yields an IOException instead of a file.
         */
        override fun download(id: String, remoteUri: String, localUri: String): Single<LocalFileEntity> = Single.defer {
            downloads += remoteUri
            if (remoteUri in failing) Single.error(java.io.IOException(remoteUri)) else Single.just(LocalFileEntity(id, localUri))
        }
        /**
         * These three throw, so any call to them fails the test.
         */
        override fun downloadAndDecompress(id: String, remoteUri: String, localUri: String): Single<List<LocalFileEntity>> = throw UnsupportedOperationException()
        override fun loadContent(id: String, localUri: String): Single<String> = throw UnsupportedOperationException()
        override fun storeContent(id: String, localUri: String, content: String): Single<LocalFileEntity> = throw UnsupportedOperationException()
    }

    private val paths = object : ResourcePathProvider {
        // For example, the filter type and the name "c.lut" give "/res/filter/c.lut".
        override fun getPath(type: ResourceType, name: String) = "/res/${type.typeName}/$name"
    }

    /**
     * With stored = true both local paths are set, so the use case has nothing to fetch for that
     * filter.
     */
    private fun filter(id: String, stored: Boolean = false) = FilterEntity(
        id, 1, id, id, "https://cdn/$id.lut", "https://cdn/$id.png",
        thumbStoredPath = if (stored) "/t/$id" else null, storedPath = if (stored) "/f/$id" else null
    )

    @Test
    fun onlyFiltersWithoutFilesAreFetchedThenTheNewVersionIsSynced() {
        val filters = Filters(
            preset = listOf(filter("a", stored = true), filter("b")),
            route = FilterRouteEntity(1, "v2", "", "", filtersSynced = false),
            remote = listOf(filter("c")),
        )
        val files = Files()

        val result = SyncFiltersUseCase(filters, files, paths).execute().blockingGet()

        // a is skipped because it already has files. b (a preset without files) is fetched before
        // the remote c, and each filter's LUT is downloaded before its thumbnail.
        assertEquals(listOf("https://cdn/b.lut", "https://cdn/b.png", "https://cdn/c.lut", "https://cdn/c.png"), files.downloads)
        // The route is not yet synced, so syncFilters is called exactly once, with the route's
        // version.
        assertEquals(listOf("v2"), filters.synced)
        assertEquals(listOf("a", "b", "c"), result.map { it.id })
        // The stored name is the last segment of the download URL.
        assertEquals("/res/filter/c.lut", result[2].storedPath)
        assertEquals("/res/filter/c.png", result[2].thumbStoredPath)
    }

    @Test
    fun aSyncedRouteLoadsTheStoredListAndAFailedThumbnailIsSkipped() {
        val filters = Filters(
            preset = listOf(filter("b")),
            route = FilterRouteEntity(1, "v1", "", "", filtersSynced = true),
            remote = emptyList(),
        )
        // Only b's thumbnail download fails; its LUT succeeds.
        val files = Files(failing = setOf("https://cdn/b.png"))

        val result = SyncFiltersUseCase(filters, files, paths).execute().blockingGet()

        // The route is already marked synced, so syncFilters is never called.
        assertEquals(emptyList<String>(), filters.synced)
        assertEquals("/res/filter/b.lut", result.single().storedPath)
        // The failed thumbnail leaves its path null, while the LUT path is stored and the result
        // is still emitted.
        assertEquals(null, result.single().thumbStoredPath)
    }
}
