/*
 * Declares Retrofit GET endpoints for searching and browsing content by category: books,
 * broadcasts, movies, music, news, photos, shopping, shows and travel. Most categories come as a
 * pair: a recommend-style route with no search text, and a search route that sends the text as q.
 * Both decode into a MaterialList of that category's item type. Extra paging or filter options go
 * through the QueryMap, whose String values need no @JvmSuppressWildcards because String is final.
 */
package com.navercorp.android.fennonia.network.services

import com.navercorp.android.fennonia.network.model.material.MaterialBook
import com.navercorp.android.fennonia.network.model.material.MaterialBroadcast
import com.navercorp.android.fennonia.network.model.material.MaterialList
import com.navercorp.android.fennonia.network.model.material.MaterialMovie
import com.navercorp.android.fennonia.network.model.material.MaterialMusic
import com.navercorp.android.fennonia.network.model.material.MaterialNews
import com.navercorp.android.fennonia.network.model.material.MaterialNewsDetailList
import com.navercorp.android.fennonia.network.model.material.MaterialPhotoList
import com.navercorp.android.fennonia.network.model.material.MaterialShopping
import com.navercorp.android.fennonia.network.model.material.MaterialShow
import com.navercorp.android.fennonia.network.model.material.MaterialTravel
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface MaterialService {
    /**
     * Returns the best-seller list without search text, with paging and filters carried in the
     * map.
     */
    @GET("api/{appCode}/v1/material/books/best-seller")
    suspend fun requestBookRecommend(
        @Path("appCode") appCode: String,
        @QueryMap query: Map<String, String>
    ): MaterialList<MaterialBook>

    /**
     * The search text goes out as q, and a q key also present in the map would be sent as a second
     * value rather than replacing it.
     */
    @GET("api/{appCode}/v1/material/books")
    suspend fun requestBookList(
        @Path("appCode") appCode: String,
        @Query("q") text: String,
        @QueryMap query: Map<String, String>
    ): MaterialList<MaterialBook>

    @GET("api/{appCode}/v1/material/broadcast/recommend")
    suspend fun requestBroadcastRecommend(
        @Path("appCode") appCode: String,
        @QueryMap query: Map<String, String>
    ): MaterialList<MaterialBroadcast>

    @GET("api/{appCode}/v1/material/broadcast")
    suspend fun requestBroadcastList(
        @Path("appCode") appCode: String,
        @Query("q") text: String,
        @QueryMap query: Map<String, String>
    ): MaterialList<MaterialBroadcast>

    /**
     * Unlike the other recommend routes, box-office takes no QueryMap, so it cannot be paged or
     * filtered through this call.
     */
    @GET("api/{appCode}/v1/material/movies/box-office")
    suspend fun requestMovieRecommend(
        @Path("appCode") appCode: String
    ): MaterialList<MaterialMovie>

    @GET("api/{appCode}/v1/material/movies")
    suspend fun requestMovieList(
        @Path("appCode") appCode: String,
        @Query("q") text: String,
        @QueryMap query: Map<String, String>
    ): MaterialList<MaterialMovie>

    @GET("api/{appCode}/v1/material/musics/new")
    suspend fun requestMusicRecommend(
        @Path("appCode") appCode: String,
        @QueryMap query: Map<String, String>
    ): MaterialList<MaterialMusic>

    @GET("api/{appCode}/v1/material/musics")
    suspend fun requestMusicList(
        @Path("appCode") appCode: String,
        @Query("q") text: String,
        @QueryMap query: Map<String, String>
    ): MaterialList<MaterialMusic>

    @GET("api/{appCode}/v1/material/news/popular")
    suspend fun requestNewsRecommend(
        @Path("appCode") appCode: String,
        @QueryMap query: Map<String, String>
    ): MaterialList<MaterialNews>

    @GET("api/{appCode}/v1/material/news")
    suspend fun requestNewsList(
        @Path("appCode") appCode: String,
        @Query("q") text: String,
        @QueryMap query: Map<String, String>
    ): MaterialList<MaterialNews>

    /**
     * Fetches one article by its office and article ids, sent as oid and aid, into a
     * MaterialNewsDetailList rather than a MaterialList.
     */
    @GET("api/{appCode}/v1/material/news/detail")
    suspend fun requestNewsDetail(
        @Path("appCode") appCode: String,
        @Query("oid") officeId: String,
        @Query("aid") articleId: String
    ): MaterialNewsDetailList

    /**
     * Photos use their own MaterialPhotoList result, and photo search below names its text
     * parameter query instead of q.
     */
    @GET("api/{appCode}/v1/images/recommend")
    suspend fun requestPhotoRecommend(
        @Path("appCode") appCode: String,
        @QueryMap query: Map<String, String>
    ): MaterialPhotoList

    /**
     * A "query" key in the map would be sent in addition to text, not in place of it.
     */
    @GET("api/{appCode}/v1/images")
    suspend fun requestPhotoList(
        @Path("appCode") appCode: String,
        @Query("query") text: String,
        @QueryMap query: Map<String, String>
    ): MaterialPhotoList

    /**
     * Shopping has only this search route, with no recommend counterpart.
     */
    @GET("api/{appCode}/v1/material/shopping/items")
    suspend fun requestShoppingList(
        @Path("appCode") appCode: String,
        @Query("q") text: String,
        @QueryMap query: Map<String, String>
    ): MaterialList<MaterialShopping>

    @GET("api/{appCode}/v1/material/show/recommend")
    suspend fun requestShowRecommend(
        @Path("appCode") appCode: String,
        @QueryMap query: Map<String, String>
    ): MaterialList<MaterialShow>

    @GET("api/{appCode}/v1/material/show")
    suspend fun requestShowList(
        @Path("appCode") appCode: String,
        @Query("q") text: String,
        @QueryMap query: Map<String, String>
    ): MaterialList<MaterialShow>

    /**
     * Travel follows the same pair shape, with popular items here and text search as q below.
     */
    @GET("api/{appCode}/v1/material/travel/popular")
    suspend fun requestTravelRecommend(
        @Path("appCode") appCode: String,
        @QueryMap query: Map<String, String>
    ): MaterialList<MaterialTravel>

    @GET("api/{appCode}/v1/material/travel")
    suspend fun requestTravelList(
        @Path("appCode") appCode: String,
        @Query("q") text: String,
        @QueryMap query: Map<String, String>
    ): MaterialList<MaterialTravel>
}
