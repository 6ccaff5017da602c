/*
 * Makes sure every filter has its content and thumbnail files on disk. It fills in presets, then
 * downloads files that any preset lacks. Next it checks the filter route and takes either the
 * stored list or a newly synced one, and downloads that list's missing files. It ends by emitting
 * the stored list again.
 */
package com.navercorp.cineditor.domain.filter.usecase

import io.reactivex.Single
import io.reactivex.Completable
import com.navercorp.cineditor.domain.ResourcePathProvider
import com.navercorp.cineditor.domain.ResourceType
import com.navercorp.cineditor.domain.base.SingleUseCase
import com.navercorp.cineditor.domain.file.repository.FileRepository
import com.navercorp.cineditor.domain.filter.entity.FilterEntity
import com.navercorp.cineditor.domain.filter.repositoty.FilterRepository

class SyncFiltersUseCase constructor(
    private val filterRepository: FilterRepository,
    private val fileRepository: FileRepository,
    private val resourcePathProvider: ResourcePathProvider
) : SingleUseCase<Unit, List<FilterEntity>> {

    override fun execute(param: Unit?): Single<List<FilterEntity>> {
        // Downloads for different filters are merged by flatMapCompletable, so they may run
        // concurrently. Any failed content download ends the whole chain with that error.
        return filterRepository.fillUpPresetIfNeed()
            .map { filters ->
                filters.filter(::isContentEmpty)
            }
            .flattenAsObservable { it }
            .flatMapCompletable(::createDownloadRequests)
            .andThen(filterRepository.syncFilterRoute())
            .flatMap { filterRoute ->
                if (filterRoute.filtersSynced) {
                    // When the route version is already synced, the stored list is read instead of
                    // syncing again.
                    filterRepository.loadFilters()
                } else {
                    filterRepository.syncFilters(filterRoute.version)
                }
            }
            .map { filters ->
                filters.filter(::isContentEmpty)
            }
            .flattenAsObservable { it }
            .flatMapCompletable(::createDownloadRequests)
            .andThen(filterRepository.loadFilters())
    }

    /**
     * Missing either path selects the filter. In that case both files are downloaded again, not
     * just the missing one.
     */
    private fun isContentEmpty(filterEntity: FilterEntity): Boolean {
        return filterEntity.storedPath == null
                || filterEntity.thumbStoredPath == null
    }

    /**
     * Downloads the content file, then the thumbnail, one after the other. Each path is stored
     * under the id from the returned local file entity.
     */
    private fun createDownloadRequests(filterEntity: FilterEntity): Completable {
        return fileRepository.download(
            filterEntity.id,
            filterEntity.url,
            resourcePathProvider.getPath(
                ResourceType.COLOR_FILTER,
                extractFileNameFromUri(filterEntity.url)
            )
        )
            .flatMapCompletable { localFileEntity ->
                filterRepository.updateStoredPath(
                    localFileEntity.id, localFileEntity.path
                )
            }
            .andThen(
                fileRepository.download(
                    filterEntity.id,
                    filterEntity.thumbUrl,
                    resourcePathProvider.getPath(
                        ResourceType.COLOR_FILTER,
                        extractFileNameFromUri(filterEntity.thumbUrl)
                    )
                )
                    .flatMapCompletable { localFileEntity ->
                        filterRepository.updateThumbStoredPath(
                            localFileEntity.id, localFileEntity.path
                        )
                    }
                    // A failed thumbnail download does not fail the whole request.
                    .onErrorComplete()
            )
    }

    private fun extractFileNameFromUri(uri: String): String {
        // For "a/b/c.png" the last slash is at 3, so the result is "c.png". With no slash,
        // lastIndexOf gives -1 and the whole string is returned.
        val fileNameStartIndex = uri.lastIndexOf("/") + 1
        return uri.substring(fileNameStartIndex, uri.length)
    }

}
