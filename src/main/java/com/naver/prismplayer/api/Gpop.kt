/*
 * Holds the GPOP options for the player process and applies them. Loading reads the stored JSON
 * from preferences, then asks the server with the stored buildDate, and saves any newer body
 * before publishing. onLoaded is the one place that sets options and passes the A/B test config
 * on, and load, apply and resetForTest all reach it. Getters and helpers read that shared options
 * value and fall back to fixed defaults while nothing is loaded. Those helpers cover buffering
 * thresholds, deny lists, playback params and PoP host rewriting.
 */
package com.naver.prismplayer.api

import io.reactivex.Single
import android.annotation.SuppressLint
import android.net.Uri
import com.naver.prismplayer.constant.ServiceId
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.test.AbTest
import com.naver.prismplayer.utils.appendQueryParameters
import com.naver.prismplayer.utils.buildUri
import com.naver.prismplayer.ui.utils.DurationFormatter
import com.naver.prismplayer.utils.subscribeIoObserveUi
import com.naver.prismplayer.utils.getStringOrNull
import com.naver.prismplayer.utils.getLongOrNull
import com.naver.prismplayer.utils.getObject
import com.naver.prismplayer.utils.parseTrimmedUri
import org.json.JSONObject

@SuppressLint("StaticFieldLeak")
object Gpop {
    private val TAG = "Gpop"

    // "pop.host" 형태의 호스트를 (pop, host) 로 나눈다.
    private fun parsePopAndHost(url: String?): Pair<String, String>? {
        if (url == null) return null

        val host = Uri.parse(url).host ?: return null
        val firstDotIndex = host.indexOf('.')
        // A host without a dot gives -1 and is rejected, and so does one that starts with a dot
        // (index 0). For "p1.media.example" the result is ("p1", "media.example").
        if (firstDotIndex <= 0 || firstDotIndex >= host.length) return null

        val pop = host.substring(0, firstDotIndex)
        val remainingHost = host.substring(firstDotIndex + 1)

        return pop to remainingHost
    }

    internal var options: GpopOptions? = null

    /**
     * Options count as loaded if markLoaded is set, even when options is still null, so load()
     * would then skip the fetch.
     */
    val loaded: Boolean get() = markLoaded || options != null
    internal var markLoaded = false

    val neloQoe: Boolean get() = options?.v1?.log?.neloQoe == true

    val enableDeviceInfoLogs: Boolean get() = options?.v1?.log?.deviceInfoLog == true

    val liveCallIntervalAtStarting: Int get() = options?.v1?.live?.callIntervalAtStarting ?: 2

    /**
     * A threshold entry for this exact serviceId wins over the catch-all entry whose serviceId is
     * null. Without either, the caller's default applies. For example, entries {3:8, null:6} give
     * 8 for service 3, 6 for service 7, and 5 if no options are loaded.
     */
    fun bufferingThreshold(serviceId: Int, defaultThreshold: Int = 5): Int {
        val bufferingThreshold = options?.v1?.log?.bufferingThreshold
        val threshold = bufferingThreshold?.find { it.serviceId == serviceId }
            ?: bufferingThreshold?.find { it.serviceId == null }
        return threshold?.bufferingCount
            ?: defaultThreshold
    }

    val criminals: List<Criminal> get() = options?.criminals ?: emptyList()

    val observableUsers: List<String> get() = options?.observableUsers ?: emptyList()

    internal val dvaMetaPolicy: OptionsV1.DvaMetaPolicy?
        get() = options?.v1?.dvaMetaPolicy

    fun load(): Single<Boolean> {
        return load(false)
    }

    /**
     * With force false and options already loaded, no I/O is done. Otherwise the blocking work
     * runs inside Single.create. Every failure path, including NoSuchElementException when neither
     * the server nor the preference gives options, ends as false through onErrorReturn.
     */
    internal fun load(force: Boolean): Single<Boolean> {
        if (force || !loaded) {
            Logger.error(TAG, "GPOP loading...")

            return Single.create<GpopOptions> { emitter ->
                if (emitter.isDisposed) return@create

                // 1. 폰에 저장된 gpop 데이터를 읽는다.
                val storedOptions = loadFromPreference()

                // Each isDisposed check stops the blocking steps once the subscriber is gone, so a
                // cancelled load never writes preferences or emits.
                if (emitter.isDisposed) return@create

                // 2. 서버에서 최신 데이터를 다운로드 받는다.
                val serverLoaded = loadFromServer(storedOptions?.buildDate)

                if (emitter.isDisposed) return@create

                // 3. 서버에서 읽어온 데이터를 저장한다.
                if (serverLoaded != null) {
                    Logger.error(TAG, "Save data from server")
                    // The raw server body is stored, not a re-serialized object, so the next
                    // loadFromPreference parses the same JSON and sends its buildDate.
                    PrismPlayer.requireConfig().preference.putString("gpop", serverLoaded.second)
                }

                if (emitter.isDisposed) return@create

                // 4. 서버에서 읽은 최신 데이터가 없을 경우 로컬에서 읽었던 데이터를 이용
                val gpopOptions = serverLoaded?.first ?: storedOptions

                if (gpopOptions != null) {
                    emitter.onSuccess(gpopOptions)
                } else {
                    emitter.onError(NoSuchElementException())
                }
            }.subscribeIoObserveUi()
                    .doOnSuccess { onLoaded(it, "load") }
                    .map { true }
                    .onErrorReturn {
                        false
                    }
        } else {
            return Single.just(true)
        }
    }

    private fun loadFromPreference(): GpopOptions? {
        val content = PrismPlayer.requireConfig().preference.getString("gpop")
        return if (!content.isNullOrEmpty()) {
            gpopOptionsOf(content)
        } else {
            Logger.error(TAG, "No stored GPOP data.")
            null
        }
    }

    /**
     * Returns the parsed options paired with the raw body so the caller can save the body
     * unchanged. Every non-200 code, empty body, parse failure or thrown exception gives null, and
     * load then falls back to the stored options.
     */
    private fun loadFromServer(buildDate: Long? = null, realGpop: Boolean = true): Pair<GpopOptions, String>? {
        return try {
            val uri = GpopUri.uriOf(realGpop).buildUri {
                appendQueryParameters("buildDate" to buildDate)
            }

            val callResult = runCatching {
                uri.httpGet(logging = "GPOP")
                        .execute()
            }.onFailure { t ->
                Logger.warn(TAG, "GPOP error", t)
            }.getOrNull()

            if (callResult == null) {
                null
            } else {
                when (callResult.responseCode) {
                    200 -> {
                        val body = callResult.body
                        if (body.isEmpty()) {
                            Logger.debug(TAG, "Empty body!: buildDate=${buildDate?.let { DurationFormatter.formatLiveTime(it) }}")
                            null
                        } else {
                            // fromServer is set before the pair is built, so options published
                            // from this path can be told apart from preference-loaded ones.
                            gpopOptionsOf(body)?.let { it.also { it.fromServer = true } to body }
                        }
                    }
                    204 -> {
                        Logger.debug(TAG, "No Content: buildDate=${buildDate?.let { DurationFormatter.formatLiveTime(it) }}")
                        null
                    }
                    else -> {
                        Logger.warn(TAG, "HTTP error: code=${callResult.responseCode}")
                        null
                    }
                }
            }
        } catch (throwable: Throwable) {
            Logger.warn(TAG, "Unknown error: $throwable")
            null
        }
    }

    /**
     * Sets options before the A/B test config is loaded. Every getter reads the new values from
     * then on, even if the abTest section is absent.
     */
    private fun onLoaded(options: GpopOptions, reason: String) {
        Logger.error(TAG, "GPOP loaded: `$reason`")
        this.options = options

        options.v1?.abTest?.let {
            AbTest.loadConfig(it)
        }

        Logger.error(TAG, options.toString())
    }

    fun isDenyListed(e: Throwable): Boolean {
        return isDenyListed(e::class.java.name)
    }

    /**
     * Each deny entry is a (prefix, exact) pair. A non-exact entry "java.io." matches
     * "java.io.IOException", while an exact one must equal the whole class name. With no options
     * or an empty list, nothing is deny-listed.
     */
    fun isDenyListed(errorClassName: String): Boolean {
        val gpopOptions = options
        if (gpopOptions == null || gpopOptions.errorDenyList.isNullOrEmpty()) return false

        return gpopOptions.errorDenyList.any { (denied, exact) ->
            errorClassName.let {
                if (exact) {
                    it == denied
                } else {
                    it.startsWith(denied)
                }
            }
        }
    }

    fun updatePlaybackParams(
        playbackParams: PlaybackParams,
        wifi: Boolean,
        serviceId: Int = PrismPlayer.requireConfig().serviceId,
        serviceName: String = "") {
        // Without loaded v1 options, the params are left untouched.
        val gpopV1 = options?.v1 ?: return

        (if (wifi) gpopV1.playback.wifi else gpopV1.playback.cellular)
                .also {
                    playbackParams.initialBitrate = it.initialBitrate
                    playbackParams.initialResolution = it.initialResolution
                    playbackParams.maxResolution = it.maxResolution
                    playbackParams.defaultResolution = it.defaultResolution
                }

        // Timeouts are stored as Long in the options and narrowed to Int here.
        playbackParams.connectionTimeoutMs = gpopV1.playback.connectionTimeoutMs.toInt()
        playbackParams.readTimeoutMs = gpopV1.playback.readTimeoutMs.toInt()
        // P2P stays enabled only when the options enable it and no deny-list entry names this
        // player at "/player".
        playbackParams.p2pConfiguration = playbackParams.p2pConfiguration.copy(
                enabled = gpopV1.playback.p2pEnabled
                        && gpopV1.playback.p2pDenyList.none {
                    it.getStringOrNull("/player") == PrismPlayer.PLAYER_NAME
                }
        )

        // Only the first override whose serviceId matches and whose serviceName is empty or equal
        // ignoring case is used. Each of its null fields keeps the profile value set above.
        val playbackOverride = gpopV1.playbackOverride.find {
            ServiceId.matches(it.serviceId, serviceId) && (it.serviceName.isNullOrEmpty() || it.serviceName.equals(serviceName, ignoreCase = true))
        } ?: return

        playbackOverride.initialBitrate?.let { initialBitrate ->
            playbackParams.initialBitrate = initialBitrate.toLong()
        }
        playbackOverride.initialResolution?.let { initialResolution ->
            playbackParams.initialResolution = initialResolution.toInt()
        }
        playbackOverride.maxResolution?.let { maxResolution ->
            playbackParams.maxResolution = maxResolution.toInt()
        }
        playbackOverride.defaultResolution?.let { defaultResolution ->
            playbackParams.defaultResolution = defaultResolution.toInt()
        }
    }

    // GPOP 에서 받은 PoP 이름을 호스트 앞에 붙인다.
    fun addPop(uri: Uri): Uri {
        // http URIs take the PoP from url, falling back to fallbackUrl, and https URIs from ssl,
        // falling back to fallbackSsl. Other schemes, or a configured URL that yields no pair,
        // return the URI unchanged.
        val pair: Pair<String, String> = when {
            uri.scheme.equals("http", ignoreCase = true) -> parsePopAndHost(options?.url ?: options?.fallbackUrl)
            uri.scheme.equals("https", ignoreCase = true) -> parsePopAndHost(options?.ssl ?: options?.fallbackSsl)
            else -> null
        } ?: return uri

        val (pop, host) = pair
        val authority = uri.encodedAuthority.orEmpty()
        val hostIndex = authority.lastIndexOf(host)
        return if (uri.host == host && hostIndex >= 0) {
            uri.buildUpon()
                .encodedAuthority(authority.replaceRange(hostIndex, hostIndex + host.length, "$pop.$host"))
                .build()
        } else {
            uri
        }
    }


    /**
     * The default argument reads the stored preference at call time. options is cleared first, so
     * a null or unparsable value leaves Gpop unloaded unless markLoaded is set.
     */
    internal fun resetForTest(data: String? = PrismPlayer.requireConfig().preference.getString("gpop")) {
        options = null
        if (data == null) return
        if (!apply(data, "Preference")) {
            Logger.warn(TAG, "Failed to apply gpop (preference)")
        }
    }

    internal fun apply(data: String, reason: String): Boolean {
        // Only the first 50 characters are logged, to keep large payloads out of the log.
        Logger.error(TAG, "GPOP=${data.take(50)}")
        if (data.isEmpty()) {
            return false
        }
        // True only when parsing succeeded and onLoaded published the options.
        return gpopOptionsOf(data)?.also { onLoaded(it, reason) } != null
    }
}

// Apps known to record the screen or to interfere with audio focus and media buttons
internal val CRIMINALS: List<Criminal> = listOf(
    Criminal("com.nll.screenrecorder", "screen_recorder"),
    Criminal("uk.org.invisibility.recordable", "screen_recorder"),
    Criminal("com.hecorat.screenrecorder", "screen_recorder"),
    Criminal("com.rivulus.screenrecording", "screen_recorder"),
    Criminal("com.blogspot.byterevapps.lollipopscreenrecorder", "screen_recorder"),
    Criminal("com.rsupport.mvagent", "screen_recorder"),
    Criminal("com.spectrl.rec", "screen_recorder"),
    Criminal("com.drivergenius.screenrecorder", "screen_recorder"),
    Criminal("us.screen.record", "screen_recorder"),
    Criminal("com.iscreenrecorder", "screen_recorder"),
    Criminal("com.nll.screenrecorder", "screen_recorder"),
    Criminal("com.mobzapp.recme", "screen_recorder"),
    Criminal("com.vj.screenrecord.easy", "screen_recorder"),
    Criminal("com.fantasticdroid.videoscreenrecorder", "screen_recorder"),
    Criminal("com.youshixiu.rectools", "screen_recorder"),
    Criminal("us.lollipop.screen.grabber", "screen_recorder"),
    Criminal("us.capturevideo.screenrecorder", "screen_recorder"),
    Criminal("com.devmobile.ScreenRecorderVideoForMobile", "screen_recorder"),
    Criminal("com.ayce", "screen_recorder"),
    Criminal("com.ayce.minecast", "screen_recorder"),
    Criminal("com.selfieu.screenrecordervideoformobile", "screen_recorder"),
    Criminal("tv.shou.android", "screen_recorder"),
    Criminal("com.kerby.screencast", "screen_recorder"),
    Criminal("app.akexorcist.screenrecorder", "screen_recorder"),
    Criminal("com.vyda.stream", "screen_recorder"),
    Criminal("com.makeez.oneshot", "screen_recorder"),
    Criminal("com.ms.screencast", "screen_recorder"),
    Criminal("com.ahranta.android.scrd.m", "screen_recorder"),
    Criminal("com.mobilescreen.recorder", "screen_recorder"),
    Criminal("com.rsupport.mobizen.cn", "screen_recorder"),
    Criminal("com.rsupport.mobizen.sec", "screen_recorder"),
    Criminal("com.rsupport.mvagent", "screen_recorder"),
    Criminal("com.bmwgroup.connected.bmw", "audio_focus", 1143L),

    Criminal("org.android.kunulee.podsmaster", "media_button")
)

/**
 * Wraps the JSONObject constructor as well, so malformed text logs and returns null instead of
 * throwing.
 */
fun gpopOptionsOf(data: String): GpopOptions? {
    return kotlin.runCatching {
        gpopOptionsOf(JSONObject(data))
    }.onFailure {
        Logger.error("GPOP", "Failed to parse GPOP!", it)
    }.getOrNull()
}

/**
 * url and ssl are required: a missing one makes !! throw, which is caught and turns into null. The
 * fallbacks are optional, and a missing buildDate is stored as -1L.
 */
fun gpopOptionsOf(json: JSONObject): GpopOptions? {
    return kotlin.runCatching {
        val url = json.getStringOrNull("/connection/apis/url")!!
        val ssl = json.getStringOrNull("/connection/apis/ssl")!!
        val fallbackUrl = json.getStringOrNull("/connection/apis/fallback/url")
        val fallbackSsl = json.getStringOrNull("/connection/apis/fallback/ssl")
        val buildDate = json.getLongOrNull("/buildDate")
        val v1 = json.getObject("/optional/1")?.let {
            OptionsV1.parse(it)
        }
        // Options are only created when the v1 section is present
        v1?.let {
            GpopOptions(
                url = url,
                ssl = ssl,
                fallbackUrl = fallbackUrl,
                fallbackSsl = fallbackSsl,
                v1 = it,
                buildDate = buildDate ?: -1L
            )
        }
    }.onFailure {
        Logger.error("GPOP", "Failed to parse GPOP!", it)
    }.getOrNull()
}

/**
 * Trims and parses the string into a Uri first, so the returned string is the re-serialized,
 * possibly rewritten, URI.
 */
fun String.addPop(): String {
    return Gpop.addPop(parseTrimmedUri())
        .toString()
}

fun Uri.addPop(): Uri {
    return Gpop.addPop(this)
}
