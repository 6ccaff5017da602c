/*
 * Builds and sends the player's HTTP requests for live waiting and watching status, secure VOD
 * keys and VOD play info, then parses the replies. Each request adds addPop to its URI, sends it
 * with httpGet or httpPost (passing the HMAC value when an HmacUri supplies one) and runs it as an
 * RxJava Single. The body is mapped through Gson, org.json or MPDParser, with subscription on IO
 * and delivery on the UI thread. Both play-info calls merge caller queries with their defaults
 * through queryParametersOf. The JSON helpers all go through GsonHolder.withGson.
 */
package com.naver.prismplayer.api

import io.reactivex.Single
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.api.live.LiveWaitingResponse
import com.naver.prismplayer.api.live.LiveWatchingResponse
import com.naver.prismplayer.api.playinfo.PlayInfo
import com.naver.prismplayer.api.playinfo.dash.MPD
import com.naver.prismplayer.api.playinfo.dash.MPDParser
import com.naver.prismplayer.api.playinfo.playApiErrorOf
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.HmacUri
import com.naver.prismplayer.utils.appendQueryParameters
import com.naver.prismplayer.utils.buildUri
import com.naver.prismplayer.utils.subscribeIoObserveUi
import com.naver.prismplayer.utils.observeOnUi
import com.naver.prismplayer.utils.observeOnIo
import com.naver.prismplayer.utils.subscribeOnIo
import com.naver.prismplayer.utils.localeToString
import feature.FeatureFlags
import org.json.JSONObject
import java.lang.reflect.Type
import java.math.BigInteger
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Bounds the request twice: by connect and read timeouts on the socket, and by an Rx timeout on
 * the whole Single. The Rx timeout fails with a TimeoutException after apiTimeoutMillis (default
 * 15000 ms) even while the body is still arriving.
 */
fun requestLiveWaiting(url: HmacUri, apiTimeoutMillis: Int = 15_000): Single<LiveWaitingResponse> {
    return url.uri.addPop()
        .httpGet(
            hmac = url.hmacValue,
            connectTimeoutMillis = apiTimeoutMillis,
            readTimeoutMillis = apiTimeoutMillis,
            logging = "OLive@Waiting"
        )
        .executeAsSingle()
        .timeout(apiTimeoutMillis.toLong(), TimeUnit.MILLISECONDS)
        .map { parseJson(it.body, LiveWaitingResponse::class.java) }
        .subscribeOnIo()
        .observeOnUi()
}

/**
 * Returns the request unexecuted, so callers choose how to run it. trimMargin strips the leading
 * "|" prefixes, so first=true and quality="720p" give a body starting {"first": true, "quality":
 * "720p". A null playerType is sent as "neon_and".
 */
fun requestLiveWatching(
        url: HmacUri,
        first: Boolean,
        quality: String,
        playerType: String? = null,
        apiTimeoutMillis: Int = 15_000
): HttpRequest =
        url.uri.addPop()
                .httpPost(headers = Http.headers(contentType = "application/json"), body = """{
            |"first": $first,
            |"quality": "$quality",
            |"osType" : "ANDROID",
            |"playerType" : "${playerType?.let { it } ?: "neon_and" }"
        |}""".trimMargin(),
                        hmac = url.hmacValue,
                        connectTimeoutMillis = apiTimeoutMillis,
                        readTimeoutMillis = apiTimeoutMillis,
                        logging = "Live@Watching")


/**
 * Adds execution, the overall Rx timeout and Gson parsing into LiveWatchingResponse to the request
 * that requestLiveWatching builds.
 */
fun requestLiveWatchingSingle(
        url: HmacUri,
        first: Boolean,
        quality: String,
        playerType: String? = null,
        apiTimeoutMillis: Int = 15_000
): Single<LiveWatchingResponse> =
        requestLiveWatching(url, first, quality, playerType, apiTimeoutMillis)
                .executeAsSingle()
                .timeout(apiTimeoutMillis.toLong(), TimeUnit.MILLISECONDS)
                .map { parseJson(it.body, LiveWatchingResponse::class.java) }
                .subscribeOnIo()
                .observeOnUi()

fun requestSecureVodKey(url: String): Single<String> =
        url.addPop()
                .httpGet(logging = "VOD@SecureVodKey")
                .executeAsSingle()
                .map {
                    // Reads the string at data.value. A missing "data" or "value" key makes
                    // org.json throw JSONException, which reaches the subscriber as an error.
                    JSONObject(it.body).getJSONObject("data").getString("value")
                }
                .subscribeIoObserveUi()

fun requestVodPlayApi3(
        videoId: String,
        key: String,
        sid: Int = PrismPlayer.requireConfig().serviceId,
        pid: String = PrismPlayer.requireConfig().preferenceValue,
        adi: String? = null,
        adu: String? = null,
        etd: String? = null,
        prv: Boolean = false,
        aeds: String? = null,
        region: String? = null,
        glad: Boolean = FeatureFlags.gladPlay,
        lc: String? = Locale.getDefault().localeToString(),
        apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
        customQueries: Map<String, Any>? = null
): Single<MPD> {
    // uriOf returns null for a stage, version and region it cannot serve. The call then fails at
    // once with UnsupportedOperationException and nothing is sent.
    val uri = VodPlayUri.uriOf(
            apiStage = apiStage,
            version = 3,
            region = region
    ) ?: return Single.error(UnsupportedOperationException())

    return uri.uri.buildUri {
        // prv switches between the preview and playback resources for the same videoId.
        appendEncodedPath(if (prv) "v1/preview/$videoId" else "v1/playback/$videoId")
        // drm is set to "Widevine" only when aeds is non-null and non-empty. For example, aeds=""
        // gives drm=null while aeds is still passed as "".
        val queries = queryParametersOf(
                customQueries, mapOf(
                "devt" to "neon_and", "key" to key, "sid" to sid,
                "pid" to pid, "adi" to adi, "adu" to adu, "etd" to etd,
                "drm" to aeds?.takeIf { it.isNotEmpty() }?.let { "Widevine" },
                "aeds" to aeds, "lc" to lc
        ))
        // Each map entry becomes a Pair and is spread into the vararg call.
        appendQueryParameters(*queries.toList().toTypedArray())
    }.addPop()
            .httpGet(
                    hmac = uri.hmacValue, logging = "VOD@PlayInfo3",
                    headers = Http.headers(extras = mapOf("Accept" to "application/xml"))
            )
            .executeAsSingle()
            .observeOnIo()
            .map { 200 to it.body }
            .onErrorResumeNext {
                // An HttpException is turned into a (code, body) pair, so an error response's body
                // still goes to the parser. The later map reads only the body, never the status
                // code.
                when (it) {
                    is HttpException -> Single.just(it.code to it.body)
                    else -> Single.error(it)
                }
            }.map { result ->
                if (result.second.isEmpty()) throw playApiErrorOf("UNKNOWN")
                // An empty body, whether from success or an HTTP error, becomes the UNKNOWN play
                // API error before any parsing. Otherwise the XML is parsed with "" as the first
                // argument.
                MPDParser().parse("", result.second)
            }.subscribeIoObserveUi()
}

fun requestVodPlayInfo(
        videoId: String,
        key: String,
        sid: Int = PrismPlayer.requireConfig().serviceId,
        pid: String = PrismPlayer.requireConfig().preferenceValue,
        adi: String? = null,
        adu: String? = null,
        etd: String? = null,
        prv: Boolean = false,
        aeds: String? = null,
        region: String? = null,
        glad: Boolean = FeatureFlags.gladPlay,
        lc: String? = Locale.getDefault().localeToString(),
        apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
        customQueries: Map<String, Any>? = null
): Single<PlayInfo> {
    // Uses version 2 of the play URI and expects JSON, where requestVodPlayApi3 uses version 3 and
    // XML.
    val uri = VodPlayUri.uriOf(
            apiStage = apiStage,
            version = 2,
            region = region
    ) ?: return Single.error(UnsupportedOperationException())

    return uri.uri.buildUri {
        appendEncodedPath("vod/play/v2.0/$videoId")
        // Unlike the v3 call, this one sends prv as "Y" or "N" and sends adt="glad" only when glad
        // is true.
        val queries = queryParametersOf(
                customQueries, mapOf(
                "devt" to "neon_and", "key" to key, "sid" to sid,
                "pid" to pid, "adi" to adi, "adu" to adu, "etd" to etd,
                "prv" to if (prv) "Y" else "N",
                "drm" to aeds?.takeIf { it.isNotEmpty() }?.let { "Widevine" },
                "aeds" to aeds,
                "adt" to if (glad) "glad" else null,
                "lc" to lc
        ))
        appendQueryParameters(*queries.toList().toTypedArray())
    }.addPop()
            .httpGet(
                    hmac = uri.hmacValue, logging = "VOD@PlayInfo",
                    headers = Http.headers(extras = mapOf("Accept" to "application/json"))
            )
            .executeAsSingle()
            .map { response -> parseJson(response.body, PlayInfo::class.java) }
            .subscribeOnIo()
            .observeOnUi()
}

// Default queries are put last, so they override custom ones with the same key.
fun queryParametersOf(customQueries: Map<String, Any>?, defaultQueries: Map<String, Any?>): Map<String, Any?> {
    // Example: custom {"sid": 1, "foo": "x"} with defaults {"sid": 2} gives {"sid": 2, "foo":
    // "x"}. Null default values are kept as entries.
    return mutableMapOf<String, Any?>().apply {
        customQueries?.let { putAll(it) }
        putAll(defaultQueries)
    }
}

/**
 * Takes a Type so generic targets such as parameterized lists can be parsed. The result is cast to
 * T without a check.
 */
fun <T> parseJson(json: String, type: Type): T =
        GsonHolder.withGson { it.fromJson<T>(json, type) }

fun <T> parseJson(json: String, clazz: Class<T>): T =
        GsonHolder.withGson { it.fromJson(json, clazz) }

fun toJson(src: Any, type: Type? = null): String =
        GsonHolder.withGson {
            // An explicit type makes Gson serialize src as that declared type instead of its
            // runtime class.
            if (type != null) it.toJson(src, type) else it.toJson(src)
        }

/**
 * asJsonObject throws IllegalStateException when src serializes to a non-object, such as a plain
 * string or a list.
 */
fun toJsonObject(src: Any): JsonObject =
        GsonHolder.withGson { it.toJsonTree(src).asJsonObject }

fun toJsonString(src: JsonObject): String =
        GsonHolder.withGson { it.toJson(src) }

/**
 * Unsigned values are widened to the next larger signed type so their full range survives. ULong
 * goes through its decimal string into BigInteger, so ULong.MAX_VALUE stays 18446744073709551615
 * rather than -1. Any other type gives null.
 */
fun toJsonPrimitive(value: Any): JsonPrimitive? {
    return when (value) {
        is Byte -> JsonPrimitive(value)
        is UByte -> JsonPrimitive(value.toShort())
        is Short -> JsonPrimitive(value)
        is UShort -> JsonPrimitive(value.toInt())
        is Int -> JsonPrimitive(value)
        is UInt -> JsonPrimitive(value.toLong())
        is Long -> JsonPrimitive(value)
        is ULong -> JsonPrimitive(BigInteger(value.toString()))
        is Boolean -> JsonPrimitive(value)
        is String -> JsonPrimitive(value)
        is Char -> JsonPrimitive(value)
        is Float -> JsonPrimitive(value)
        is Double -> JsonPrimitive(value)
        else -> null
    }
}
