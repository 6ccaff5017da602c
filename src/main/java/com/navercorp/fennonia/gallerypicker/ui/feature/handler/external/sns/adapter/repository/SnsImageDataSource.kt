/*
 * Loads pages of SNS photos and videos from the gallery picker API by following a server cursor
 * kept inside the instance. The Int page keys are only local counters. Each load sends the
 * provider, the requested count and the stored cursor. It saves the cursor from the response and
 * flattens each photo's attached media into SnsImage items. Because every request depends on the
 * cursor left by the previous one, loads must run in sequence.
 */
package com.navercorp.fennonia.gallerypicker.ui.feature.handler.external.sns.adapter.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.navercorp.android.fennonia.network.apis.GalleryPickerApi
import com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.external.sns.model.SnsImage

/**
 * SNS 사진/동영상을 커서(next)를 사용하여 페이지 처리
 * 커서 값을 멤버 변수로 가지고 있음
 */
class SnsImageDataSource(
        private val externalPicker: ExternalPicker,
        private val api: GalleryPickerApi
) : PagingSource<Int, SnsImage>() {
    /**
     * Null until the first response arrives, so the first request goes out without a next cursor.
     */
    private var nextCursor: String? = null

    companion object {
        const val STARTING_PAGE_INDEX = 0

        private const val PROVIDER_KEY = "provider"
        private const val COUNT_KEY = "count"
        private const val NEXT_KEY = "next"
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SnsImage> {
        val page = params.key ?: STARTING_PAGE_INDEX

        val data = mutableMapOf(
            PROVIDER_KEY to externalPicker.provider,
            COUNT_KEY to "${params.loadSize}"
        ).apply {
            // A null or empty cursor is left out of the request, so the server returns the first
            // page.
            nextCursor?.takeIf { it.isNotEmpty() }?.let { put(NEXT_KEY, it) }
        }

        // Any failure from the call becomes LoadResult.Error, which Paging shows as an error state
        // instead of crashing.
        val response = try {
            api.getSocialPhotosNew(data)
        } catch (e: Throwable) {
            return LoadResult.Error(e)
        }

        // The cursor is stored before the page is returned, so the following load continues from
        // this response.
        nextCursor = response.message.nextCursor
        // One photo can hold several media, so the item count can differ from loadSize.
        val images = response.message.photos.orEmpty()
            .map { it.photo }
            .flatMap { it.attachedMedias.orEmpty() }
            .map { SnsImage.from(it) }
        return LoadResult.Page(
            data = images,
            prevKey = if (page == STARTING_PAGE_INDEX) null else page - 1,
            nextKey = if (images.size >= params.loadSize && !nextCursor.isNullOrEmpty()) page + 1 else null
        )
    }

    /**
     * Refresh always restarts from the first page, since a new instance has no cursor to resume from.
     */
    override fun getRefreshKey(state: PagingState<Int, SnsImage>): Int? {
        return null
    }
}
