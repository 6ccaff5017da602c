package com.navercorp.android.fennonia.network.services

import app.map.search.AutoCompleteResponse
import app.map.search.AutoCompleteResult
import app.map.search.CoordToAddrResult
import app.map.search.GeocodeResponse
import app.map.search.LocalCoordinateResult
import app.map.search.LocalCoordinatesResult
import app.map.search.NaverStaticMapResult
import app.map.search.NearbySearchResponse
import app.map.search.SearchPlaceResult
import app.map.search.StaticMapResponse
import app.map.search.TextSearchResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Relative paths resolve against the base URL, with appCode as the first segment. Query map values
 * are sent in their string form.
 */
interface LocationService {

    @GET("api/{appCode}/v1/map/naver/addresses")
    suspend fun getNaverMapSearchCoordToAddr(
        @Path("appCode") appCode: String,
        @QueryMap coord: Map<String, @JvmSuppressWildcards Any>
    ): List<CoordToAddrResult>

    @GET("api/{appCode}/v1/map/naver/places")
    suspend fun getNaverMapSearchPlace(
        @Path("appCode") appCode: String,
        @QueryMap places: Map<String, @JvmSuppressWildcards Any>
    ): SearchPlaceResult

    @GET("api/{appCode}/v1/map/naver/location/kr")
    suspend fun getIsLocalCoordinate(
        @Path("appCode") appCode: String,
        @QueryMap queryMap: Map<String, @JvmSuppressWildcards Any>
    ): LocalCoordinateResult

    /**
     * Each list element becomes a repeated coordinates parameter, so two pairs give
     * coordinates=a&coordinates=b.
     */
    @GET("api/{appCode}/v1/map/naver/locations/kr")
    suspend fun getIsLocalCoordinates(
        @Path("appCode") appCode: String,
        @Query("coordinates") coordinatePairList: List<String>
    ): List<LocalCoordinatesResult>

    @GET("api/{appCode}/v1/map/naver/place/ac")
    suspend fun getNaverMapAutoComplete(
        @Path("appCode") appCode: String,
        @QueryMap query: Map<String, @JvmSuppressWildcards Any>
    ): AutoCompleteResult

    /**
     * A null markers list omits the parameter. A non-null one repeats markers once per element.
     */
    @GET("api/{appCode}/v2/map/naver/staticmap")
    suspend fun getNaverStaticMap(
        @Path("appCode") appCode: String,
        @Query("markers") markers: List<String>?,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): NaverStaticMapResult

    @GET("api/{appCode}/v1/map/google/place/ac")
    suspend fun getGProxyAutoComplete(
        @Path("appCode") appCode: String,
        @QueryMap query: Map<String, @JvmSuppressWildcards Any>
    ): AutoCompleteResponse

    /**
     * Shares its endpoint with the overload below. This one geocodes by latitude and longitude,
     * plus extra query entries.
     */
    @GET("api/{appCode}/v1/map/google/geocode")
    suspend fun getGProxyGeocode(
        @Path("appCode") appCode: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @QueryMap query: Map<String, @JvmSuppressWildcards Any>
    ): GeocodeResponse

    /**
     * Looks up by place_id instead of coordinates. Its String parameter types tell this overload
     * apart.
     */
    @GET("api/{appCode}/v1/map/google/geocode")
    suspend fun getGProxyGeocode(
        @Path("appCode") appCode: String,
        @Query("place_id") placeId: String,
        @Query("language") language: String
    ): GeocodeResponse

    @GET("api/{appCode}/v1/map/google/text/locations")
    suspend fun getGProxySearchText(
        @Path("appCode") appCode: String,
        @QueryMap query: Map<String, @JvmSuppressWildcards Any>
    ): TextSearchResponse

    @GET("api/{appCode}/v1/map/google/nearby/locations")
    suspend fun getGProxySearchNearBy(
        @Path("appCode") appCode: String,
        @QueryMap query: Map<String, @JvmSuppressWildcards Any>
    ): NearbySearchResponse

    /**
     * serviceId is always sent. markers and iconUrls are each omitted when null.
     */
    @GET("api/{appCode}/v1/map/google/staticmap")
    suspend fun getGProxyStaticMap(
        @Path("appCode") appCode: String,
        @Query("serviceId") serviceId: String,
        @Query("markers") markers: List<String>?,
        @Query("iconUrls") iconUrls: List<String>?,
        @QueryMap param: Map<String, @JvmSuppressWildcards Any>
    ): StaticMapResponse
}
