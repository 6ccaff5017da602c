/*
 * Collects quality-of-experience data from player callbacks and sends it as log records under a
 * policy tied to the current media's transaction. The PlayerEventListener overrides update
 * per-session fields and append Event entries to eventList. onUpdateSnapshot keeps the latest
 * EventSnippet in eventSnapshot, which most helpers read. Sending starts once onPrepared stores a
 * Policy and onReady marks playback ready; sendQuality then follows a schedule of watching-time
 * seconds built from the quality policy's time table, and sendError uses the error policy. Every
 * send goes through createLogData, which drains eventList and advances the log orders in
 * QoeStateCache, and then through send, which opens the next log window. reset clears state in
 * layers chosen by ResetReason.
 */
package com.naver.prismplayer.analytics.qoe

import androidx.media3.common.C
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.WindowManager
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.MediaMeta
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.MediaStreamSet
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.analytics.PlayerEventListener
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.analytics.QoeStateCache
import com.naver.prismplayer.analytics.PlayAction
import com.naver.prismplayer.analytics.PlayMode
import com.naver.prismplayer.analytics.ScreenMode
import com.naver.prismplayer.analytics.SegmentInfoSnapshot
import com.naver.prismplayer.analytics.ViewMode
import com.naver.prismplayer.constant.ServiceId
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.player.RecoveryPolicy
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.utils.ClockProvider
import io.reactivex.disposables.CompositeDisposable
import com.naver.prismplayer.utils.findStreamSet
import com.naver.prismplayer.utils.addTo
import com.naver.prismplayer.utils.appendQueryParameter
import com.naver.prismplayer.utils.buildUri
import com.naver.prismplayer.video.DisplayMode
import com.naver.prismplayer.videoadvertise.AdErrorEvent
import com.naver.prismplayer.videoadvertise.AdEvent
import com.naver.prismplayer.videoadvertise.AdInfo2
import com.naver.prismplayer.videoadvertise.StreamMetaInfo
import com.naver.prismplayer.videoadvertise.StreamMetaType
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList
import com.naver.prismplayer.utils.isWifiConnected

/**
 * sid defaults to the configured service id; prepare uses it only when the caller passed a
 * different value. overridePolicyApiUrl takes precedence over the media's own QoE URI and the
 * stage default. Without incrementalSnapshotCollector, each log carries a copy of
 * QoeSnapshotCollector.EMPTY_SNAPSHOT.
 */
class QoeAnalyticsImpl(
    private val context: Context,
    private val age: Int? = null,
    private val gender: String? = null,
    private val stid: String? = null,
    private val bCookie: String? = null,
    private val sid: Int = PrismPlayer.requireConfig().serviceId,
    apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
    overridePolicyApiUrl: String? = null,
    private val incrementalSnapshotCollector: QoeSnapshotCollector? = null,
) : PlayerEventListener {
    companion object {
        const val TAG = "QoE"

        /**
         * Both flags are created on first use. They mostly gate extra logging, but DEBUG also
         * makes prepareError fall back to MOCK_POLICY.
         */
        private val TRACE by lazy {
            TraceFlagProvider()
        }

        private val DEBUG by lazy {
            DebugFlagProvider()
        }

        /**
         * Marks a final flush. Being Long.MAX_VALUE, it skips the schedule check in sendQuality.
         * Once stored in qualitySentWt, it blocks every later quality send until reset sets
         * qualitySentWt back to -1.
         */
        private const val EOF = Long.MAX_VALUE
    }

    /**
     * Parsed once on first use; null when no override was given. checkValid also rejects
     * Uri.EMPTY.
     */
    private val overridePolicyApiUri: Uri? by lazy {
        if (overridePolicyApiUrl != null) Uri.parse(overridePolicyApiUrl) else null
    }
    /**
     * Built on first use from apiStage and used only when neither the override nor the media's QoE
     * URI is valid.
     */
    private val defaultPolicyApiUri: Uri by lazy {
        PolicyApiUriProvider(apiStage)()
    }

    private fun checkValid(uri: Uri?): Boolean {
        return uri != null && uri != Uri.EMPTY
    }

    /**
     * Set by onPrepared and cleared only by a STOP reset; while null, createLogData returns null
     * and nothing is sent.
     */
    private var policy: Policy? = null
    /**
     * The first stat policy of the prepared type whose event is "quality" and whose time table is
     * not empty.
     */
    private var qualityPolicy: StatPolicy? = null

    /**
     * The first stat policy of the prepared type whose event is "error"; sendError does nothing
     * while it is null.
     */
    private var errorPolicy: StatPolicy? = null

    private val disposables = CompositeDisposable()
    private val logQueue = LinkedList<Pair<StatPolicy, LogData>>()
    /**
     * Fed by Job events in onUndeliveredAnalyticsEvent and read through collect() in
     * createSnapshot. A STREAM_AD_CHANGED reset keeps it; every other reset clears it.
     */
    private val downloadAccumulator = DownloadEventAccumulator()
    /**
     * Status at the start of the current log window. It is created lazily by createLogData,
     * rebuilt after each send, and set to null by every reset except REPLAY.
     */
    private var initialStatus: Status? = null

    /**
     * Latest snippet from onUpdateSnapshot; the helpers read this rather than a callback's own
     * snippet unless one is passed in.
     */
    private var eventSnapshot = EventSnippet()
    /**
     * Events gathered since the last log; createLogData copies and empties it.
     */
    private var eventList = mutableListOf<Event>()

    private var mediaInfo: MediaInfo? = null
    private var adInfo: AdInfo2? = null

    /**
     * ready turns true in onReady once playing is true and the media time is usable. While it is
     * false, events with waitReady are dropped and the quality schedule is not set up.
     */
    private var ready = false
    private var playing = false
    /**
     * Set by onSeekStarted when a finished VOD is seeked back, and consumed by onSeekFinished.
     */
    private var maybeReplay = false
    /**
     * Media position at the start of the current log window; send and onReady set it.
     */
    private var mediaStartTime = 0L
    private var replayCount = 0
    /**
     * Log order used for ad logs; main-media logs use the shared counter in QoeStateCache instead.
     */
    private var mediaLogOrder = 0

    /**
     * Chosen per media in prepare and restored to the configured id on a STOP reset.
     */
    private var serviceId = sid
    /**
     * The start is stamped when the timeline changes to content; the end is stamped on the first
     * onReady while playing. A non-zero end keeps a second pair of initial-loading events from
     * being made.
     */
    private var initialLoadingStartTime = 0L
    private var initialLoadingEndTime = 0L
    private var videoBitrate: Int? = 0
    private var videoMimeType: String? = null
    private var videoFrameRate: Int? = null
    private var videoStreamingType: String? = null
    private var audioBitrate: Int? = 0
    private var audioMimeType: String? = null
    private var audioChannel: Int? = 0
    private var segmentType: String? = null
    private var segmentCount = 0
    private var segmentSize = 0L
    private var segmentLoadDuration = 0L
    private var droppedFrames = 0
    private var displayMode = DisplayMode.NORMAL
    private var loudnessMode: AudioNormalizeParams.Mode? = null
    private var targetLoudness: Long? = null
    private var loudnessPumpingValue: Long? = null
    private var integratedLoudness: Long? = null
    private var loudnessDifference: Long? = null
    /**
     * liveTimeReady gates live media time (getMediaTimeMs returns 0 until it is set).
     * liveApproximateTimeReady makes the first-usable-time branch in onLiveTimeUpdated run once.
     */
    private var liveTimeReady = false
    private var liveApproximateTimeReady = false
    private var streamAdPlaying = false

    /**
     * Last watching time, in seconds, that a quality send went through. The -1 start lets a send
     * at 0 pass; any call with a time at or below this value is ignored.
     */
    private var qualitySentWt = -1L
    /**
     * Ascending watching-time marks in seconds at which quality logs are due; sendQuality builds
     * it at wt 0 and removes marks as they are used.
     */
    private var qualitySchedule = LinkedList<Long>()

    private var adType: String? = null
    private var lastPlaybackStatus: String? = null
    private var lastState: PrismPlayer.State? = null

    private var logStartTime = 0L
    private var subtitleLocale: String? = null
    private var subtitleType: String? = null

    /**
     * Screen size measured once at construction; it is reported in every snapshot.
     */
    private val deviceWidth: Int
    private val deviceHeight: Int

    private val dpi: Int

    /**
     * Delayed jobs keyed by name. They are due at a ClockProvider elapsed time and run only from
     * executePendingJobs, which onUpdateSnapshot calls.
     */
    private val pendingJobs = CopyOnWriteArrayList<PendingJob>()

    init {
        // Falls back to the default display size when the window metrics give no size.
        var realWidth = 0
        var realHeight = 0
        // From API 30 the current window bounds are used; on older versions the size stays 0 × 0
        // and the fallback below runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.currentWindowMetrics
            if (windowMetrics != null) {
                realWidth = windowMetrics.bounds.width()
                realHeight = windowMetrics.bounds.height()
            }
        }
        if (realWidth == 0 || realHeight == 0) {
            // Errors from the deprecated display lookup are swallowed, so the size can stay 0 × 0.
            runCatching {
                val display = (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.defaultDisplay
                @Suppress("DEPRECATION")
                if (display != null) {
                    val size = Point()
                    display.getSize(size)
                    realWidth = size.x
                    realHeight = size.y
                }
            }
        }
        deviceWidth = realWidth
        deviceHeight = realHeight
        dpi = context.resources.displayMetrics.densityDpi
    }

    /**
     * reason only appears in the debug log. Every value is read from eventSnapshot and this
     * instance's fields at the time of the call.
     */
    private fun createInitialStatus(reason: String): Status {
        if (DEBUG) {
            Logger.error(TAG, "createInitialStatus: `$reason`")
        }

        return Status(
            idle = eventSnapshot.playerState == PrismPlayer.State.IDLE,
            playbackStatus = when (eventSnapshot.playerState) {
                PrismPlayer.State.PLAYING -> "PLAYING"
                PrismPlayer.State.PAUSED -> "PAUSE"
                else -> null
            },
            seeking = eventSnapshot.isSeekingInProgress,
            playbackRate = eventSnapshot.playbackSpeed,
            videoTrackNumber = getVideoTrackNumber(),
            audioTrackNumber = getAudioTrackNumber() ?: 0,
            screenMode = eventSnapshot.screenMode?.qoe ?: (eventSnapshot.guessedScreenMode ?: ScreenMode.NORMAL).qoe,
            playMode = eventSnapshot.playMode?.qoe ?: PlayMode.NORMAL.qoe,
            vr = eventSnapshot.contentMedia?.isSphericalProjection == true && displayMode == DisplayMode.VR,
            fps = videoFrameRate,
            videoWidth = eventSnapshot.videoWidth,
            videoHeight = eventSnapshot.videoHeight,
            viewportWidth = eventSnapshot.viewportWidth,
            viewportHeight = eventSnapshot.viewportHeight,
            abr = eventSnapshot.currentVideoTrack.let { videoTrack ->
                if (videoTrack != null) {
                    videoTrack.isAdaptive
                } else {
                    when (videoStreamingType) {
                        "HLS", "SS" -> true
                        "PD" -> false
                        "DASH" -> true
                        else -> null
                    }
                }
            },
            volume = if (eventSnapshot.volume == 100) eventSnapshot.systemVolume else eventSnapshot.volume,
            subtitle = eventSnapshot.currentText?.locale,
            subtitleType = eventSnapshot.currentText?.type,
            screenOrientation = when (context.resources.configuration.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> "PORTRAIT"
                Configuration.ORIENTATION_LANDSCAPE -> "LANDSCAPE"
                else -> null
            },
            audioPumpingDetection = loudnessPumpingValue,
            audioOutputIntegratedLoudness = integratedLoudness,
            audioLoudnessDifference = loudnessDifference,
            multiTrackId = getMultiTrack(eventSnapshot)?.id
        )
    }

    /**
     * Returns null when there is no policy, no content media, no mediaInfo, or no QoeStateCache
     * entry for the policy's tid. In those cases eventList is left untouched, so the events carry
     * over to a later log.
     */
    private fun createLogData(eventSnippet: EventSnippet): LogData? {
        Logger.error(TAG, "createLogData: policy=$policy, mediaInfo=$mediaInfo")
        val policy = this.policy ?: return null
        val media = eventSnippet.contentMedia ?: return null
        val mediaInfo = this.mediaInfo ?: return null

        // Time shift is recorded only for stream ads and for live media that is not time-machine.
        if ((streamAdPlaying || (media.isLive && !media.mediaMeta.isTimeMachine))) {
            mediaInfo.liveTimeShift = eventSnippet.timeShift
        }
        mediaInfo.interleaving = eventSnippet.playingMuxedStream

        // Becomes logEndTime; send then starts the next window from about the same moment.
        val logTime = now()
        val status = initialStatus ?: createInitialStatus("maybe first log").apply {
            initialStatus = this
        }

        val logInfoTable = QoeStateCache.get(policy.tid) ?: return null

        // apply returns the value before the increment. For example, qoeLogOrder 3 gives this log
        // order 3 and leaves 4 in the shared table.
        val logOrder = logInfoTable.qoeLogOrder.apply {
            logInfoTable.qoeLogOrder = this + 1
        }

        // Ads count with this instance's order, the main media with the shared one.
        val mediaLogOrder = if (eventSnippet.isAd) {
            // Same pattern on the instance counter: 0 for the first ad log after a reset, then 1,
            // and so on.
            this.mediaLogOrder.apply { this@QoeAnalyticsImpl.mediaLogOrder += 1 }
        } else {
            logInfoTable.qoeMediaLogOrder.apply {
                logInfoTable.qoeMediaLogOrder = this + 1
            }
        }

        if (TRACE) {
            Logger.verbose(TAG, "logOrder=$logOrder, mediaLogOrder=$mediaLogOrder, isAd=${eventSnippet.isAd}")
        }

        // The window runs from logStartTime to now, and from mediaStartTime, clamped to at least
        // 0, to the current media time.
        val logInfo = LogInfo(
            logOrder = logOrder,
            logStartTime = logStartTime,
            logEndTime = logTime,
            mediaLogOrder = mediaLogOrder,
            mediaStartTime = mediaStartTime.coerceAtLeast(0L),
            mediaEndTime = getMediaTimeMs(eventSnippet)
        )

        // A service name is filled in only for LINETV and NAVERTV; other service ids give null.
        val transactionInfo = TransactionInfo(
            policy.tid,
            policy.tidgt,
            serviceId,
            null,
            when (ServiceId.get(context, serviceId)) {
                ServiceId.LINETV -> "LINETV"
                ServiceId.NAVERTV -> "NAVERTV"
                else -> null
            })

        val customInfo: CustomInfo? = customInfoOf(media.mediaMeta)

        val userData = PrismPlayer.requireConfig()
        // User info is sent only when either id is set; userIdNo is preferred over userId.
        val userInfo = if (userData.userId != null || userData.userIdNo != null) {
            UserInfo(
                idType = userData.userIdType,
                id = userData.userIdNo ?: userData.userId,
                country = userData.userIdCountry,
                age = age,
                gender = gender,
            )
        } else null

        // Screen info is present only when the snippet names a current page.
        val screenInfo = eventSnippet.currentPage?.let { screenId -> ScreenInfo(screenId) }

        // p2pVersion is reported only during P2P playback.
        val clientInfo = ClientInfo(p2pVersion = if (eventSnippet.p2pPlayback) eventSnippet.p2pVersion else null)
        val playerInfo = PlayerInfo(
            autoPlay = eventSnippet.playAction == PlayAction.AUTO,
            engineVersion = eventSnippet.engineVersion
        )

        // The list is copied before it is cleared, so the log keeps these events and the next
        // window starts empty.
        val eventList = this.eventList.toList()
        this.eventList.clear()
        return LogData(
            logInfo = logInfo,
            transactionInfo = transactionInfo,
            mediaInfo = mediaInfo,
            clientInfo = clientInfo,
            playerInfo = playerInfo,
            customInfo = customInfo,
            userInfo = userInfo,
            screenInfo = screenInfo,
            initialStatus = status,
            snapshotStatus = createSnapshot(),
            eventList = eventList,
            incrementalSnapshot = incrementalSnapshotCollector?.getQoeSnapshot()
                ?: QoeSnapshotCollector.EMPTY_SNAPSHOT.copy()
        )
    }

    /**
     * Reads the latest snippet and the instance's format, loudness and segment counters. Download
     * totals are taken from downloadAccumulator each time this runs.
     */
    private fun createSnapshot(): Snapshot {
        // Falls back to 0 when the brightness can't be read.
        val screenBrightness =
            runCatching { Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS) }
                .getOrDefault(0)
                .coerceIn(0, 255)
        val segmentInfo = eventSnapshot.segmentInfo
        val media = eventSnapshot.contentMedia
        val isLive = media?.isLive == true
        val isRewind = media?.mediaMeta?.isTimeMachine == true
        // Content downloads feed the CDN fields and request downloads feed the peer fields; both
        // appear only during P2P playback.
        val (contentDownload, requestDownload) = downloadAccumulator.collect()
        return Snapshot(
            viewMode = if (eventSnapshot.viewMode == ViewMode.FEED) "FEED" else "END",
            deviceWidth = deviceWidth,
            deviceHeight = deviceHeight,
            videoBitrate = videoBitrate,
            videoStreamingType = videoStreamingType,
            videoMimeType = videoMimeType,
            audioBitrate = audioBitrate,
            audioMimeType = audioMimeType,
            brightness = screenBrightness * 100 / 255,
            battery = eventSnapshot.battery,
            power = eventSnapshot.power,
            network = if (isWifiConnected(context)) "WIFI" else "CELL",
            ip = null,
            dropFrame = droppedFrames,
            mediaSegmentCount = if (videoStreamingType == "PD") null else segmentCount,
            mediaSegmentSize = if (videoStreamingType == "PD") null else segmentSize,
            segmentDownloadTime = if (videoStreamingType == "PD") null else segmentLoadDuration,
            bufferHealth = (eventSnapshot.bufferedPositionMs - eventSnapshot.currentPositionMs).coerceAtLeast(0L),
            cdnType = eventSnapshot.currentStream?.label,
            cdnDomain = if (eventSnapshot.p2pPlayback) {
                "localhost"
            } else {
                eventSnapshot.currentStream?.uri?.host
            },
            cdnProvider = eventSnapshot.contentMedia?.mediaMeta?.codecType,
            audioLoudnessNo = when (loudnessMode) {
                null -> false
                AudioNormalizeParams.Mode.NONE -> false
                else -> true
            },
            audioLoudnessClientOnlyMode = loudnessMode == AudioNormalizeParams.Mode.CLIENT,
            audioTargetLoudness = if (loudnessMode in listOf(null, AudioNormalizeParams.Mode.NONE)) {
                null
            } else {
                targetLoudness
            },
            replay = replayCount,
            segmentDuration = segmentInfo?.segmentDuration?.takeIf { it > 0 },
            segmentCount = segmentInfo?.segmentCount?.takeIf { it > 0 },
            segmentPartDuration = segmentInfo?.partDuration?.takeIf { it > 0 },
            segmentPartCount = segmentInfo?.partCount?.takeIf { it > 0 },
            p2pPlayback = eventSnapshot.p2pPlayback,
            liveLatency = eventSnapshot.liveLatency.takeIf { it > 0 && (streamAdPlaying || (isLive && !isRewind)) },
            p2pPeerSegmentsCount = requestDownload.takeIf { eventSnapshot.p2pPlayback }?.count,
            p2pPeerDownloadSize = requestDownload.takeIf { eventSnapshot.p2pPlayback }?.bytes,
            p2pPeerBandwidth = requestDownload.takeIf { eventSnapshot.p2pPlayback }?.bandwidth,
            p2pCdnSegmentsCount = contentDownload.takeIf { eventSnapshot.p2pPlayback }?.count,
            p2pCdnDownloadSize = contentDownload.takeIf { eventSnapshot.p2pPlayback }?.bytes,
            p2pCdnBandwidth = contentDownload.takeIf { eventSnapshot.p2pPlayback }?.bandwidth,
            p2pEnabled = if (eventSnapshot.p2pPlayback) eventSnapshot.p2pEnabled else null,
            p2pHost = if (eventSnapshot.p2pPlayback) false else null
        )
    }

    /**
     * The constructor's stid overrides the media's tracking id. Returns null only when the content
     * id, tracking id and category code are all null or empty.
     */
    private fun customInfoOf(mediaMeta: MediaMeta): CustomInfo? {
        val vid = mediaMeta.contentId
        val stid = stid ?: mediaMeta.trackingId
        val mdod = mediaMeta.serviceCategoryCode

        if (vid.isNullOrEmpty() && stid.isNullOrEmpty() && mdod.isNullOrEmpty()) {
            return null
        }

        // take(10) keeps at most 10 of the category code.
        val mdodList = mdod?.take(10)

        return CustomInfo(
            serviceContentId = vid,
            serviceCategoryCode = mdodList,
            serviceTrackingId = stid
        )
    }

    /**
     * With waitReady, events raised before onReady are dropped, not queued. Each event is stamped
     * with logTime and the current media time, which block may overwrite.
     */
    private fun event(
        waitReady: Boolean = false,
        logTime: Long = now(),
        block: Event.() -> Unit,
    ) {
        if (waitReady && !ready) {
            return
        }

        Event(logTime, getMediaTimeMs(eventSnapshot))
            .apply(block)
            .also {
                if (TRACE) {
                    Logger.verbose(TAG, "event $it")
                }
            }.also {
                when (it.eventType) {
                    "STATUS" -> {
                        when (it.name) {
                            "vh", "vo", "vw", "vph", "vpw" -> {
                                // keep only the latest value of these status events
                                runCatching {
                                    // The earlier entries with the same name are removed before
                                    // the new one is added, so each window keeps only the newest
                                    // of them.
                                    eventList.removeAll { last -> last.eventType == it.eventType && last.name == it.name }
                                }
                            }
                        }
                    }

                    else -> Unit
                }
            }.also {
                eventList.add(it)
            }
    }

    /**
     * A delay of zero or less runs block right away. Otherwise the job is due at the current
     * elapsed time plus delay; for example, 1500 ms at elapsed 10000 is due at 11500 and runs on
     * the first snapshot update at or after that.
     */
    private fun executeAfter(name: String, delay: Long, block: () -> Unit) {
        if (delay <= 0) {
            block()
            return
        }
        pendingJobs.add(
            PendingJob(
                name = name,
                executedTime = ClockProvider.instance.elapsedTime + delay,
                job = block
            )
        )
    }

    private fun executePendingJobs() {
        val now = ClockProvider.instance.elapsedTime
        // Due jobs are removed before any of them runs, so a job that schedules a new one under
        // the same name is not removed by mistake. They run in the order they were added.
        pendingJobs.filter { it.executedTime <= now }.takeIf { it.isNotEmpty() }?.let {
            pendingJobs.removeAll(it.toSet())
            it.forEach { job ->
                if (TRACE) {
                    Logger.verbose(TAG, "execute pending job `${job.name}`")
                }
                job.job()
            }
        }
    }

    /**
     * Known protection systems map to fixed labels; others use their scheme in upper case, or null
     * when there is no system or scheme.
     */
    private fun getAka(aka: ContentProtection): String? {
        return when (aka.protectionSystem) {
            ProtectionSystem.AES_128 -> "AES"
            ProtectionSystem.SECURE_VOD -> "SHLS"
            ProtectionSystem.SECURE_LIVE_SMP -> "SMP"
            ProtectionSystem.SECURE_LIVE_GDA -> "GDA"
            else -> aka.protectionSystem?.scheme?.uppercase()
        }
    }

    /**
     * Position of the current audio track among the AudioTrack2 tracks of the stream set that
     * contains it. Returns null when there is no track, no set, or no match; streams that are not
     * audio do not count toward the index.
     */
    private fun getAudioTrackNumber(): Int? {
        val trackId = eventSnapshot.currentAudioTrack?.id ?: return null
        return eventSnapshot.contentMedia?.mediaStreamSets
            ?.let { mediaStreamSets ->
                mediaStreamSets.findStreamSet(trackId)
            }
            ?.let { mediaStreamSet ->
                mediaStreamSet.streams.mapNotNull { it.track as? AudioTrack2 }
                    .indexOfFirst { track ->
                        track.id == trackId
                    }.takeIf { it >= 0 }
            }
    }

    /**
     * Ads and non-live media use the playback position. Live media uses the live position once
     * liveTimeReady is set, and 0 before that. The result is never negative.
     */
    private fun getMediaTimeMs(snippet: EventSnippet): Long {
        val media = snippet.contentMedia

        return (if (snippet.isAd || media?.isLive != true) {
            snippet.currentPositionMs
        } else {
            if (liveTimeReady) {
                snippet.livePositionMs
            } else {
                0
            }
        }).coerceAtLeast(0)
    }

    /**
     * The player's current track wins; otherwise the set's default track, then its first track.
     * Returns null when the set is missing or has no tracks.
     */
    private fun getMultiTrack(snippet: EventSnippet): MultiTrack? {
        return snippet.currentTrack ?: snippet.contentMedia?.multiTrackSet
            ?.takeIf { it.hasTracks() }
            ?.tracks
            ?.let { mediaTracks ->
                mediaTracks.firstOrNull { it.defaultTrack } ?: mediaTracks.firstOrNull()
            }
    }

    /**
     * The base URI is chosen in this order: the constructor override, then the media's QoE URI,
     * then the stage default. Each candidate must be neither null nor empty.
     */
    private fun getQoePolicyApiUrl(media: Media): String {
        val userData = PrismPlayer.requireConfig()
        val baseUri = if (checkValid(overridePolicyApiUri)) {
            overridePolicyApiUri!!
        } else if (checkValid(media.mediaApi.qoe?.uri)) {
            media.mediaApi.qoe?.uri!!
        } else {
            defaultPolicyApiUri
        }

        val qoePolicyApiUri = baseUri.buildUri {
            // sid is the per-media serviceId, while the LINE marker below checks the configured
            // service id.
            appendQueryParameter("sid" to serviceId)
            appendQueryParameter("live" to media.isLive)
            if (ServiceId.get(context, userData.serviceId) == ServiceId.LINETV) {
                appendQueryParameter("stp" to "LINE")
            }
        }.toString()

        return qoePolicyApiUri
    }

    /**
     * Position of the current video track among all streams of its set. Unlike the audio version,
     * streams are not filtered by type before indexing.
     */
    private fun getVideoTrackNumber(): Int? {
        val trackId = eventSnapshot.currentVideoTrack?.id ?: return null
        return eventSnapshot.contentMedia?.mediaStreamSets
            ?.let { mediaStreamSets ->
                mediaStreamSets.findStreamSet(trackId)
            }
            ?.let { mediaStreamSet ->
                mediaStreamSet.streams
                    .indexOfFirst { stream ->
                        stream.track.id == trackId
                    }.takeIf { it >= 0 }
            }
    }

    /**
     * Builds one of three MediaInfo shapes: a stream ad in live content, a regular ad, or the main
     * content. It also derives videoStreamingType from the protocol in use.
     */
    private fun initMediaInfo() {
        if (TRACE) {
            Logger.error(TAG, "initMediaInfo:")
        }
        val media = eventSnapshot.contentMedia
        var mediaStreamProtocol: MediaStreamProtocol? = eventSnapshot.currentStream?.protocol

        mediaInfo = if (eventSnapshot.isAd) {
            if (streamAdPlaying) {
                // Stream ads are always recorded as live mid-rolls.
                MediaInfo(
                    mediaType = "AD",
                    adType = "MID",
                    adSystem = adInfo?.adSystem,
                    live = true,
                    mediaId = media?.mediaMeta?.videoId,
                    liveId = if (media?.isLive == true) media.mediaMeta.id else null,
                    liveStreamId = if (media?.isLive == true) media.mediaApi.qoe?.callbackData?.get("streamSeq") else null,
                    videoCodec = videoMimeType,
                    audioCodec = audioMimeType,
                    audioChannel = audioChannel?.toString(),
                    protectionSystem = eventSnapshot.currentContentProtection?.let { getAka(it) }
                )
            } else {
                // For regular ads, the protocol comes from the ad's content type instead of the
                // current stream.
                mediaStreamProtocol = MediaStreamProtocol.of(adInfo?.adContentType)
                MediaInfo(
                    mediaType = "AD",
                    adType = adType,
                    adSystem = media?.mediaAdRequest?.adSystem,
                    adSkipOffset = adInfo?.skipOffsetMs?.takeIf { it > 0 },
                    mediaLength = adInfo?.adContentDuration,
                    videoCodec = videoMimeType,
                    audioCodec = audioMimeType,
                    audioChannel = audioChannel?.toString(),
                    protectionSystem = eventSnapshot.currentContentProtection?.let { getAka(it) }
                )
            }
        } else {
            val isPreview = media?.mediaMeta?.isPreview == true
            // Preview media is never MOMENT, even when moments exist.
            val category = if (!isPreview && eventSnapshot.momentMedia?.moments?.isNotEmpty() == true) {
                "MOMENT"
            } else {
                // A "com.naver.live" source that is not live and is a time machine (no archive) is
                // treated as a live rewind.
                val isLiveRewind = media != null && media.mediaMeta.cloudName == "com.naver.live" &&
                    !media.isLive && media.mediaMeta.isTimeMachine
                if (isLiveRewind) "LIVE_REWIND" else null
            }

            // This runs before the new MediaInfo is built, so the segmentType field is current
            // when it is copied in below.
            updateSegmentType(eventSnapshot)
            MediaInfo(
                mediaType = if (!isPreview) "MAIN" else "PREVIEW",
                mainMediaType = category,
                mediaId = media?.mediaMeta?.videoId,
                mediaLength = if (media?.isLive == true) null else eventSnapshot.durationMs,
                live = media?.isLive ?: false,
                multiTrack = getMultiTrack(eventSnapshot) != null,
                liveId = if (media?.isLive == true) media.mediaMeta.id else null,
                liveStreamId = if (media?.isLive == true) media.mediaApi.qoe?.callbackData?.get("streamSeq") else null,
                videoCodec = videoMimeType,
                audioCodec = audioMimeType,
                audioChannel = audioChannel?.toString(),
                interleaving = eventSnapshot.playingMuxedStream,
                segmentType = segmentType,
                protectionSystem = eventSnapshot.currentContentProtection?.let { getAka(it) }
            )
        }

        // For example, an HLS stream whose segment info has a positive part duration becomes
        // LL-HLS.
        videoStreamingType = protocolValueOf(mediaStreamProtocol, eventSnapshot.segmentInfo)

        if (TRACE) {
            Logger.verbose(TAG, "videoStreamingType=$videoStreamingType")
        }
    }

    /**
     * Without content media the time is never ready. Live media waits for liveTimeReady; all other
     * media is ready at once.
     */
    private fun isMediaTimeReady(): Boolean {
        val media = eventSnapshot.contentMedia ?: return false

        return when {
            media.isLive -> {
                liveTimeReady
            }

            else -> {
                true
            }
        }
    }

    /**
     * Returns null when there is no media or no id.
     */
    private fun mediaStreamSetOf(snippet: EventSnippet, id: String?): MediaStreamSet? {
        val media = snippet.contentMedia

        return if (media != null && id != null) {
            media.mediaStreamSets.findStreamSet(id)
        } else {
            null
        }
    }

    /**
     * Repeated statuses are dropped; lastPlaybackStatus is cleared only by a STOP reset.
     */
    private fun playbackStatusEvent(playbackStatus: String) {
        if (lastPlaybackStatus == playbackStatus) {
            return
        }

        lastPlaybackStatus = playbackStatus
        event(waitReady = false) {
            playbackStatus(playbackStatus)
        }
    }

    /**
     * type chooses which stat policies apply: "qoe" for a policy carried by the media and
     * "qoeLive" for a fetched one. The closing sendQuality(0) sets up the schedule only when
     * playback is already ready; otherwise onReady does it.
     */
    private fun onPrepared(policy: Policy, type: String = "qoe") {
        this.policy = policy
        if (DEBUG) {
            Logger.error(TAG, "onPrepared: policy=$policy")
        }

        Logger.warn(TAG, "")
        Logger.info(TAG, "tid=${policy.tid}, tidgt=${policy.tidgt.toTimeString()}")

        policy.tracking.statPolicy.forEach {
            Logger.warn(TAG, "")
            Logger.verbose(TAG, "${it.type}.${it.event} ${it.timeTable}")
        }

        qualityPolicy = policy.tracking.statPolicy.firstOrNull {
            type == it.type && it.event == "quality" && !it.timeTable.isNullOrEmpty()
        }

        errorPolicy = policy.tracking.statPolicy.firstOrNull {
            type == it.type && it.event == "error"
        }

        sendQuality(0L, force = false)
    }

    /**
     * Called from several callbacks and does nothing once ready. The initial-loading pair is
     * recorded here, before the playing and media-time checks, so it can happen even while live
     * time is not yet ready.
     */
    private fun onReady() {
        if (TRACE) {
            Logger.error(TAG, "onReady: ready=$ready, playing=$playing, mediaTimeReady=${isMediaTimeReady()}")
        }

        if (ready) {
            return
        }

        if (playing && initialLoadingStartTime > 0L && initialLoadingEndTime == 0L) {
            initialLoadingEndTime = now()

            // The pair is added unless this transaction's cache entry already has a non-zero log
            // order, so it goes into the first log of a transaction. It is also added when there
            // is no policy or no cache entry.
            if (policy?.tid?.let { QoeStateCache.get(it)?.qoeLogOrder != 0 } != true) {
                event(waitReady = false) {
                    mediaTime = 0L
                    logTime = initialLoadingStartTime
                    initialLoading()
                }

                event(waitReady = false) {
                    mediaTime = 0L
                    logTime = initialLoadingEndTime
                    initialLoading(true)
                }
            }
        }

        // Early returns leave ready false. PLAYING, live time updates, normalizer setup and stream
        // ad changes call this method again.
        if (!playing) {
            return
        }

        if (!isMediaTimeReady()) {
            return
        }

        ready = true
        // The first log window starts at the media time of this moment.
        mediaStartTime = getMediaTimeMs(eventSnapshot)

        if (TRACE) {
            Logger.verbose(TAG, "onReady")
        }

        val media = eventSnapshot.contentMedia

        initMediaInfo()

        // live의 경우 media time을 이용하기 때문에 ready 되기 전 이벤트에 임시로 ready된 이후의 시간을 적용한다.
        if (media?.isLive == true) {
            eventList.forEach { event ->
                if (event.mediaTime == 0L) {
                    event.mediaTime = mediaStartTime
                }
            }
        }

        // With wt 0 this builds the schedule, takes its leading 0 and sends the first quality log
        // at once.
        sendQuality(0L, force = false)
    }

    /**
     * Does nothing when the state is unchanged. Otherwise the log under the old ad state is
     * flushed first, then the per-log state is reset. playing and liveTimeReady survive that
     * reset, so onReady can mark playback ready again at once.
     */
    private fun onStreamAdChanged(streamAdPlaying: Boolean) {
        if (this.streamAdPlaying == streamAdPlaying) {
            return
        }

        if (TRACE) {
            Logger.info(TAG, "onStreamAdChanged: isAd=$streamAdPlaying")
        }

        if (ready) {
            Logger.error(TAG, "flush cuz 'onStreamAdChanged'")
            sendQuality(EOF, force = false)
        }

        reset(ResetReason.STREAM_AD_CHANGED)

        this.streamAdPlaying = streamAdPlaying

        // The snapshot's ad flag is set to the new state so that logs and media time are taken as
        // ad or content.
        eventSnapshot = eventSnapshot.copy(isAd = streamAdPlaying)

        onReady()
    }

    /**
     * The service id is the constructor's sid when it differs from the configured id, otherwise
     * the media's own id. A policy carried by the media is used directly, with this transaction's
     * tid and tidgt.
     */
    private fun prepare(
        media: Media,
        tid: String,
        tidGt: Long,
    ) {
        serviceId = if (sid != PrismPlayer.requireConfig().serviceId) {
            sid
        } else {
            media.mediaMeta.serviceId
        }

        (media.mediaApi.qoe?.data as? Policy)?.let { policy ->
            if (DEBUG) {
                Logger.error(TAG, "QoE Policy from `PlayInfo`")
            }
            return onPrepared(policy.copy(tid = tid, tidgt = tidGt))
        }

        with(media) {
            val isRewind = (mediaMeta.cloudName == "com.naver.live") && (!isLive && mediaMeta.isTimeMachine)
            Logger.error(
                TAG,
                "`stat-policy` is not provided, live=$isLive, rewind=$isRewind, hasVideoId=${mediaMeta.id != mediaMeta.videoId}"
            )

            // A policy is requested only for live or live-rewind media whose videoId is set and
            // differs from its id. Otherwise no policy is set, and createLogData returns null so
            // nothing is sent.
            if ((isRewind || isLive) && mediaMeta.videoId != null && mediaMeta.id != mediaMeta.videoId) {
                val apiUrl = getQoePolicyApiUrl(media)

                if (TRACE) {
                    Logger.verbose(TAG, "request policy: $apiUrl")
                }

                QoeApi.policy(tid, tidGt, apiUrl, "qoeLive")
                    .subscribe({
                        onPrepared(it, type = "qoeLive")
                    }, {
                        prepareError(it)
                    }).let {
                        // The request is cancelled when onReset clears disposables.
                        it.addTo(disposables)
                    }
            }
        }
    }

    private fun prepareError(error: Throwable) {
        Logger.error(TAG, "policy error", error)

        if (DEBUG) {
            onPrepared(MOCK_POLICY)
        }
    }

    /**
     * HLS with a positive part duration is reported as LL-HLS; part duration 1000 gives LL-HLS and
     * 0 or null gives HLS. Protocols other than DASH, HLS and PD give null.
     */
    private fun protocolValueOf(protocol: MediaStreamProtocol?, segmentInfo: SegmentInfoSnapshot?): String? {
        return when (protocol) {
            MediaStreamProtocol.DASH -> "DASH"
            MediaStreamProtocol.HLS -> {
                if ((segmentInfo?.partDuration ?: 0L) > 0L) "LL-HLS" else "HLS"
            }

            MediaStreamProtocol.PD -> "PD"
            else -> null
        }
    }

    /**
     * Removes only the first job with that name.
     */
    private fun removePendingJob(name: String) {
        pendingJobs.indexOfFirst { it.name == name }
            .takeIf { it >= 0 }
            ?.let { pendingJobs.removeAt(it) }
    }

    private fun representSegmentTypeOf(mediaStreamSet: MediaStreamSet): String? {
        // The segment type of the last stream, if it is given as a string.
        var segmentType: String? = null
        // Each stream overwrites the value, so the last stream decides, even when it has no
        // segment type.
        for (stream in mediaStreamSet.streams) {
            segmentType = stream.track.extras["Track.extra_key_segment_type"] as? String
        }
        return segmentType
    }

    private fun segmentTypeOf(snippet: EventSnippet, id: String?): String? {
        return mediaStreamSetOf(snippet, id)?.let {
            representSegmentTypeOf(it)
        }
    }

    /**
     * After queuing the log, a new window opens: the start time, the media start time and
     * initialStatus all reflect this moment.
     */
    private fun send(
        policy: StatPolicy,
        logData: LogData,
        userData: QoeUserData?,
    ) {
        QoeSender.enqueue(policy, logData, userData)

        logStartTime = now()
        mediaStartTime = getMediaTimeMs(eventSnapshot)

        initialStatus = createInitialStatus("log sent")
    }

    private fun sendError(error: PrismPlayerException) {
        if (TRACE) {
            Logger.verbose(TAG, "error $error")
        }

        // Without an error policy the error is not even recorded as an event.
        val errorPolicy = errorPolicy ?: return

        // The error event goes into eventList before createLogData drains it, so it is part of
        // this error log.
        event(waitReady = false) {
            error(error)
        }

        // If playback never became ready, mediaInfo is built here, because createLogData returns
        // null without it.
        if (!ready && mediaInfo == null) {
            initMediaInfo()
        }

        val media = eventSnapshot.contentMedia
        // The first QoeUserData among the media's descriptors goes with the log; it is null when
        // there is none.
        val userData: QoeUserData? = media?.descriptors?.filterIsInstance<QoeUserData>()?.firstOrNull()
        val logData = createLogData(eventSnapshot) ?: return

        send(errorPolicy, logData, userData)
    }

    /**
     * wt is watching time in seconds. A time table of [10, 20, 30] gives the schedule [0, 10, 30,
     * 60]. Once 60 is used, the schedule repeats every 30 seconds (90, 120, …). force skips the
     * schedule but not the qualitySentWt check. EOF skips the schedule and blocks later sends
     * until reset.
     */
    private fun sendQuality(wt: Long, force: Boolean, eventSnippet: EventSnippet = eventSnapshot) {

        if (qualitySentWt >= wt) {
            return
        }

        val qualityPolicy = qualityPolicy ?: return

        // Initialize sending time table if no schedule is configured
        if (wt == 0L) {
            // Before ready, the call from onPrepared returns here; onReady repeats it.
            if (!ready) {
                return
            }
            if (TRACE) {
                Logger.verbose(TAG, "sendQuality: setup schedule")
            }
            qualitySchedule.clear()
            qualitySchedule.add(0)
            var sum = 0
            // onPrepared selects only policies with a non-empty time table, so the table is
            // present here.
            qualityPolicy.timeTable!!.forEach {
                sum += it.toInt()
                qualitySchedule.add(sum.toLong())
            }
        }

        if (qualitySchedule.isEmpty()) {
            // Refuse to send anything
            return
        }

        // Forced and EOF sends leave the schedule as it is.
        if (wt != EOF && !force) {
            if (wt < qualitySchedule.first) {
                return
            }

            // It's time to send. Remove it from the schedule!
            val from = qualitySchedule.poll()!!

            // Add next schedule so that the quality log keeps being sent periodically.
            if (qualitySchedule.isEmpty()) {
                qualityPolicy.timeTable?.lastOrNull()?.toInt()?.let { to ->
                    qualitySchedule.add(from + to)
                }
            }
        }

        if (DEBUG) {
            val wtStr = if (wt == EOF) "EOF" else "$wt"
            Logger.verbose(TAG, "quality @$wtStr force=$force")
        }

        // This is set before the log is built, so if createLogData returns null, the same time is
        // not tried again.
        qualitySentWt = wt

        val logData = createLogData(eventSnippet) ?: return

        val media = eventSnippet.contentMedia
        val userData: QoeUserData? = media?.descriptors?.filterIsInstance<QoeUserData>()?.firstOrNull()

        if (TRACE) {
            Logger.error(TAG, "userData=$userData")
        }

        send(qualityPolicy, logData, userData)
    }

    /**
     * By default the id of the current stream's track is used; callers for audio and video pass
     * their own track id.
     */
    private fun updateSegmentType(eventSnippet: EventSnippet, id: String? = eventSnippet.currentStream?.track?.id) {
        segmentType = segmentTypeOf(eventSnippet, id)
        mediaInfo?.segmentType = segmentType
    }

    override fun onAdError(
        eventSnippet: EventSnippet,
        adErrorEvent: AdErrorEvent,
    ) {
        event(waitReady = false) {
            adError()
        }
    }

    /**
     * Ad lifecycle: LOADED records the ad details, SKIPPED and COMPLETED flush an ad log, and
     * AD_META_LOADED switches the stream ad state.
     */
    override fun onAdEvent(
        eventSnippet: EventSnippet,
        adEvent: AdEvent,
    ) {
        if (TRACE) {
            Logger.verbose(TAG, "onAdEvent: type=${adEvent.type} data=${adEvent.data}")
        }

        when (adEvent.type) {
            AdEvent.AdEventType.LOADED -> {
                adEvent.adInfo?.let { adInfo ->
                    // 광고가 내려온 경우만 로깅되도록 처리한다.
                    if (!adInfo.adContentUri.isNullOrEmpty()) {
                        // Both events share one timestamp.
                        now().let { now ->
                            event(waitReady = false) {
                                AdTimedEventAction(now, adInfo)(this)
                            }

                            event(waitReady = false) {
                                AmsEventAction(now)(this)
                            }
                        }
                    }

                    // A phase other than mid, pre or post leaves adType null.
                    adType = when (adEvent.parameters["adSchedulePhaseRoll"]) {
                        "mid" -> "MID"
                        "pre" -> "PRE"
                        "post" -> "POST"
                        else -> null
                    }

                    this.adInfo = adInfo
                }
            }

            AdEvent.AdEventType.CLICKED -> {
                event(waitReady = false) {
                    AdClickAction(this)
                }
            }

            AdEvent.AdEventType.SKIPPED -> {
                event(waitReady = false) {
                    AdSkipAction(this)
                }

                // The snippet is marked as an ad so the flush uses the ad log order and the ad's
                // position. Being EOF, it also stops a later timeline-change flush until reset.
                sendQuality(EOF, false, eventSnippet.copy(isAd = true))
            }

            AdEvent.AdEventType.COMPLETED -> {
                sendQuality(EOF, false, eventSnippet.copy(isAd = true))
            }

            AdEvent.AdEventType.AD_META_LOADED -> {
                // Only this ad system switches stream ads. SUCCESS_ADS turns stream ads on; any
                // other or missing meta type turns them off.
                if (adEvent.adInfo?.adSystem == "ncast.advertisement") {
                    adInfo = adEvent.adInfo
                    val streamMetaType =
                        (adEvent.adInfo?.extra?.get("EXTRA_STREAM_META_INFO_KEY") as? StreamMetaInfo)?.streamMetaType

                    onStreamAdChanged(streamMetaType == StreamMetaType.SUCCESS_ADS)
                }
            }

            else -> {
            }
        }
    }

    /**
     * The segment type follows the audio track, with the current stream's track as the fallback.
     * The track number is read from eventSnapshot, not from the passed snippet.
     */
    override fun onAudioTrackChanged(eventSnippet: EventSnippet) {
        val audioStreamId = eventSnippet.currentAudioTrack?.id ?: eventSnippet.currentStream?.track?.id

        updateSegmentType(eventSnippet, id = audioStreamId)

        getAudioTrackNumber()?.let {
            event(waitReady = true) {
                AudioTrackNumberAction(it)(this)
            }
        }
    }

    override fun onDecoderInputFormatChanged(
        eventSnippet: EventSnippet,
        format: Track,
    ) {
        if (TRACE) {
            Logger.verbose(TAG, "onDecoderInputFormatChanged: $format")
        }

        // A bitrate of zero or less becomes null.
        val bits = format.bitrate.takeIf { it > 0 }
        val mimeType = format.mimeType?.let { name ->
            val split = name.split('/')
            // "video/avc" gives "avc", a bare "avc" stays "avc", and a name with two or more
            // slashes gives null.
            when (split.size) {
                1 -> {
                    split[0]
                }

                2 -> {
                    split[1]
                }

                else -> null
            }
        }

        if (format is VideoQuality) {
            videoBitrate = bits
            videoMimeType = mimeType
            mediaInfo?.videoCodec = videoMimeType

            // The frame rate is cut to an integer, so 29.97 gives 29. The event is sent only for a
            // positive rate that differs from the stored one.
            format.frameRate.toInt().takeIf { frame -> frame > 0 && frame != videoFrameRate }?.let {
                videoFrameRate = it

                event(waitReady = true) {
                    FpsAction(it)(this)
                }
            }
        } else if (format is AudioTrack2) {
            audioBitrate = bits
            audioMimeType = mimeType
            audioChannel = format.channelCount.takeIf { it > 0 }
            mediaInfo?.audioCodec = audioMimeType
            mediaInfo?.audioChannel = audioChannel?.toString()
        }
    }

    override fun onDisplayModeChanged(eventSnippet: EventSnippet) {
        if (TRACE) {
            Logger.verbose(TAG, "onDisplayModeChanged: ${eventSnippet.displayMode}")
        }

        // A null display mode is ignored, and the VR event is sent only on a real change.
        eventSnippet.displayMode?.let { displayMode ->
            if (this.displayMode != displayMode) {
                this.displayMode = displayMode
                event(waitReady = true) {
                    vr(this@QoeAnalyticsImpl.displayMode == DisplayMode.VR)
                }
            }
        }
    }

    override fun onDroppedVideoFrames(
        eventSnippet: EventSnippet,
        droppedCount: Int,
        elapsedMs: Long,
    ) {
        if (TRACE) {
            Logger.verbose(TAG, "onDroppedVideoFrames: droppedFrames=$droppedCount")
        }

        // Dropped frames keep adding up across logs until a TIMELINE_CHANGED or STOP reset.
        droppedFrames += droppedCount
    }

    override fun onErrorRecovered(
        eventSnippet: EventSnippet,
        throwable: Throwable,
        recoveredCount: Int,
        recoveredLast: Long,
        interceptor: RecoveryPolicy,
    ) {
        event(waitReady = false) {
            ErrorRecoveryAction(throwable)(this)
        }
    }

    override fun onInit(eventSnippet: EventSnippet) {
        if (TRACE) {
            Logger.verbose(TAG, "onInit")
        }
        // The first log window starts at the snippet's real time.
        logStartTime = eventSnippet.realTimeMs

        val media = eventSnippet.contentMedia
        val isLive = media?.isLive ?: false

        event(waitReady = false) {
            InitTimeAction(eventSnippet, isLive)(this)
        }

        event(waitReady = false) {
            InitModeAction(isLive)(this)
        }

        // Without content media no policy is prepared, so no logs are sent for this session.
        media?.apply {
            prepare(media, media.mediaMeta.transactionId, media.mediaMeta.transactionIdGeneratedTime)
        } ?: return
    }

    override fun onLiveTimeUpdated(
        eventSnippet: EventSnippet,
        wallClockMs: Long,
        approximateTime: Long,
    ) {
        // Any value other than C.TIME_UNSET counts as a usable time. This branch runs once
        // per reset, on the first usable approximate time.
        if (!liveApproximateTimeReady && approximateTime != C.TIME_UNSET) {
            liveApproximateTimeReady = true
            if (DEBUG) {
                Logger.info(TAG, "onLiveTimeUpdated: approximateTimeReady! ${approximateTime.toTimeString()}")
            }

            // Without a real time, treat the live time as ready after a short delay.
            if (wallClockMs == C.TIME_UNSET) {
                executeAfter("ignoreRealTimeMs", 1500L) {
                    if (!liveTimeReady) {
                        liveTimeReady = true
                        onReady()
                    }
                }
            }
        }

        // A real wall-clock time makes live time ready at once and cancels the delayed fallback.
        if (!liveTimeReady && wallClockMs != C.TIME_UNSET) {
            liveTimeReady = true
            if (DEBUG) {
                Logger.info(TAG, "onLiveTimeUpdated: realTimeMs! ${wallClockMs.toTimeString()}")
            }
            removePendingJob("ignoreRealTimeMs")
            onReady()
        }
    }

    override fun onLoudnessMeasured(
        eventSnippet: EventSnippet,
        targetLoudness: Float,
        integratedLoudness: Float,
        truePeak: Float,
    ) {
        if (TRACE) {
            Logger.verbose(TAG, "onLoudnessMeasured: targetLoudness=$targetLoudness, integratedLoudness=$integratedLoudness, loudnessDifference=$truePeak")
        }

        // Values are cut to whole numbers, so -23.7 gives -23. The true peak is stored as the
        // loudness difference.
        this.integratedLoudness = integratedLoudness.toLong()
        this.loudnessDifference = truePeak.toLong()
        event(waitReady = false) {
            LoudnessAction(
                integratedLoudness = integratedLoudness,
                loudnessDifference = truePeak
            )(this)
        }
    }

    override fun onMediaTextChanged(eventSnippet: EventSnippet) {
        // Only a locale change is reported; a type change with the same locale is not.
        if (subtitleLocale != eventSnippet.currentText?.locale) {
            subtitleLocale = eventSnippet.currentText?.locale
            subtitleType = eventSnippet.currentText?.type

            event(waitReady = true) {
                subtitle(subtitleLocale)
            }

            event(waitReady = true) {
                subtitleType(subtitleType)
            }
        }
    }

    override fun onMultiTrackChanged(eventSnippet: EventSnippet) {
        eventSnippet.currentTrack?.let { multiTrack ->
            event(waitReady = true) {
                MultiTrackIdAction(multiTrack)(this)
            }
        }
    }

    override fun onNormalizerConfigured(
        eventSnippet: EventSnippet,
        mode: AudioNormalizeParams.Mode,
        targetLoudness: Float,
    ) {
        if (TRACE) {
            Logger.verbose(TAG, "onNormalizerConfigured: mode=$mode, targetLoudness=$targetLoudness")
        }

        loudnessMode = mode
        this.targetLoudness = targetLoudness.toLong()
        // Loudness setup can be the last thing onReady waits for, so it is retried here.
        onReady()
    }

    override fun onOrientationChanged(eventSnippet: EventSnippet) {
        // Orientation is read from the context's configuration, not from the snippet; undefined
        // orientations add nothing.
        when (context.resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                event(waitReady = false) {
                    PortraitOrientationAction(this)
                }
            }

            Configuration.ORIENTATION_LANDSCAPE -> {
                event(waitReady = false) {
                    LandscapeOrientationAction(this)
                }
            }

            else -> {
            }
        }
    }

    override fun onPlayModeChanged(eventSnippet: EventSnippet) {
        eventSnippet.playMode?.qoe?.let { qoe ->
            event(waitReady = false) {
                playMode(qoe)
            }
        }
    }

    override fun onPlaybackSpeedChanged(eventSnippet: EventSnippet) {
        event(waitReady = true) {
            PlaybackRateAction(eventSnippet)(this)
        }
    }

    override fun onProgress(eventSnippet: EventSnippet) {
        if (TRACE) {
            val timeline = if (eventSnippet.isAd) "AD" else "CONTENT"
            Logger.verbose(TAG, "onProgress: timeline=$timeline, watchingTime=${eventSnippet.watchingTimeMs / 1_000.0}")
        }

        // Integer division, so 10999 ms gives watching time 10.
        sendQuality(eventSnippet.watchingTimeMs / 1_000L, force = false)
    }

    override fun onPlayerStateChanged(
        eventSnippet: EventSnippet,
        playbackState: PrismPlayer.State,
        priorityError: PrismPlayerException?
    ) {
        if (TRACE) {
            Logger.verbose(TAG, "onPlayerStateChanged: state=${playbackState}")
        }

        // Runs whenever the previous state was BUFFERING, before lastState is updated, including
        // BUFFERING followed by BUFFERING.
        if (lastState == PrismPlayer.State.BUFFERING) {
            event(waitReady = false) {
                BufferingOnAction(this)
            }
        }

        lastState = playbackState

        when (playbackState) {
            PrismPlayer.State.PLAYING -> {

                playbackStatusEvent("PLAYING")

                // Only the first PLAYING since a TIMELINE_CHANGED or STOP reset starts the ready
                // sequence.
                if (!playing) {
                    if (TRACE) {
                        Logger.verbose(TAG, "onPlaying(first)")
                    }

                    updateSegmentType(eventSnippet)
                    playing = true
                    onReady()
                }
            }

            PrismPlayer.State.PAUSED -> {
                playbackStatusEvent("PAUSE")
                // A pause always sends the current log, outside the schedule, unless that watching
                // time was already sent.
                sendQuality(eventSnippet.watchingTimeMs / 1_000L, force = true)
            }

            PrismPlayer.State.BUFFERING -> {
                event(waitReady = false) {
                    BufferingDefaultAction(this)
                }
            }

            PrismPlayer.State.FINISHED -> {
                // Finishing flushes a final log and blocks further quality sends until reset.
                sendQuality(EOF, force = false)
            }

            PrismPlayer.State.ERROR -> {
                // An error log is sent only when a priority error is given.
                priorityError?.let { sendError(it) }
            }

            else -> {

            }
        }
    }

    override fun onPumpingDetected(
        eventSnippet: EventSnippet,
        pumpingMs: Long,
        pumpingValue: Float,
    ) {
        if (TRACE) {
            Logger.verbose(TAG, "onPumpingDetected: position=$pumpingMs, pumpingValue=$pumpingValue")
        }

        loudnessPumpingValue = pumpingValue.toLong()
        event(waitReady = false) {
            PumpingAction(pumpingValue)(this)
        }
    }

    override fun onQualityChangeCompleted(eventSnippet: EventSnippet) {
        updateSegmentType(eventSnippet)
        // The protocol comes from the passed snippet, but the segment info comes from
        // eventSnapshot.
        videoStreamingType = protocolValueOf(eventSnippet.currentStream?.protocol, eventSnapshot.segmentInfo)
    }

    override fun onRenderedFirstFrame(eventSnippet: EventSnippet) {
        if (TRACE) {
            Logger.verbose(TAG, "onRenderedFirstFrame")
        }
    }

    override fun onReset(eventSnippet: EventSnippet) {
        // The flush happens before reset(STOP) clears the policy, so the last window is still
        // sent.
        sendQuality(eventSnippet.watchingTimeMs / 1_000L, force = true)
        reset(ResetReason.STOP)
        // Cancels a policy request that is still pending.
        disposables.clear()
    }

    override fun onSeekFinished(eventSnippet: EventSnippet, endMs: Long) {
        if (TRACE) {
            Logger.verbose(TAG, "onSeekFinished: position=$endMs")
        }

        event(waitReady = false) {
            SeekFinishedEventSetter(this)
        }

        // A REPLAY reset runs only when the seek ends in a ready player state. It keeps
        // replayCount and the media state and only reopens quality sending.
        if (maybeReplay) {
            maybeReplay = false
            if (eventSnippet.playerState.isReady()) {
                reset(ResetReason.REPLAY)
            }
        }
    }

    override fun onSeekStarted(eventSnippet: EventSnippet, startMs: Long, endMs: Long) {
        if (TRACE) {
            Logger.verbose(TAG, "onSeekStarted: targetPosition=$startMs")
        }

        // A seek to a point before the end while FINISHED, on non-live content, counts as a
        // replay.
        if (startMs < eventSnippet.durationMs && eventSnippet.playerState == PrismPlayer.State.FINISHED) {
            eventSnippet.contentMedia?.apply {
                if (!isLive) {
                    if (TRACE) {
                        Logger.info(TAG, "maybeReplay!")
                    }
                    maybeReplay = true
                    replayCount += 1
                }
            }
        }

        event(waitReady = false) {
            SeekStartedEventSetter(endMs)(this)
        }
    }

    /**
     * The old timeline's log is flushed with the old snippet. The TIMELINE_CHANGED reset then
     * keeps the policy, mediaInfo and pending events.
     */
    override fun onTimelineChanged(oldEventSnippet: EventSnippet, newEventSnippet: EventSnippet) {
        if (TRACE) {
            Logger.info(TAG, "onTimelineChanged: isAd=${newEventSnippet.isAd} <- ${oldEventSnippet.isAd}(${oldEventSnippet.currentPositionMs})")
        }

        if (ready) {
            Logger.error(TAG, "flush cuz 'onTimelineChanged'")
            sendQuality(EOF, force = false, oldEventSnippet)
        }

        reset(ResetReason.TIMELINE_CHANGED)
        updateSegmentType(newEventSnippet)

        // 시작을 타임라인이 바뀐 직후로 간주합니다
        if (!newEventSnippet.isAd && initialLoadingStartTime == 0L) {
            initialLoadingStartTime = now()
        }
    }

    override fun onUndeliveredAnalyticsEvent(eventSnippet: EventSnippet, event: PlayerEvent) {
        when (event) {
            is PlayerEvent.Task.Failure -> {
                // Failures whose code starts with "PE" are not recorded.
                if (event.code.startsWith("PE")) return

                this.event(waitReady = false, block = UndeliveredFailureSetter(event))
            }

            is PlayerEvent.Task.Timed -> {
                // Uses the default waitReady, so timed tasks are recorded before ready as well.
                this.event(block = UndeliveredTimedSetter(event))
            }

            is PlayerEvent.Task.Job -> {
                downloadAccumulator += event
            }

            else -> {
                // no-op
            }
        }
    }

    override fun onUpdateSnapshot(eventSnippet: EventSnippet) {
        eventSnapshot = eventSnippet
        eventSnippet.contentMedia?.let { media ->
            if (media.isLive && eventSnippet.isAd != streamAdPlaying) {
                // Keep the snapshot's ad state in line with the stream ad state.
                eventSnapshot = eventSnapshot.copy(isAd = streamAdPlaying)
            }
        }

        // The only place delayed jobs such as the live-time fallback run, so they are late by up
        // to one snapshot interval.
        executePendingJobs()
    }

    override fun onVideoSizeChanged(eventSnippet: EventSnippet) {
        eventSnippet.videoWidth?.let { w ->
            event(waitReady = false) {
                videoWidth(w)
            }
        }

        eventSnippet.videoHeight?.let { h ->
            event(waitReady = false) {
                videoHeight(h)
            }
        }
    }

    override fun onVideoTrackChanged(eventSnippet: EventSnippet) {
        val videoStreamId = eventSnippet.currentVideoTrack?.id ?: eventSnippet.currentStream?.track?.id

        updateSegmentType(eventSnippet, id = videoStreamId)

        getVideoTrackNumber()?.let {
            event(waitReady = true) {
                VideoTrackNumberSetter(it)(this)
            }
        }

        event(waitReady = true) {
            AbrSetter(eventSnippet)(this)
        }
    }

    override fun onViewportSizeChanged(eventSnippet: EventSnippet) {
        eventSnippet.viewportWidth?.let { w ->
            event(waitReady = false) {
                viewportWidth(w)
            }
        }

        eventSnippet.viewportHeight?.let { h ->
            event(waitReady = false) {
                viewportHeight(h)
            }
        }
    }

    override fun onVolumeChanged(eventSnippet: EventSnippet) {
        event(waitReady = true) {
            // Same rule as the initial status: a player volume of 100 reports the system volume.
            volume(if (eventSnippet.volume == 100) eventSnippet.systemVolume else eventSnippet.volume)
        }
    }

    override fun onDataLoadCompleted(
        eventSnippet: EventSnippet,
        uri: Uri,
        canceled: Boolean,
        bytesLoaded: Long,
        loadDuration: Long,
        mediaDuration: Long,
    ) {
        // no-op
    }

    /**
     * Clears state in layers. REPLAY clears only the sent mark and downloads. STREAM_AD_CHANGED
     * clears the schedule, counters, ready and initialStatus but keeps downloads and format data.
     * TIMELINE_CHANGED also clears playing, format, loudness and live-time flags. STOP also clears
     * the policy, snapshot, events and service id.
     */
    internal fun reset(reason: ResetReason) {
        // With -1, the next send at wt 0 can rebuild the schedule.
        qualitySentWt = -1L

        if (reason != ResetReason.STREAM_AD_CHANGED) {
            downloadAccumulator.clear()
        }

        if (reason == ResetReason.REPLAY) {
            return
        }

        qualitySchedule.clear()
        mediaLogOrder = 0
        mediaStartTime = 0L
        ready = false
        maybeReplay = false
        replayCount = 0
        initialStatus = null

        if (reason == ResetReason.STREAM_AD_CHANGED) {
            return
        }

        // Everything from here on is kept across stream ad switches inside the same live media.
        streamAdPlaying = false
        playing = false

        videoBitrate = null
        videoMimeType = null
        videoFrameRate = null
        videoStreamingType = null
        audioBitrate = null
        audioMimeType = null
        audioChannel = null
        segmentType = null
        segmentCount = 0
        segmentSize = 0
        segmentLoadDuration = 0
        droppedFrames = 0
        displayMode = DisplayMode.NORMAL
        loudnessMode = null
        targetLoudness = null
        loudnessPumpingValue = null
        integratedLoudness = null
        loudnessDifference = null
        liveTimeReady = false
        liveApproximateTimeReady = false

        if (reason == ResetReason.TIMELINE_CHANGED) {
            return
        }

        // Only a STOP reset gets this far, so a new policy is needed before anything is sent
        // again.
        policy = null
        qualityPolicy = null
        errorPolicy = null

        eventSnapshot = EventSnippet()

        adType = null
        adInfo = null

        mediaInfo = null

        eventList.clear()

        logStartTime = 0L
        lastState = null
        lastPlaybackStatus = null
        subtitleLocale = null
        subtitleType = null

        logQueue.clear()

        initialLoadingStartTime = 0L
        initialLoadingEndTime = 0L

        serviceId = PrismPlayer.requireConfig().serviceId
    }

    /**
     * executedTime is a ClockProvider elapsed time; executePendingJobs runs the job once that time
     * has passed.
     */
    class PendingJob(val name: String, val executedTime: Long = 0L, val job: () -> Unit)

    enum class ResetReason {
        TIMELINE_CHANGED, STREAM_AD_CHANGED, REPLAY, STOP
    }
}
