/*
 * Declares Retrofit GET endpoints for place search, autocomplete, geocoding, locality checks and
 * static maps, split into map/naver and map/google route families under api/{appCode}. The path
 * placeholder is named appCode, but each method binds it from a serviceCode argument. Most methods
 * take an open QueryMap of extra parameters, whose values are typed Any and written out in their
 * toString form.
 */
package com.navercorp.android.fennonia.network.services

import com.navercorp.android.fennonia.network.model.location.GProxyAutoCompleteResult
import com.navercorp.android.fennonia.network.model.location.NaverMapAutoCompleteResult
import app.map.search.CoordToAddrResult
import com.navercorp.android.fennonia.network.model.location.GProxyGeocodeResult
import com.navercorp.android.fennonia.network.model.location.IsLocalCoordinateResult
import com.navercorp.android.fennonia.network.model.location.IsLocalCoordinatesResult
import com.navercorp.android.fennonia.network.model.location.NaverMapStaticMapResult
import com.navercorp.android.fennonia.network.model.location.GProxySearchNearbyResult
import com.navercorp.android.fennonia.network.model.location.NaverMapSearchPlaceResult
import com.navercorp.android.fennonia.network.model.location.GProxyStaticMapResult
import com.navercorp.android.fennonia.network.model.location.GProxyMapSearchTextResult
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface LocationService {

    @GET("api/{appCode}/v1/map/naver/addresses")
    suspend fun getNaverMapSearchCoordToAddr(
        @Path("appCode") serviceCode: String,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): List<CoordToAddrResult>

    @GET("api/{appCode}/v1/map/naver/places")
    suspend fun getNaverMapSearchPlace(
        @Path("appCode") serviceCode: String,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): NaverMapSearchPlaceResult

    @GET("api/{appCode}/v1/map/naver/location/kr")
    suspend fun getIsLocalCoordinate(
        @Path("appCode") serviceCode: String,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): IsLocalCoordinateResult

    /**
     * Each list entry becomes its own coordinates parameter, so two entries are sent as
     * coordinates=a&coordinates=b.
     */
    @GET("api/{appCode}/v1/map/naver/locations/kr")
    suspend fun getIsLocalCoordinates(
        @Path("appCode") serviceCode: String,
        @Query("coordinates") coordinates: List<String>
    ): List<IsLocalCoordinatesResult>

    @GET("api/{appCode}/v1/map/naver/place/ac")
    suspend fun getNaverMapAutoComplete(
        @Path("appCode") serviceCode: String,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): NaverMapAutoCompleteResult

    /**
     * A null markers list drops that parameter entirely, and any given markers and the extra map
     * are both appended to the query.
     */
    @GET("api/{appCode}/v2/map/naver/staticmap")
    suspend fun getNaverStaticMap(
        @Path("appCode") serviceCode: String,
        @Query("markers") markers: List<String>?,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): NaverMapStaticMapResult

    @GET("api/{appCode}/v1/map/google/place/ac")
    suspend fun getGProxyAutoComplete(
        @Path("appCode") serviceCode: String,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): GProxyAutoCompleteResult

    /**
     * This overloads the next method on the same route, and this form geocodes a latitude and
     * longitude pair plus extra parameters.
     */
    @GET("api/{appCode}/v1/map/google/geocode")
    suspend fun getGProxyGeocode(
        @Path("appCode") serviceCode: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): GProxyGeocodeResult

    /**
     * This form looks up a place by its place_id and asks for results in the given language.
     */
    @GET("api/{appCode}/v1/map/google/geocode")
    suspend fun getGProxyGeocode(
        @Path("appCode") serviceCode: String,
        @Query("place_id") placeId: String,
        @Query("language") language: String
    ): GProxyGeocodeResult

    /**
     * The text search here and the nearby search below share the same open-map shape and differ
     * only by route.
     */
    @GET("api/{appCode}/v1/map/google/text/locations")
    suspend fun getGProxySearchText(
        @Path("appCode") serviceCode: String,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): GProxyMapSearchTextResult

    @GET("api/{appCode}/v1/map/google/nearby/locations")
    suspend fun getGProxySearchNearBy(
        @Path("appCode") serviceCode: String,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): GProxySearchNearbyResult

    /**
     * appKey is sent under the serviceId query name, and markers and iconUrls each repeat once per
     * element and are left out when null.
     */
    @GET("api/{appCode}/v1/map/google/staticmap")
    suspend fun getGProxyStaticMap(
        @Path("appCode") serviceCode: String,
        @Query("serviceId") appKey: String,
        @Query("markers") markers: List<String>?,
        @Query("iconUrls") iconUrls: List<String>?,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): GProxyStaticMapResult
}
