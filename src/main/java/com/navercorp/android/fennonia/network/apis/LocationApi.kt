/*
 * Wraps LocationService calls for place autocomplete, geocoding, nearby and text search, static
 * map images and local-coordinate checks, building each request's query map from the arguments.
 * Every request carries configuration.appCode, which is read fresh from ApiConfigRegistry on each
 * access. The service itself is created once, on first use, through NetworkServiceFactory. Most
 * methods switch to SeDispatchers.ioDispatcher, and the two searches wrap their call in a flow
 * with retry, so a failing request is repeated after a fixed delay. The companion helpers format
 * marker coordinates and the nearby query.
 */
package com.navercorp.android.fennonia.network.apis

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
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.network.configuration.EditorConfiguration
import com.navercorp.android.fennonia.network.services.LocationService
import editor.config.ApiConfigRegistry
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.withContext

class LocationApi(
    private val configKey: String
) {
    /**
     * This is a getter, not a stored value: each access looks up the registry by configKey, so a
     * call sees whatever config is registered at that moment.
     */
    private val configuration: EditorConfiguration
        get() = ApiConfigRegistry.INSTANCE.getConfig(configKey)
    /**
     * Built on first use and then shared by every method except searchText, which creates its own
     * instance for each attempt.
     */
    private val locationService: LocationService by lazy {
        NetworkServiceFactory.create(
            LocationService::class.java,
            configKey
        )
    }

    /**
     * Runs in the caller's coroutine context with no dispatcher switch.
     */
    suspend fun autoComplete(
        input: String,
        language: String
    ): GProxyAutoCompleteResult =
        locationService.getGProxyAutoComplete(
            serviceCode = configuration.appCode,
            params = mapOf("input" to input, "language" to language)
        )

    /**
     * Calls the same geocode endpoint as geocode, but by coordinates and with the caller's
     * language, on the IO dispatcher.
     */
    suspend fun coordToAddress(
        latitude: Double,
        longitude: Double,
        language: String
    ): GProxyGeocodeResult =
        withContext(SeDispatchers.ioDispatcher) {
            locationService.getGProxyGeocode(
                serviceCode = configuration.appCode,
                latitude = latitude,
                longitude = longitude,
                params = mapOf("language" to language),
            )
        }

    /**
     * Resolves a place id, taking the language from the device's default Locale instead of from a
     * parameter.
     */
    suspend fun geocode(
        placeId: String
    ): GProxyGeocodeResult =
        locationService.getGProxyGeocode(
            serviceCode = configuration.appCode,
            placeId = placeId,
            language = Locale.getDefault().language
        )

    suspend fun searchNearby(
        latitude: Double,
        longitude: Double,
        pageToken: String?
    ): GProxySearchNearbyResult =
        withContext(SeDispatchers.ioDispatcher) {
            // retry(3) allows the first call plus up to three retries, so at most four requests
            // and about six seconds of waiting before the last error reaches the caller.
            val maxAttempts = 3
            val retryDelayMs = 2000L

            flow {
                // The radius 50000 passed here overrides buildNearbyQuery's default of 5000.
                emit(
                    locationService.getGProxySearchNearBy(
                        serviceCode = configuration.appCode,
                        params = buildNearbyQuery(latitude, longitude, 50000, pageToken)
                    )
                )
            }.retry(maxAttempts.toLong()) { _ ->
                delay(retryDelayMs)
                // Returning true retries on any exception, within the retry count, after the
                // delay.
                true
            }.first()
        }

    suspend fun searchText(
        query: String,
        language: String,
        pageToken: String?,
        latitude: Double,
        longitude: Double,
        lastCalledTime: Long
    ): GProxyMapSearchTextResult =
        withContext(SeDispatchers.ioDispatcher) {
            val params = mutableMapOf<String, Any>(
                "query" to query,
                "language" to language
            ).apply {
                // A null or blank token counts as no token, so the first page goes out without
                // pagetoken and without any wait.
                if (!pageToken.isNullOrBlank()) {
                    put("pagetoken", pageToken)

                    // Wait a second when the previous call was less than two seconds ago
                    val currentTime = System.currentTimeMillis()
                    val timeSinceLastCall = currentTime - lastCalledTime
                    // Example: a lastCalledTime 1500 ms ago gives 1500 < 2000, so this waits 1000
                    // ms; a lastCalledTime of 0 gives a huge gap and no wait. The pause is a flat
                    // second, not the rest of the two seconds.
                    if (timeSinceLastCall < 2000) {
                        delay(1000)
                    }
                }

                // (0.0, 0.0) means no position: location and a 50000 radius are added only when
                // either coordinate is nonzero.
                if (latitude != 0.0 || longitude != 0.0) {
                    put("location", "$latitude,$longitude")
                    put("radius", 50000)
                }
            }

            val maxAttempts = 3
            val retryDelayMs = 1000L

            flow<GProxyMapSearchTextResult> {
                // This writes into the params map built above, in place, so every retry sends the
                // current timestamp instead of the one from the first attempt.
                params["dummy"] = System.currentTimeMillis()
                // A new service instance is created on each attempt here, instead of reusing
                // locationService.
                emit(
                    NetworkServiceFactory.create(LocationService::class.java, configKey)
                        .getGProxySearchText(configuration.appCode, params)
                )
            }.retry(maxAttempts.toLong()) { _ ->
                delay(retryDelayMs)
                true
            }.first()
        }

    suspend fun staticMap(
        width: Int,
        height: Int,
        markers: List<Pair<Double, Double>>,
        iconUrls: List<String>?,
        language: String
    ): GProxyStaticMapResult = withContext(SeDispatchers.ioDispatcher) {
        val params: MutableMap<String, Any> = mutableMapOf<String, Any>(
            "size" to "${width}x${height}",
            "language" to language,
        ).apply {
            // With exactly one marker, the map is centered on it at zoom 17; with zero or several
            // markers, no center or zoom is sent.
            if (markers.size == 1) {
                // Locale.ENGLISH keeps a dot as the decimal separator, and %f gives six decimals,
                // e.g. (37.5, 127.0) becomes "37.500000,127.000000".
                val center = String.format(Locale.ENGLISH, "%f,%f", markers[0].first, markers[0].second)
                put("center", center)
                put("zoom", 17)
            }
        }

        // iconUrls is cut to the marker count, so when it is not null it must hold at least
        // markers.size entries, or subList throws.
        locationService.getGProxyStaticMap(
            serviceCode = configuration.appCode,
            appKey = configuration.serviceId,
            markers = toCoordinateStrings(markers),
            iconUrls = iconUrls?.subList(0, markers.size),
            params = params
        )
    }

    /**
     * Runs in the caller's context. The center uses Double's default string form, not the fixed
     * six decimals of toCoordinateStrings.
     */
    suspend fun centerStaticMap(
        width: Int,
        height: Int,
        center: Pair<Double, Double>,
        zoom: Int,
        scale: Int,
        language: String
    ): GProxyStaticMapResult = locationService.getGProxyStaticMap(
        serviceCode = configuration.appCode,
        appKey = configuration.serviceId,
        markers = null,
        iconUrls = null,
        params = mapOf(
            "center" to "${center.first},${center.second}",
            "zoom" to zoom,
            "size" to "${width}x${height}",
            "scale" to scale,
            "language" to language
        )
    )

    suspend fun isLocalCoordinate(
        latitude: Double,
        longitude: Double,
    ): IsLocalCoordinateResult = withContext(SeDispatchers.ioDispatcher) {
        locationService.getIsLocalCoordinate(
            serviceCode = configuration.appCode,
            params = mapOf("latitude" to latitude, "longitude" to longitude)
        )
    }

    suspend fun isLocalCoordinates(
        coordinates: List<String>,
    ): List<IsLocalCoordinatesResult> = withContext(SeDispatchers.ioDispatcher) {
        // The coordinates arrive as preformatted strings and are passed through unchanged.
        locationService.getIsLocalCoordinates(
            serviceCode = configuration.appCode,
            coordinates = coordinates
        )
    }

    suspend fun naverMapAutoComplete(
        search: String
    ): NaverMapAutoCompleteResult = withContext(SeDispatchers.ioDispatcher) {
        locationService.getNaverMapAutoComplete(
            serviceCode = configuration.appCode,
            params = mapOf(
                "query" to search
            )
        )
    }

    suspend fun naverMapCoordToAddr(
        latitude: Double,
        longitude: Double,
    ): List<CoordToAddrResult> =
        withContext(SeDispatchers.ioDispatcher) {
            // jibun is always sent as true, and the output format is fixed to json.
            locationService.getNaverMapSearchCoordToAddr(
                serviceCode = configuration.appCode,
                params = mapOf(
                    "output" to "json",
                    "latitude" to latitude,
                    "longitude" to longitude,
                    "jibun" to true
                )
            )
        }

    suspend fun naverSearchPlaceList(
        latitude: Double,
        longitude: Double,
        pageNo: Int,
        pageSize: Int,
        query: String?
    ): NaverMapSearchPlaceResult =
        withContext(SeDispatchers.ioDispatcher) {
            val params = mutableMapOf<String, Any>(
                "latitude" to latitude,
                "longitude" to longitude,
                "page" to pageNo,
                "displayCount" to pageSize
            ).apply {
                // A null or blank query switches to a query-less search with sort 1 and a 4000
                // radius; otherwise the request uses sort 0 with the query and no radius.
                if (query.isNullOrBlank()) {
                    put("useNullQuery", true)
                    put("siteSort", 1)
                    put("radius", 4000)
                } else {
                    put("siteSort", 0)
                    put("useNullQuery", false)
                    put("query", query)
                }
            }

            locationService.getNaverMapSearchPlace(configuration.appCode, params)
        }

    /**
     * Unlike the GProxy staticMap, this stays on the caller's dispatcher.
     */
    suspend fun naverStaticMap(
        width: Int,
        height: Int,
        markers: List<Pair<Double, Double>>
    ): NaverMapStaticMapResult {

        val params: MutableMap<String, Any> = mutableMapOf<String, Any>(
            "width" to width,
            "height" to height,
        ).apply {
            if (markers.size == 1) {
                // Uses Double's default string form, so (37.5, 127.0) becomes "37.5,127.0".
                val center = "${markers[0].first},${markers[0].second}"
                put("center", center)
                put("zoom", 17)
            }
            // Sent on every call, whatever the marker count.
            put("viewSizeRatio", 0.7)
        }

        return locationService.getNaverStaticMap(
            serviceCode = configuration.appCode,
            markers = toCoordinateStrings(markers),
            params = params
        )
    }

    suspend fun naverStaticMapCenter(
        width: Int,
        height: Int,
        center: Pair<Double, Double>,
        zoom: Int
    ): NaverMapStaticMapResult {
        // Only size, center and zoom are sent here, with no markers and no viewSizeRatio, unlike
        // naverStaticMap.
        val params: MutableMap<String, Any> = HashMap()
        params["width"] = width
        params["height"] = height

        val centerText = String.format(Locale.ENGLISH, "%f,%f", center.first, center.second)
        params["center"] = centerText
        params["zoom"] = zoom

        return locationService.getNaverStaticMap(
            serviceCode = configuration.appCode,
            markers = null,
            params = params
        )
    }

    companion object {
        /**
         * Builds a fresh HashMap on each call, so callers never share or mutate the same query
         * map.
         */
        private fun buildNearbyQuery(
            latitude: Double,
            longitude: Double,
            radius: Int = 5000,
            pageToken: String?
        ): Map<String, Any> = HashMap<String, Any>().apply {
            put("radius", radius)
            put("location", "$latitude,$longitude")

            // Uses isNullOrEmpty, so a whitespace-only token is still sent; the dummy timestamp
            // goes only with paged requests.
            if (!pageToken.isNullOrEmpty()) {
                put("pagetoken", pageToken)
                put("dummy", System.currentTimeMillis())
            }
        }

        /**
         * Turns each (latitude, longitude) pair into "lat,lng" with six decimals and a dot
         * separator, keeping the marker order; an empty list gives an empty list.
         */
        private fun toCoordinateStrings(markers: List<Pair<Double, Double>>): List<String> =
            markers.map { (latitude, longitude) ->
                String.format(Locale.ENGLISH, "%f,%f", latitude, longitude)
            }
    }
}
