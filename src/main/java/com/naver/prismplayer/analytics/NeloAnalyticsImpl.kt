/*
 * Collects per-session playback analytics from player callbacks into a mutable SessionState and
 * reports them to Nelo. Event callbacks only update counters, queues and maps on the current
 * state. Reports are sent at these points: the first reportable error (sendError), a text summary
 * on reset (sendInfo), and an upload of recent LogStorage logs (sendLogStorage). QoE figures are
 * read from the injected collector when a report is built. Each report first calls
 * sendMediaParams, which refreshes the Nelo user and attributes so they travel with the report.
 * onReset sends its reports before it replaces the state, so every session starts with fresh
 * counters and a new logId.
 */
package com.naver.prismplayer.analytics

import android.content.Context
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.WindowManager
import androidx.collection.ArrayMap
import com.naver.prismplayer.Lifecycle
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.analytics.qoe.QoeSnapshotCollector
import com.naver.prismplayer.api.Criminal
import com.naver.prismplayer.api.Gpop
import com.naver.prismplayer.api.filterBy
import com.naver.prismplayer.api.getInstalledCriminals
import com.naver.prismplayer.logger.LogStorage
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.logger.Nelo
import androidx.media3.common.C
import androidx.media3.common.audio.AudioProcessor
import androidx.media3.datasource.HttpDataSource
import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerCache
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.RecoveryPolicy
import com.naver.prismplayer.player.RemotePlayerError
import com.naver.prismplayer.player.findCause
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.player.rootCause
import com.naver.prismplayer.player.toErrorLabel
import com.naver.prismplayer.test.AbTest
import com.naver.prismplayer.utils.ClockProvider
import com.naver.prismplayer.utils.getDataSaverStatusName
import com.naver.prismplayer.utils.isActiveNetworkMetered
import com.naver.prismplayer.utils.isBackgroundRestricted
import com.naver.prismplayer.utils.isIgnoringBatteryOptimizations
import com.naver.prismplayer.utils.isPowerSaveMode
import com.naver.prismplayer.utils.PushOutQueue
import com.naver.prismplayer.videoadvertise.AdEvent
import androidx.core.content.ContextCompat
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.hypot
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import com.naver.prismplayer.utils.isWifiConnected

/**
 * Listens to player events and keeps one SessionState per playback. Error reports and log uploads
 * are limited to once per session by the errorReported and neloSent flags on that state.
 */
internal class NeloAnalyticsImpl(
    private val qoeSnapshotCollector: QoeSnapshotCollector
) : PlayerEventListener {

    /**
     * 콘텐츠 재생 중 발생한 세션 이벤트를 요약하여 출력합니다.
     */
    private fun sendInfo(eventSnippet: EventSnippet) = runOnState { session ->
        val qoe = qoeSnapshotCollector.getQoeSnapshot()

        // Writes one "key: value" line per metric. It combines the QoE snapshot (loading,
        // resolution, buffering, seek, viewport, bandwidth) with counters that live only in the
        // session.
        val sb = StringBuilder().apply {
            appendLine("logId: ${session.logId}")

            // 로딩 시간
            appendLine("loadingTime: ${qoe.totalLoadingTime - qoe.playerLoadingTime}")
            // The loadingTime line above is the QoE total minus the player part. For example, a
            // total of 1500 and a player loading time of 400 give 1100.
            appendLine("playerLoadingTime: ${qoe.playerLoadingTime}")
            appendLine("adLoadingTime: ${session.adLoadingTime}")
            // The reported total adds the session's ad loading time to the QoE total. For example,
            // 1500 plus 300 of ad loading gives 1800.
            appendLine("totalLoadingTime: ${qoe.totalLoadingTime + session.adLoadingTime}")

            // 재생 품질
            appendLine("initialResolution: ${qoe.initialVideoWidth}x${qoe.initialVideoHeight}")
            appendLine("averageResolution: ${qoe.averageVideoWidth}x${qoe.averageVideoHeight}")

            // 재생 상태
            appendLine("bufferingCount: ${qoe.bufferingCount}")
            appendLine("bufferingDuration: ${qoe.bufferingDuration}")
            appendLine("averageBufferLevel: ${session.averageBufferLevel.average()}")

            // 재생 시간
            appendLine("contentWatchingTime: ${session.contentWatchingTime}")
            appendLine("wifiWatchingTime: ${session.wifiWatchingTime}")
            appendLine("pipWatchingTime: ${session.pipWatchingTime}")
            appendLine("bgWatchingTime: ${session.bgWatchingTime}")
            appendLine("castWatchingTime: ${session.castWatchingTime}")
            appendLine("feedWatchingTime: ${session.feedWatchingTime}")
            appendLine("normalWatchingTime: ${session.normalWatchingTime}")

            // 콘텐츠 재생 시간
            appendLine("contentDuration: ${session.contentDuration}")

            // seek
            appendLine("seekCount: ${qoe.seekCount}")
            appendLine("seekDuration: ${qoe.seekDuration}")

            // 에러 관련
            appendLine("errorInterceptCount: ${session.errorInterceptCount}")
            appendLine("errorRecoveryDuration: ${session.errorRecoveryDuration}")
            appendLine("error: ${session.error}")
            appendLine("finished: ${session.finished}")

            // ad
            appendLine("adWatchingTime: ${session.adWatchingTime}")
            appendLine("adDuration: ${session.adDuration}")
            appendLine("adCount: ${session.adCount}")
            appendLine("adSkipCount: ${session.adSkipCount}")

            // ETC
            appendLine("deviceSize: ${applicationContext.computeScreenInches()}")
            appendLine("averageViewport: ${qoe.averageViewportWidth}x${qoe.averageViewportHeight}")
            appendLine("averageBandwidth: ${qoe.averageBandwidth}")
            appendLine("bandwidthThreshold: ${session.bandwidthThreshold}")
            // Reports false when there is no current stream or when its track is not a
            // VideoQuality.
            appendLine("adaptiveStreaming: ${(eventSnippet.currentStream?.track as? VideoQuality)?.isAdaptive ?: false}")
            appendLine("contentProvider: ${eventSnippet.contentMedia?.mediaMeta?.providerName ?: ""}")
            appendLine("live: ${eventSnippet.contentMedia?.isLive ?: false}")
            appendLine("audioOnly: ${eventSnippet.contentMedia?.allStreamsPlayable ?: false}")
            appendLine("audioOffload: ${session.audioOffload}")
            appendLine("audioOffloadScheduling: ${session.audioOffloadScheduling}")
            appendLine("audioOffloadSleeping: ${session.audioOffloadSleeping}")
            appendLine("abTestGroup: ${AbTest.group}")
            appendLine("uri: ${eventSnippet.currentStream?.uri ?: ""}")
            // Wall-clock now minus the snippet's realTimeMs. For example, a now of 10000 and a
            // realTimeMs of 4000 report 6000.
            appendLine("retentionTime: ${currentTime() - eventSnippet.realTimeMs}")
            appendLine("lowLatency: ${session.lowLatency}")
            appendLine("activeHttpDataSourceFactory: ${session.activeHttpDataSourceFactory}")

            // Counts how often each action occurs among the stored interactions. For example, the
            // entries play, pause, play print "play=2" and "pause=1" on separate lines.
            session.userInteractions.groupBy { it }.forEach { (key, data) ->
                appendLine("userInteraction: $key=${data.size}")
            }

            // Prints the warning counts as "[code=count, ...]" and then empties the map, so a
            // later summary only shows what arrived after this one.
            if (session.p2pWarnings.isNotEmpty()) {
                appendLine("gridWarnings: ${session.p2pWarnings.entries.joinToString(prefix = "[", postfix = "]") { "${it.key}=${it.value}" }}")
                session.p2pWarnings.clear()
            }

            // Keeps String values and positive Longs. Zero and still-pending negative Longs are
            // dropped. For example, {CO=-5000, IS=1200, LC=E300} prints "[IS=1200, LC=E300]".
            if (session.p2pTimings.isNotEmpty()) {
                appendLine(
                    "gridTimings: ${session.p2pTimings
                        .filter { (_, value) -> value is String || (value is Long && value > 0L) }
                        .entries.joinToString(prefix = "[", postfix = "]") { "${it.key}=${it.value}" }}"
                )
                session.p2pTimings.clear()
            }

            if (session.p2pLogs.isNotEmpty()) {
                appendLine("gridLogs:")
                session.p2pLogs.forEach { appendLine(it) }
                session.p2pLogs.clear()
            }

            // An entry counts as slow when the largest of createdMs, startedMs and blockedMs is
            // more than twice its waitingMs. For example, waitingMs 100 with blockedMs 250
            // qualifies. C.TIME_UNSET is a large negative value, so an unset createdMs loses the
            // comparison to any non-negative timing.
            if (session.maybeLowPerformances.isNotEmpty()) {
                val lowPerformanceCount = session.maybeLowPerformances.count {
                    maxOf(it.createdMs, maxOf(it.startedMs, it.blockedMs)) > (it.waitingMs * 2)
                }
                // The section is printed when at least one entry is slow, or when 10 or more
                // entries have piled up even if none is slow.
                if (lowPerformanceCount > 0 || session.maybeLowPerformances.size >= 10) {
                    appendLine()
                    appendLine("maybeLowPerformance:")
                    session.maybeLowPerformances.forEach {
                        // Each line begins with finishedMs formatted as a date with milliseconds
                        // and zone offset.
                        append(dateFormat.format(it.finishedMs))
                        append(' ')
                        append(it.threadName)
                        append(' ')
                        append("delayTime=")
                        if (it.createdMs == C.TIME_UNSET) {
                            append("unset ")
                        } else {
                            append("${it.createdMs}ms ")
                        }
                        append("sleepTime=${it.startedMs}ms ")
                        append("elapsedThreadTime=${it.blockedMs}ms")
                        appendLine()
                    }
                }
                // The queue is emptied whether or not the section was printed.
                session.maybeLowPerformances.clear()
            }

            if (session.maybeSlowDownloads.isNotEmpty()) {
                appendLine()
                appendLine("maybeSlowDownloads:")
                session.maybeSlowDownloads.forEach {
                    // Each entry prints its size in brackets, its uri, endMs as "b" and startMs as
                    // "ld".
                    appendLine("[${it.sizeBytes}] u=${it.uri} b=${it.endMs}, ld=${it.startMs}")
                }
                session.maybeSlowDownloads.clear()
            }
        }

        val message = sb.toString()
        Logger.info(TAG, message)

        // Attributes are refreshed before the info report. session.error is the label recorded by
        // sendError, or "OK" when no error was reported.
        sendMediaParams(eventSnippet)
        Nelo.reportInfo(session.error, logVersion, message)
    }

    /**
     * 에러를 보고합니다.
     */
    private fun sendError(eventSnippet: EventSnippet, error: PrismPlayerException) {
        // Only the first reportable error of a session is sent. Later errors are ignored until
        // onReset installs a new state.
        if (state.errorReported) return

        val e = error.rootCause
        // The deny-list check uses the root cause. A denied error returns before errorReported is
        // set, so a later non-denied error can still be reported.
        val deny = Gpop.isDenyListed(e)
        if (deny) {
            return
        }

        // Storing the label in state.error makes the later info report carry it. It also makes
        // onReset skip the buffering-threshold check, which only runs while the label is still
        // "OK".
        state.errorReported = true
        val errorLabel = error.toErrorLabel()
        state.error = errorLabel

        sendMediaParams(eventSnippet)
        val sb = StringBuilder()
        with(sb) {
            appendLine("error: $errorLabel")
            appendLine("rootCause: ${e.javaClass.name}${e.message?.let { " `$it`" } ?: ""}")
            appendLine("fingerprint: ${error.errorCode}")

            // Searches the cause chain for an HTTP data-source failure. The status part shows the
            // response code and message, or the rejected content type, and is empty for other HTTP
            // failures.
            val httpException = error.findCause { it is HttpDataSource.HttpDataSourceException }
                    as? HttpDataSource.HttpDataSourceException
            if (httpException != null) {
                val status: String = when (httpException) {
                    is HttpDataSource.InvalidResponseCodeException -> {
                        "[status=${httpException.responseCode}, message=${httpException.responseMessage}]"
                    }
                    is HttpDataSource.InvalidContentTypeException -> {
                        "[invalid contentType=${httpException.contentType}]"
                    }
                    else -> ""
                }
                appendLine("loadError: uri=${httpException.dataSpec.uri} $status")
            }

            appendLine("mediaUri: ${eventSnippet.currentStream?.uri}")

            // The cast line is added only when the direct cause is a RemotePlayerError and a cast
            // device is known. A device without a name is shown by its address.
            if (error.cause is RemotePlayerError) {
                eventSnippet.castDevice?.let { castDevice ->
                    appendLine("cast: type=${castDevice.type}, name=${castDevice.name ?: castDevice.address}")
                }
            }

            // DRM details are printed only when the snippet carries a content protection.
            eventSnippet.currentContentProtection?.let { cp ->
                appendLine()
                appendLine("drmScheme: ${cp.protectionSystem?.scheme}")
                appendLine("drmLicenseUri: ${cp.licenseUrl}")
            }

            // The video track is the last VideoQuality seen by onDecoderInputFormatChanged.
            state.videoTrack?.let { videoTrack ->
                appendLine("videoTrack: $videoTrack")
            }

            appendLine("logId: ${state.logId}")

            // Each extra pair is printed as "label: value".
            if (error.extras.isNotEmpty()) {
                error.extras.forEach { (label, value) -> appendLine("$label: $value") }
            }

            error.message?.let {
                appendLine()
                appendLine(it)
            }

            appendLine()
            // The full stack trace of the wrapper exception ends the message, after its own
            // message text.
            appendLine(Log.getStackTraceString(error))
        }

        val message = sb.toString()
        Nelo.reportError(errorLabel, logVersion, message)
        Logger.debug(TAG, "$errorLabel| $message")
        // A reported error also triggers the one-time log upload, subject to the neloQoe switch.
        sendLogStorage(eventSnippet)
    }

    /**
     * `LogStorage`의 로그를 보고합니다.
     */
    private fun sendLogStorage(eventSnippet: EventSnippet) {
        // When the switch is off, LogStorage is detached from Logger and nothing is sent. neloSent
        // stays false, so every later call repeats this check.
        if (!Gpop.neloQoe) {
            Logger.removePrinter(LogStorage)
            return
        }

        // Marks the upload before sending, so each session uploads its stored logs at most once.
        if (state.neloSent) return
        state.neloSent = true
        val message = state.logId
        sendMediaParams(eventSnippet)

        // The full log is requested only while Logger is enabled. Otherwise the compact form is
        // used.
        val log = LogStorage.getRecentLogs(compact = !Logger.enabled)
        if (log.isNotEmpty()) {
            Nelo.reportWarning(message, logVersion, log)
        }
    }

    /**
     * The level defaults to 3. Audio format changes pass 6, and player messages pass their own
     * code as the level.
     */
    private fun sendEventLog(eventSnippet: EventSnippet, message: String, level: Int = 3) {
        sendMediaParams(eventSnippet)
        Nelo.print(level, logVersion, message, null)
    }

    /**
     * 공통 로그 데이터를 전송합니다.
     */
    private fun sendMediaParams(
        eventSnippet: EventSnippet,
        vararg params: Pair<String, String?>
    ) {
        // Without content media, no attributes are updated and the previous values stay in place.
        val contentMedia = eventSnippet.contentMedia ?: return
        // Without stream sets, the type comes from the cloud name. Otherwise it is built from the
        // streams: audio or video, then "-live", then "-ull". For example, a live video session
        // with lowLatency set gives "video-live-ull".
        val type = if (contentMedia.mediaStreamSets.isEmpty()) {
            when (contentMedia.mediaMeta.cloudName) {
                "com.naver.vod2", "com.naver.vod3" -> "video"
                "com.naver.live" -> "video-live"
                "com.naver.audio2" -> "audio"
                else -> ""
            }
        } else {
            buildString {
                append(if (contentMedia.allStreamsPlayable) "audio" else "video")
                if (contentMedia.isLive) {
                    append("-live")
                }
                if (state.lowLatency) {
                    append("-ull")
                }
            }
        }

        // Progress is given in tenths of the duration. For example, position 45000 of 120000 gives
        // 4500000 / 120000 = 37, then / 10 = 3. Live content or an unknown duration gives -1.
        val playbackProgress = if (!contentMedia.isLive && eventSnippet.durationMs > 0)
            eventSnippet.currentPositionMs * 100 / eventSnippet.durationMs / 10
        else -1L

        // Buckets watching time into coarse labels. For example, 7 s gives "7s", 45 s gives "40s",
        // 300 s gives "5m", and 1500 s gives 1500 / 60 = 25, rounded down to "20m". Exactly 60 s
        // stays "60s", and exactly 600 s gives "10m".
        val wt = (state.contentWatchingTime / 1000).toInt()
        val wts = when {
            wt < 10 -> "${wt}s"
            wt <= 60 -> "${wt / 10 * 10}s"
            wt <= 600 -> "${wt / 60}m"
            else -> "${wt / 60 / 10 * 10}m"
        }

        val qoe = qoeSnapshotCollector.getQoeSnapshot()
        val bufferingScore: Int
        val qualityScore: Int
        // Scores are computed only after 30 seconds of content watching. Below that, both are 0,
        // which is sent as "NA".
        if (state.contentWatchingTime >= 30 * 1000) {
            val bufferingRatio = (qoe.bufferingDuration / state.contentWatchingTime * 100).toInt()
            // Each percent of buffering takes one point off 10, with a floor of 0. For example, a
            // ratio of 3 scores 7, and a ratio of 10 or more scores 0.
            bufferingScore = maxOf(10 - bufferingRatio, 0)

            // Uses the average height when the initial video is wider than tall, and the average
            // width otherwise.
            val watchingSize =
                if (qoe.initialVideoWidth > qoe.initialVideoHeight) qoe.averageVideoHeight else qoe.averageVideoWidth
            // Takes the highest bitrate among video tracks. It falls back to 1080 when there are
            // no streams, and the next line caps the result at 1080.
            val streamMaxBitrate = contentMedia.mediaStreamSets
                .flatMap { it.streams }
                .maxByOrNull { (it.track as? VideoQuality)?.bitrate ?: 0 }
                ?.let { (it.track as? VideoQuality)?.bitrate ?: 0 }
                ?: 1080
            val qualityRatio = computeQualityRatio(watchingSize, min(streamMaxBitrate, 1080), 1F)
            // With weight 1 the exponent is 2. For example, a size of 720 against 1080 gives a
            // ratio of 0.667, then 1 - 0.333² = 0.889, which rounds to 9.
            qualityScore = (qualityRatio * 10F).roundToInt()
        } else {
            bufferingScore = 0
            qualityScore = 0
        }
        val abTestGroup = if (AbTest.groupFor(contentMedia) == AbTest.Group.A) {
            "throttling"
        } else {
            "none"
        }

        // The user id is set before the attributes, so both refer to the same config read.
        Nelo.userId = PrismPlayer.requireConfig().userId
        Nelo.updateAttributes(
            *ArrayList<Pair<String, String?>>().apply {
                PrismPlayer.requireConfig().userIdNo.let { userIdNo ->
                    add("UserIdNo" to userIdNo)
                }
                add("mediaTitle" to contentMedia.mediaMeta.title.orEmpty())
                add("mediaId" to contentMedia.mediaMeta.id)
                add("mediaType" to type)
                add("mediaUri" to (eventSnippet.currentStream?.uri?.toString() ?: ""))
                add("serviceName" to contentMedia.mediaMeta.serviceName.orEmpty())
                add("playbackProgress" to "$playbackProgress")
                add("watchingTime" to wts)
                add("bufferingCount" to "${qoe.bufferingCount}")
                add("bufferingScore" to if (bufferingScore == 0) "NA" else "$bufferingScore")
                add("qualityScore" to if (qualityScore == 0) "NA" else "$qualityScore")
                add("packageName" to applicationContext.packageName)
                add("abTest" to abTestGroup)
                add("liveStatus" to eventSnippet.liveStatus?.name)
                add("transactionId" to contentMedia.mediaMeta.transactionId)
                // Caller-supplied params come last, after the common media attributes.
                addAll(params)
            }.toTypedArray()
        )
    }

    /**
     * Returns 0 for a non-positive maximum and 1 at or above the maximum. In between it returns 1
     * - (1 - ratio)^(2 * weight), which rewards sizes close to the maximum. For example, a ratio
     * of 0.5 gives 0.75.
     */
    private fun computeQualityRatio(size: Int, maxSize: Int, weight: Float): Float {
        if (maxSize <= 0) {
            return 0F
        }
        val ratio = size.toFloat() / maxSize
        return if (ratio >= 1F) 1F else 1F - (1F - ratio).toDouble().pow((2 * weight).toDouble()).toFloat()
    }

    /**
     * Diagonal in inches is the hypotenuse of each pixel dimension divided by its own dpi. For
     * example, 1080x2340 at 420 dpi gives about 2.57 and 5.57, so roughly 6.14.
     */
    private fun Context.computeScreenInches(): Double {
        val point = getScreenSize(this)
        val displayMetrics = resources.displayMetrics
        val xdpi = displayMetrics.xdpi.toDouble()
        val ydpi = displayMetrics.ydpi.toDouble()
        return hypot(point.x / xdpi, point.y / ydpi)
    }

    /**
     * API 30 and above read the maximum window bounds, and older versions read the default
     * display. When no WindowManager is available, the point stays 0x0, so computeScreenInches
     * returns 0.
     */
    private fun getScreenSize(context: Context): Point {
        val point = Point()
        val windowManager = ContextCompat.getSystemService(context, WindowManager::class.java) ?: return point
        if (Build.VERSION.SDK_INT >= 30) {
            val bounds = windowManager.maximumWindowMetrics.bounds
            point.set(bounds.width(), bounds.height())
        } else {
            getDisplaySize(windowManager, point)
        }
        return point
    }

    /**
     * Prefers the real size of the display and falls back to getSize if getRealSize throws.
     */
    @Suppress("DEPRECATION")
    private fun getDisplaySize(windowManager: WindowManager, point: Point) {
        val display = windowManager.defaultDisplay
        try {
            display.getRealSize(point)
        } catch (e: Exception) {
            display.getSize(point)
        }
    }

    /**
     * Sends only on Wi-Fi and only when the remote flag allows it. The flag sits in the companion
     * and getAndSet is atomic, so the device line is logged at most once per process across all
     * instances, on the io scheduler.
     */
    private fun maybeSendDeviceInfo() {
        if (isWifiConnected(applicationContext) && Gpop.enableDeviceInfoLogs) {
            if (!deviceInfoLogSent.getAndSet(true)) {
                Schedulers.io().scheduleDirect {
                    Logger.info(TAG, "deviceInfo: ${Build.MANUFACTURER} ${Build.MODEL}, sdk=${Build.VERSION.SDK_INT}")
                }
            }
        }
    }

    /**
     * Set by onInit and cleared by onReset.
     */
    private var player: PrismPlayer? = null
    /**
     * Replaced as a whole by onReset, which resets every counter and issues a new logId.
     */
    private var state = SessionState()
    /**
     * Read from the player config on each access rather than cached.
     */
    private val applicationContext: Context
        get() = PrismPlayer.requireConfig().application.applicationContext

    private val dateFormat: SimpleDateFormat
        get() = dateFormatLazy.value

    /**
     * 시간 계산에 사용합니다.
     */
    private fun currentTime() = System.currentTimeMillis()

    /**
     * Calls the block directly with the state current at call time, on the caller's thread.
     */
    private fun runOnState(block: (SessionState) -> Unit) = block(state)

    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun onInit(eventSnippet: EventSnippet, player: PrismPlayer) {
        this.player = player
        runOnState {
            maybeSendDeviceInfo()
        }
    }

    /**
     * The state parameter here shadows the field. Only FINISHED changes the session, and the flag
     * is never cleared within a session.
     */
    override fun onPlayerStateChanged(
        eventSnippet: EventSnippet,
        state: PrismPlayer.State,
        error: PrismPlayerException?
    ) = runOnState { session ->
        if (state == PrismPlayer.State.FINISHED) {
            session.finished = true
        }
    }

    /**
     * The summary must be sent before state is replaced at the end of this method. Otherwise it
     * would report an empty session.
     */
    override fun onReset(eventSnippet: EventSnippet) {
        sendInfo(eventSnippet)

        // The buffering threshold is checked only when no error was reported. The threshold is
        // looked up by tracking service id, with -1 when none is known.
        var shouldSendLogStorage = if (state.error == "OK") {
            val bufferingCount = qoeSnapshotCollector.getQoeSnapshot().bufferingCount
            val threshold = Gpop.bufferingThreshold(
                eventSnippet.contentMedia?.mediaMeta?.trackingServiceId ?: -1
            )
            bufferingCount >= threshold
        } else {
            false
        }
        // Listed users always get their logs uploaded.
        if (Gpop.observableUsers.contains(PrismPlayer.requireConfig().userId)) {
            shouldSendLogStorage = true
        }

        // Looks for installed apps in the deny list's "audio_focus" and "media_button" categories.
        // Any match sends a warning and forces the log upload.
        val criminals = applicationContext.getInstalledCriminals(
            Gpop.criminals.filterBy("audio_focus", "media_button")
        )
        if (criminals.isNotEmpty()) {
            sendDenyListWarning(eventSnippet, criminals)
            shouldSendLogStorage = true
        }

        // Applies when playback is in BG mode or the app is in the background, and the app is also
        // background-restricted.
        val isMaybeBackgroundRestricted =
            (eventSnippet.playMode == PlayMode.BG || Lifecycle.getCurrent()
                .isInBackground) && applicationContext.isBackgroundRestricted()

        if (isMaybeBackgroundRestricted) {
            val message = buildString {
                appendLine("playMode: BG")
                appendLine("isBackgroundRestricted: true")
            }
            sendEvent(
                eventSnippet,
                "BACKGROUND_RESTRICTION_WARNING",
                message,
                "isBackgroundRestricted" to applicationContext.isBackgroundRestricted().toString(),
                "isActiveNetworkMetered" to applicationContext.isActiveNetworkMetered().toString(),
                "restrictBackgroundStatus" to applicationContext.getDataSaverStatusName(),
                "isPowerSaveMode" to applicationContext.isPowerSaveMode()
                    .toString(),
                "isIgnoringBatteryOptimizations" to applicationContext.isIgnoringBatteryOptimizations().toString()
            )
            shouldSendLogStorage = true
        }

        // Recorded audio format changes are sent at level 6 and always trigger the upload. The
        // else branch uploads only when an earlier check asked for it.
        if (state.inputAudioFormatChanged.isNotEmpty()) {
            val cacheId = eventSnippet.playbackParams?.cacheId
                ?: eventSnippet.contentMedia?.mediaMeta?.id
            val message = buildString {
                append("[AnalyticsEvent.InputAudioFormatChanged] ")
                appendLine("cacheId: `${cacheId}`")
                appendLine(state.inputAudioFormatChanged.toString())
            }
            state.inputAudioFormatChanged.clear()
            sendEventLog(eventSnippet, message, 6)
            sendLogStorage(eventSnippet)
        } else if (shouldSendLogStorage) {
            sendLogStorage(eventSnippet)
        }

        // Clears subscriptions, starts a new session with a fresh logId, and drops the player
        // reference.
        disposables.clear()
        state = SessionState()
        this.player = null
    }

    private fun sendDenyListWarning(eventSnippet: EventSnippet, criminals: List<Criminal>) {
        if (criminals.isEmpty()) return

        val message = buildString {
            // Formats the apps as "[a, b]".
            append(criminals.joinToString(", ", "[", "]"))
        }

        sendMediaParams(eventSnippet)
        Nelo.reportWarning("DENY_LIST_APP_INSTALLED_WARNING", logVersion, message)
    }

    /**
     * A null exception is ignored.
     */
    override fun onPlayerError(eventSnippet: EventSnippet, exception: PrismPlayerException?) {
        runOnState { exception?.let { sendError(eventSnippet, it) } }
    }

    override fun onErrorRecovered(
        eventSnippet: EventSnippet,
        error: Throwable,
        attemptCount: Int,
        durationMs: Long,
        interceptor: RecoveryPolicy
    ) {
        // Recovery time accumulates across recoveries. A String extra under "PeerNetworkErrorNelo"
        // is counted as a p2p warning.
        state.errorRecoveryDuration += durationMs

        if (error is PrismPlayerException) {
            val gridSimpleErrorCode = (error.extras
                .find { (key, _) -> key == "PeerNetworkErrorNelo" })
                ?.second as? String

            if (!gridSimpleErrorCode.isNullOrEmpty()) {
                state.recordP2pWarning(gridSimpleErrorCode)
            }
        }
    }

    override fun onInterceptError(
        eventSnippet: EventSnippet,
        error: Throwable,
        attemptCount: Int,
        durationMs: Long,
        interceptor: RecoveryPolicy
    ) {
        // Counts interceptions, regardless of outcome.
        state.errorInterceptCount++
    }

    /**
     * Keeps the last positive duration, so a 0 or negative value never overwrites a known length.
     */
    override fun onProgress(eventSnippet: EventSnippet) = runOnState { session ->
        if (eventSnippet.durationMs > 0) {
            session.contentDuration = eventSnippet.durationMs
        }
    }

    /**
     * Stores the URI as text.
     */
    override fun onDataLoadStarted(eventSnippet: EventSnippet, uri: Uri) {
        state.recentlyLoadedUris.add(uri.toString())
    }

    override fun onQualityChangeError(eventSnippet: EventSnippet, exception: PrismPlayerException?) {
        runOnState { exception?.let { sendError(eventSnippet, it) } }
    }

    /**
     * Only video tracks are kept, and the error report shows the latest one.
     */
    override fun onDecoderInputFormatChanged(eventSnippet: EventSnippet, track: Track) {
        if (track is VideoQuality) {
            runOnState { it.videoTrack = track }
        }
    }

    /**
     * Uses the same positive-duration rule as onProgress, applied to the new snippet.
     */
    override fun onTimelineChanged(oldEventSnippet: EventSnippet, newEventSnippet: EventSnippet) {
        runOnState { session ->
            if (newEventSnippet.durationMs > 0) {
                session.contentDuration = newEventSnippet.durationMs
            }
        }
    }

    /**
     * Goes through the same sendError path as player errors, so they share the once-per-session
     * guard.
     */
    override fun onBufferingError(
        eventSnippet: EventSnippet,
        recoverable: Boolean,
        exception: PrismPlayerException?
    ) {
        runOnState {
            exception?.let { sendError(eventSnippet, it) }
        }
    }

    /**
     * Handles events that have no dedicated callback and dispatches them by type.
     */
    override fun onUndeliveredAnalyticsEvent(eventSnippet: EventSnippet, event: PlayerEvent) {
        if (event is PlayerEvent.MutedChanged) {
            state.lowLatency = event.muted
        } else if (event is PlayerEvent.AudioFormatChanged) {
            val cacheId = eventSnippet.playbackParams?.cacheId
                ?: eventSnippet.contentMedia?.mediaMeta?.id
            val protocol = eventSnippet.currentStream?.protocol
                ?: MediaStreamProtocol.UNKNOWN
            val isLive = eventSnippet.contentMedia?.isLive ?: false

            // Records a change only for a known cacheId, a non-adaptive protocol, non-live
            // content, and old and new formats that are both set. The cached entries for that id
            // are then removed.
            if (!cacheId.isNullOrEmpty() && !protocol.isAdaptive && !isLive &&
                event.oldFormat != AudioProcessor.AudioFormat.NOT_SET &&
                event.newFormat != AudioProcessor.AudioFormat.NOT_SET
            ) {
                val message =
                    "$protocol: ${event.oldFormat} -> ${event.newFormat} (pos: ${eventSnippet.currentPositionMs})"
                state.inputAudioFormatChanged.append(message).appendLine()
                Logger.debug(TAG, "[AnalyticsEvent.InputAudioFormatChanged] `$cacheId` $message")
                PrismPlayerCache.removeCacheEntries(cacheId)
            }
        } else if (event is PlayerEvent.ThreadTimings) {
            // Every timing is stored for the summary and also logged right away at warn level.
            state.maybeLowPerformances.add(event)
            val message = buildString {
                append(event.threadName)
                append(' ')
                append("delayTime=")
                if (event.createdMs == C.TIME_UNSET) {
                    append("unset ")
                } else {
                    append("${event.createdMs}ms ")
                }
                append("sleepTime=${event.startedMs}ms ")
                append("elapsedThreadTime=${event.blockedMs}ms")
            }
            Logger.warn(TAG, "[MaybeLowPerformance] $message")
        } else if (event is PlayerEvent.MediaLoadTiming) {
            state.maybeSlowDownloads.add(event)
        } else if (event is PlayerEvent.PlayerMessage) {
            // The message's code is passed as the Nelo log level.
            sendEventLog(eventSnippet, event.message, event.code)
        } else if (event is PlayerEvent.FactorySelected) {
            state.activeHttpDataSourceFactory = event.factoryName
        } else if (event is PlayerEvent.PropertyChanged) {
            // For these channels event.value must hold a Boolean. Any other type throws
            // ClassCastException.
            when (event.type) {
                "TYPE_SLEEPING" -> state.audioOffloadSleeping = event.value as Boolean
                "TYPE_ENABLED" -> state.audioOffload = event.value as Boolean
                "TYPE_SCHEDULING" -> state.audioOffloadScheduling = event.value as Boolean
            }
        } else if (event is PlayerEvent.Task.Failure) {
            // Failure codes are counted in the same map as recovered-error codes.
            state.recordP2pWarning(event.code)
        } else if (event is PlayerEvent.Task.Warning) {
            // Only messages with severity 4 or more are kept.
            if (event.severity >= 4) {
                state.p2pLogs.add(event.message)
            }
        } else if (event is PlayerEvent.Task.Timed) {
            // Maps the timed event's kind to the key under which its timing is stored.
            val code = when (event) {
                is PlayerEvent.Task.Timed.Start -> "CO"
                is PlayerEvent.Task.Timed.Stop -> "IS"
                is PlayerEvent.Task.Timed.Delay -> "LC"
            }
            val channelId = event.action
            // Delay and Named actions end a pending timing. Cancel begins one, as handled below.
            val isEnd = channelId is PlayerEvent.Task.Action.Delay ||
                    channelId is PlayerEvent.Task.Action.Named

            if (isEnd) {
                // a negative value holds the pending start; resolve it to the elapsed time
                val origin = state.p2pTimings[code]
                val named = channelId is PlayerEvent.Task.Action.Named
                // Resolves only a pending negative Long. Values that are already resolved or
                // marked stay as they are. For example, a stored -5000 and an end timeoutMs of
                // 6200 give 1200, or "E1200" for a Named end. A result below 0 is clamped to 0.
                if (origin is Long) {
                    if (origin < 0L) {
                        val text = (event.timeoutMs + origin).coerceAtLeast(0)
                        state.p2pTimings[code] = if (named) {
                            "E$text"
                        } else {
                            text
                        }
                    }
                }
            } else if (channelId == PlayerEvent.Task.Action.Cancel) {
                // Stores the negated timeoutMs only when the key is absent, so the first start
                // wins. For example, 5000 is stored as -5000.
                if (!state.p2pTimings.containsKey(code)) {
                    state.p2pTimings[code] = event.timeoutMs * -1
                }
            }
        }
    }

    override fun onUserInteraction(eventSnippet: EventSnippet, action: String) {
        state.userInteractions.add(action)
    }

    override fun onAdEvent(eventSnippet: EventSnippet, adEvent: AdEvent) = runOnState { session ->
        when (adEvent.type) {
            // Only START and SKIPPED change counters.
            AdEvent.AdEventType.START -> session.adCount++
            AdEvent.AdEventType.SKIPPED -> session.adSkipCount++
            else -> Unit
        }
    }

    override fun onBandwidthThresholdChanged(
        eventSnippet: EventSnippet,
        bitrate: Long,
        threshold: Long,
        bufferedDurationMs: Long
    ) {
        // Only the threshold is kept, and bitrate and buffer duration are ignored.
        state.bandwidthThreshold = threshold
    }

    private fun sendEvent(
        eventSnippet: EventSnippet,
        label: String,
        message: String,
        vararg params: Pair<String, String?>
    ) {
        // The extra params become Nelo attributes, and the label is used as the warning's message.
        sendMediaParams(eventSnippet, *params)
        Nelo.reportWarning(label, logVersion, message)
    }

    /**
     * Mutable data for one playback session. logId is a UUID with its dashes removed, giving 32
     * hex characters. error holds "OK" until sendError stores a label.
     */
    class SessionState(
        val logId: String = UUID.randomUUID().toString().replace("-", ""),

        val averageBufferLevel: TimeWeightedAverage = TimeWeightedAverage(),
        var contentDuration: Long = 0,
        var contentWatchingTime: Long = 0,
        var errorInterceptCount: Int = 0,
        var errorRecoveryDuration: Long = 0,
        var bandwidthThreshold: Long = 0,
        var finished: Boolean = false,
        var error: String = "OK",

        var adLoadingTime: Long = 0,
        var adWatchingTime: Long = 0,
        var adCount: Int = 0,
        var adSkipCount: Int = 0,
        var adDuration: Long = 0,
        val userInteractions: PushOutQueue<String> = PushOutQueue(30),
        var errorReported: Boolean = false,
        var playbackStarted: Boolean = false,
        var loadStartTime: Long = 0,
        var pausedTime: Long = 0,

        var pipWatchingTime: Long = 0,
        var bgWatchingTime: Long = 0,
        var castWatchingTime: Long = 0,
        var feedWatchingTime: Long = 0,
        var normalWatchingTime: Long = 0,
        var wifiWatchingTime: Long = 0,

        var lowLatency: Boolean = false,
        val recentlyLoadedUris: PushOutQueue<String> = PushOutQueue(10),
        var videoTrack: VideoQuality? = null,
        val inputAudioFormatChanged: StringBuilder = StringBuilder(),
        val maybeLowPerformances: PushOutQueue<PlayerEvent.ThreadTimings> = PushOutQueue(30),
        var neloSent: Boolean = false,
        var activeHttpDataSourceFactory: String = "",
        var audioOffload: Boolean = false,
        var audioOffloadScheduling: Boolean = false,
        var audioOffloadSleeping: Boolean = false,
        var maybeSlowDownloads: PushOutQueue<PlayerEvent.MediaLoadTiming> = PushOutQueue(50),

        val p2pWarnings: MutableMap<String, Int> = ArrayMap(),
        val p2pLogs: PushOutQueue<String> = PushOutQueue(50),
        val p2pTimings: MutableMap<String, Any> = ArrayMap()
    )

    companion object {

        const val TAG = "NeloAnalytics"

        // The version sent with every report is read lazily from PrismPlayer.VERSION_NAME.
        private val logVersionLazy = lazy { PrismPlayer.VERSION_NAME }
        private val dateFormatLazy = lazy { SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z", Locale.US) }

        // Shared by all instances, so device info is sent at most once per process.
        private val deviceInfoLogSent = AtomicBoolean(false)

        private val logVersion: String
            get() = logVersionLazy.value

        private fun SessionState.recordP2pWarning(error: String) {
            // Increments the per-code count. For example, a code already seen twice becomes 3.
            val count = (p2pWarnings[error] ?: 0) + 1
            p2pWarnings[error] = count
            if (error == "PECT") {
                // pending (negative) timings are converted to wall-clock based values
                val now = ClockProvider.instance.wallTime
                // For "PECT", each pending negative timing becomes "T" plus its value added to the
                // current wall time. For example, -5000 with a wall time of 1000000 becomes
                // "T995000".
                p2pTimings.forEach { (key, value) ->
                    if (value is Long && value < 0) {
                        p2pTimings[key] = "T${value + now}"
                    }
                }
            }
        }
    }
}
