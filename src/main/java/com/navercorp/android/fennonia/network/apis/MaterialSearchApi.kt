/*
 * Wraps the material search endpoints for books, broadcasts, movies, music, news, photos,
 * shopping, shows and travel, plus one image copy call, as suspend functions that each run on
 * SeDispatchers.ioDispatcher. Most list methods copy the caller's query map and fill default
 * paging keys only where the caller left them out. They then call a recommend endpoint when the
 * search string is empty and a search endpoint otherwise. Both services and the config values are
 * built lazily for the environment given to the constructor. The photo method builds its own
 * MaterialList from the raw response, including the query map for the next page.
 */
package com.navercorp.android.fennonia.network.apis

import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.network.configuration.SEPhotoInfraConfigs
import com.navercorp.android.fennonia.network.model.PhotoUploadResult
import com.navercorp.android.fennonia.network.model.material.MaterialBook
import com.navercorp.android.fennonia.network.model.material.MaterialBroadcast
import com.navercorp.android.fennonia.network.model.material.MaterialList
import com.navercorp.android.fennonia.network.model.material.MaterialMovie
import com.navercorp.android.fennonia.network.model.material.MaterialMusic
import com.navercorp.android.fennonia.network.model.material.MaterialNews
import com.navercorp.android.fennonia.network.model.material.MaterialNewsDetailList
import com.navercorp.android.fennonia.network.model.material.MaterialPhoto
import com.navercorp.android.fennonia.network.model.material.MaterialShopping
import com.navercorp.android.fennonia.network.model.material.MaterialShow
import com.navercorp.android.fennonia.network.model.material.MaterialTravel
import com.navercorp.android.fennonia.network.services.MaterialService
import com.navercorp.android.fennonia.network.services.FennoNiaService
import editor.config.ApiConfigRegistry
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * The environment string selects both the service instances and the config that supplies appCode
 * and the photo infra settings.
 */
class MaterialSearchApi internal constructor(private val environment: String) {

    /**
     * No service is built until the first request. Kotlin's default lazy is synchronized, so
     * concurrent first calls share one instance.
     */
    private val apiService: MaterialService by lazy {
        NetworkServiceFactory.create(MaterialService::class.java, environment)
    }
    /**
     * This is a separate service from apiService, built with an extra 600L factory argument. It is
     * used only by requestPhotoUploadToPhotoInfra.
     */
    private val photoCopyService: FennoNiaService by lazy {
        NetworkServiceFactory.create(FennoNiaService::class.java, environment, 600L)
    }

    /**
     * These values are read from the registry once on first use and then cached. Later registry
     * changes for this environment are not picked up.
     */
    private val appCode: String by lazy { ApiConfigRegistry.INSTANCE.getConfig(environment).appCode }
    private val photoInfraConfigs: SEPhotoInfraConfigs by lazy { ApiConfigRegistry.INSTANCE.getConfig(environment).photoInfraConfigs }

    /**
     * Caller-supplied values win. For example, {"count":"50"} keeps 50, while an empty map gets
     * "20".
     */
    private fun MutableMap<String, String>.putIfKeyAbsent(key: String, value: String) {
        if (!containsKey(key)) {
            put(key, value)
        }
    }

    /**
     * The caller's map is copied, so defaults never leak back into it. "s"="1" is added only on
     * the recommend path: an empty query gives {count=20, s=1}, while "abc" gives {count=20}.
     */
    suspend fun requestMaterialBookList(searchString: String, queryMap: Map<String, String>): MaterialList<MaterialBook> = withContext(
        SeDispatchers.ioDispatcher) {
        val adjustQueryMap = queryMap.toMutableMap().apply {
            putIfKeyAbsent("count", "20")
        }

        // Only the empty string selects recommendations, so a blank string like " " is still sent
        // as a search.
        if (searchString.isEmpty()) {
            adjustQueryMap.apply {
                putIfKeyAbsent("s", "1")
            }
            apiService.requestBookRecommend(appCode, adjustQueryMap)
        } else {
            apiService.requestBookList(appCode, searchString, adjustQueryMap)
        }
    }

    /**
     * This follows the same default and branching rules as the book method.
     */
    suspend fun requestMaterialBroadcastList(searchString: String, queryMap: Map<String, String>): MaterialList<MaterialBroadcast> = withContext(
        SeDispatchers.ioDispatcher) {
        val adjustQueryMap = queryMap.toMutableMap().apply {
            putIfKeyAbsent("count", "20")
        }

        if (searchString.isEmpty()) {
            adjustQueryMap.apply {
                putIfKeyAbsent("s", "1")
            }
            apiService.requestBroadcastRecommend(appCode, adjustQueryMap)
        } else {
            apiService.requestBroadcastList(appCode, searchString, adjustQueryMap)
        }
    }

    /**
     * The recommend endpoint takes no query map, so with an empty search string every caller key,
     * including count, is dropped.
     */
    suspend fun requestMaterialMovieList(searchString: String, queryMap: Map<String, String>): MaterialList<MaterialMovie> = withContext(
        SeDispatchers.ioDispatcher) {
        if (searchString.isEmpty()) {
            apiService.requestMovieRecommend(appCode)
        } else {
            queryMap.toMutableMap().run {
                putIfKeyAbsent("count", "20")
                apiService.requestMovieList(appCode, searchString, this)
            }
        }
    }

    /**
     * This follows the same default and branching rules as the book method.
     */
    suspend fun requestMaterialMusicList(searchString: String, queryMap: Map<String, String>): MaterialList<MaterialMusic> = withContext(
        SeDispatchers.ioDispatcher) {
        val adjustQueryMap = queryMap.toMutableMap().apply {
            putIfKeyAbsent("count", "20")
        }

        if (searchString.isEmpty()) {
            adjustQueryMap.apply {
                putIfKeyAbsent("s", "1")
            }
            apiService.requestMusicRecommend(appCode, adjustQueryMap)
        } else {
            apiService.requestMusicList(appCode, searchString, adjustQueryMap)
        }
    }

    /**
     * Both ids are passed through unchanged, with no query defaults.
     */
    suspend fun requestMaterialNewsDetail(oid: String, aid:String): MaterialNewsDetailList = withContext(
        SeDispatchers.ioDispatcher) {
        apiService.requestNewsDetail(appCode, oid, aid)
    }

    /**
     * This follows the same default and branching rules as the book method.
     */
    suspend fun requestMaterialNewsList(searchString: String, queryMap: Map<String, String>): MaterialList<MaterialNews> = withContext(
        SeDispatchers.ioDispatcher) {
        val adjustQueryMap = queryMap.toMutableMap().apply {
            putIfKeyAbsent("count", "20")
        }

        if (searchString.isEmpty()) {
            adjustQueryMap.apply {
                putIfKeyAbsent("s", "1")
            }
            apiService.requestNewsRecommend(appCode, adjustQueryMap)
        } else {
            apiService.requestNewsList(appCode, searchString, adjustQueryMap)
        }
    }

    /**
     * Photos use their own paging keys (per_page and page rather than count and s), and these
     * apply to both the recommend and the search path.
     */
    suspend fun requestMaterialPhotoList(searchString: String, queryMap: Map<String, String>): MaterialList<MaterialPhoto> = withContext(
        SeDispatchers.ioDispatcher) {
        val adjustQueryMap = queryMap.toMutableMap().apply {
            putIfKeyAbsent("per_page", "20")
            putIfKeyAbsent("page", "1")
            putIfKeyAbsent("providers", "all")
            putIfKeyAbsent("paid_type", "F")
        }

        val photoList = if (searchString.isEmpty()) {
            apiService.requestPhotoRecommend(appCode, adjustQueryMap)
        } else {
            apiService.requestPhotoList(appCode, searchString, adjustQueryMap)
        }

        // When more results exist, next is the same adjusted map with page incremented, ready to
        // be passed back as queryMap. An absent page becomes "1", so next holds page="2" along
        // with per_page, providers and paid_type. A non-numeric page makes toInt throw, and next
        // becomes null.
        val nextPage = if (photoList.hasMore) {
            try {
                adjustQueryMap.getValue("page").toInt().plus(1).let { nextPage ->
                    adjustQueryMap.apply {
                        put("page", nextPage.toString())
                    }
                }
            } catch (e: Throwable) {
                // A cancelled coroutine must not be reported as a missing next page
                coroutineContext.ensureActive()
                null
            }
        } else {
            null
        }

        // count is the number of items actually returned, and a null result counts as 0. total
        // does not come from the response: it is 100 for recommendations and Int.MAX_VALUE for
        // searches.
        val totalCount = photoList.result?.size ?: 0
        val maxCount = if (searchString.isEmpty()) 100 else Int.MAX_VALUE

        MaterialList(
            count = totalCount,
            total = maxCount,
            items = photoList.result ?: emptyList(),
            next = nextPage
        )
    }

    /**
     * There is no recommend branch here, so an empty search string is still sent to the shopping
     * search endpoint.
     */
    suspend fun requestMaterialShoppingList(searchString: String, queryMap: Map<String, String>): MaterialList<MaterialShopping> = withContext(
        SeDispatchers.ioDispatcher) {
        queryMap.toMutableMap().run {
            putIfKeyAbsent("count", "20")
            apiService.requestShoppingList(appCode, searchString, this)
        }
    }

    /**
     * This follows the same default and branching rules as the book method.
     */
    suspend fun requestMaterialShowList(searchString: String, queryMap: Map<String, String>): MaterialList<MaterialShow> = withContext(
        SeDispatchers.ioDispatcher) {
        val adjustQueryMap = queryMap.toMutableMap().apply {
            putIfKeyAbsent("count", "20")
        }
        if (searchString.isEmpty()) {
            adjustQueryMap.apply {
                putIfKeyAbsent("s", "1")
            }
            apiService.requestShowRecommend(appCode, adjustQueryMap)
        } else {
            apiService.requestShowList(appCode, searchString, adjustQueryMap)
        }
    }

    /**
     * Unlike books or news, "s"="1" is defaulted on both the recommend and the search path.
     */
    suspend fun requestMaterialTravelList(searchString: String, queryMap: Map<String, String>): MaterialList<MaterialTravel> = withContext(
        SeDispatchers.ioDispatcher) {
        val adjustQueryMap = queryMap.toMutableMap().apply {
            putIfKeyAbsent("count", "20")
            putIfKeyAbsent("s", "1")
        }

        if (searchString.isEmpty()) {
            apiService.requestTravelRecommend(appCode, adjustQueryMap)
        } else {
            apiService.requestTravelList(appCode, searchString, adjustQueryMap)
        }
    }

    /**
     * The URL is passed through unchanged, and the service's PhotoUploadResult is returned as is.
     */
    suspend fun requestPhotoUploadToPhotoInfra(photoUrl: String): PhotoUploadResult = withContext(
        SeDispatchers.ioDispatcher) {
        // Whether animated images are refused and the nude filtering skipped comes from the
        // environment's photo infra config.
        photoCopyService.requestExternalImageCopy(
            appCode = appCode,
            targetUrl = photoUrl,
            denyAnimatedImage = photoInfraConfigs.denyAnimatedImage,
            skipXcamFiltering = photoInfraConfigs.skipXcamFiltering
        )
    }
}
