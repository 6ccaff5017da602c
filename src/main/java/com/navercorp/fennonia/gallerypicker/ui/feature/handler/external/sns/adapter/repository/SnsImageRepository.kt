/*
 * Exposes SNS media for one external picker as a cached Paging flow. A single API client, built
 * from the key, is shared by every data source the Pager creates. On each invalidation the Pager
 * builds a fresh SnsImageDataSource, so the cursor starts over.
 */
package com.navercorp.fennonia.gallerypicker.ui.feature.handler.external.sns.adapter.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.navercorp.android.fennonia.network.apis.GalleryPickerApi
import com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.external.sns.model.SnsImage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class SnsImageRepository(
        private val scope: CoroutineScope,
        private val externalPicker: ExternalPicker,
        apiKey: String
) {
    /**
     * Requests 30 items per page and starts the next load when the list is within 15 items of its
     * loaded end.
     */
    private val pagingConfig = PagingConfig(
            pageSize = 30,
            prefetchDistance = 15,
            enablePlaceholders = true,
            initialLoadSize = 30
    )
    private val api = GalleryPickerApi(apiKey)

    /**
     * Each call builds a new Pager, so separate calls do not share loaded pages. cachedIn keeps
     * pages until the scope is cancelled.
     */
    fun load(): Flow<PagingData<SnsImage>> {
        return Pager(
                config = pagingConfig,
                pagingSourceFactory = { SnsImageDataSource(externalPicker, api) }
        )
                .flow
                .cachedIn(scope)
    }
}
