/*
 * Declares RxJava Retrofit calls that search for, or fetch recommended, content items such as
 * books, broadcasts, movies, music, news, photos, shopping items and shows. Each returns a cold
 * Single: the HTTP request starts on subscription, the body is decoded into a list wrapper, and
 * failures arrive through onError. Search calls pair a free-text term with a QueryMap of extra
 * options, while recommend calls send only the map. Every path is relative to the Retrofit base
 * URL with appCode substituted.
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

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface FennoNiaMaterialService {

    /**
     * For example, appCode a, term cat and map page=2,size=20 issue GET
     * api/a/v1/material/books?q=cat&page=2&size=20.
     */
    @GET("api/{appCode}/v1/material/books")
    fun requestBookList(@Path("appCode") appCode: String,
                        @Query("q") searchText: String,
                        @QueryMap queryMap: Map<String, String>): Single<MaterialList<MaterialBook>>

    /**
     * The best-seller list is chosen by path alone, so any paging or filtering has to travel in
     * queryMap.
     */
    @GET("api/{appCode}/v1/material/books/best-seller")
    fun requestBookRecommend(@Path("appCode") appCode: String,
                             @QueryMap queryMap: Map<String, String>): Single<MaterialList<MaterialBook>>

    @GET("api/{appCode}/v1/material/broadcast")
    fun requestBroadcastList(@Path("appCode") appCode: String,
                             @Query("q") searchText: String,
                             @QueryMap queryMap: Map<String, String>): Single<MaterialList<MaterialBroadcast>>

    @GET("api/{appCode}/v1/material/broadcast/recommend")
    fun requestBroadcastRecommend(@Path("appCode") appCode: String,
                                  @QueryMap queryMap: Map<String, String>): Single<MaterialList<MaterialBroadcast>>

    @GET("api/{appCode}/v1/material/movies")
    fun requestMovieList(@Path("appCode") appCode: String,
                         @Query("q") searchText: String,
                         @QueryMap queryMap: Map<String, String>): Single<MaterialList<MaterialMovie>>

    @GET("api/{appCode}/v1/material/movies/box-office")
    fun requestMovieRecommend(@Path("appCode") appCode: String,
                              @QueryMap queryMap: Map<String, String>): Single<MaterialList<MaterialMovie>>

    @GET("api/{appCode}/v1/material/musics")
    fun requestMusicList(@Path("appCode") appCode: String,
                         @Query("q") searchText: String,
                         @QueryMap queryMap: Map<String, String>): Single<MaterialList<MaterialMusic>>

    @GET("api/{appCode}/v1/material/musics/new")
    fun requestMusicRecommend(@Path("appCode") appCode: String,
                              @QueryMap queryMap: Map<String, String>): Single<MaterialList<MaterialMusic>>

    /**
     * Takes no QueryMap and returns MaterialNewsDetailList directly. For example, oid 1 and aid 2
     * give GET api/{appCode}/v1/material/news/detail?oid=1&aid=2.
     */
    @GET("api/{appCode}/v1/material/news/detail")
    fun requestNewsDetail(@Path("appCode") appCode: String,
                          @Query("oid") oid: String,
                          @Query("aid") aid: String): Single<MaterialNewsDetailList>

    @GET("api/{appCode}/v1/material/news")
    fun requestNewsList(@Path("appCode") appCode: String,
                        @Query("q") searchText: String,
                        @QueryMap queryMap: Map<String, String>): Single<MaterialList<MaterialNews>>

    @GET("api/{appCode}/v1/material/news/popular")
    fun requestNewsRecommend(@Path("appCode") appCode: String,
                             @QueryMap queryMap: Map<String, String>): Single<MaterialList<MaterialNews>>

    /**
     * The term is sent under query rather than q, and the result is MaterialPhotoList, not a
     * MaterialList wrapper.
     */
    @GET("api/{appCode}/v1/images")
    fun requestPhotoList(@Path("appCode") appCode: String,
                         @Query("query") searchText: String,
                         @QueryMap queryMap: Map<String, String>): Single<MaterialPhotoList>

    @GET("api/{appCode}/v1/images/recommend")
    fun requestPhotoRecommend(@Path("appCode") appCode: String,
                              @QueryMap queryMap: Map<String, String>): Single<MaterialPhotoList>

    /**
     * There is no recommend counterpart for shopping items in this interface.
     */
    @GET("api/{appCode}/v1/material/shopping/items")
    fun requestShoppingList(@Path("appCode") appCode: String,
                            @Query("q") searchText: String,
                            @QueryMap queryMap: Map<String, String>): Single<MaterialList<MaterialShopping>>

    @GET("api/{appCode}/v1/material/show")
    fun requestShowList(@Path("appCode") appCode: String,
                        @Query("q") searchText: String,
                        @QueryMap queryMap: Map<String, String>): Single<MaterialList<MaterialShow>>

    @GET("api/{appCode}/v1/material/show/recommend")
    fun requestShowRecommend(@Path("appCode") appCode: String,
                             @QueryMap queryMap: Map<String, String>): Single<MaterialList<MaterialShow>>
}
