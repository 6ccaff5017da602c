/*
 * Holds one GalleryLoader built from the given configurations and exposes its media as a paged
 * Flow, along with album and count lookups. filterMedia changes the shared loader's bucket and
 * mediaType before it builds a fresh Pager, so the filter applies to every later page source made
 * from that loader.
 */
package com.navercorp.fennonia.gallerypicker.loader.repository

import android.content.Context
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.navercorp.fennonia.gallerypicker.loader.GalleryLoader
import com.navercorp.fennonia.gallerypicker.loader.config.GalleryLoaderConfigurations
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import app.media2.Bucket
import kotlinx.coroutines.flow.Flow

internal class GalleryRepository(
    context: Context,
    private val appId: String,
    private val serviceUrl: String,
    private val configurations: GalleryLoaderConfigurations,
    private val pagingConfig: PagingConfig = PagingConfig(
        pageSize = 1000,
        prefetchDistance = 500,
        initialLoadSize = 100,
    ),
) {
    private val loader = GalleryLoader.create(
        context = context,
        configurations = configurations,
    )

    fun getPagedMedia(
    ): Flow<PagingData<Media>> {
        return Pager(
            config = pagingConfig,
            pagingSourceFactory = {
                GalleryDataSource(appId, serviceUrl, loader)
            },
        ).flow
    }

    fun filterMedia(bucket: Bucket?): Flow<PagingData<Media>> {
        // With a bucket id, the bucket restricts results and the configured media type applies.
        // Otherwise no bucket is set, and the media type comes from the bucket's own type, or from
        // the configured type when bucket is null.
        if (bucket?.getBucketId() != null) {
            loader.bucket = bucket
            loader.mediaType = configurations.mediaTypeValue
        } else {
            loader.bucket = null
            loader.mediaType = bucket?.getType() ?: configurations.mediaTypeValue
        }

        return getPagedMedia()
    }

    suspend fun fetchAlbums() = loader.getBuckets()

    suspend fun fetchLoadState() = loader.getMediaCount()
}
