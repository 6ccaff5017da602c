/*
 * Builds one play-time report per content playback from player and ad events, and posts it to the
 * media's play-time API. onInit calls setUp, which resets all per-playback fields and creates
 * playTimeData only when the media has a video id and a play-time uri. While playTimeData is null,
 * every mark and add helper does nothing. State, quality, buffering, seek and ad callbacks collect
 * the current QualityInfo and AdInfo, and move finished ones into the ql and adli lists. FINISHED
 * or onReset calls sendPT, which flushes pending items, checks the watch-time threshold, adds
 * network and volume data, and posts form data. sendingInProgress and the isPtSent flag in
 * QoeStateCache block repeat sends.
 */
package com.naver.prismplayer.analytics.pcpt

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import androidx.annotation.IntDef
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.analytics.PlayerEventListener
import com.naver.prismplayer.analytics.QoeStateCache
import com.naver.prismplayer.analytics.pcpt.model.AdInfo
import com.naver.prismplayer.analytics.pcpt.model.PlayTime
import com.naver.prismplayer.analytics.pcpt.model.PlayTimeData
import com.naver.prismplayer.analytics.pcpt.model.QualityInfo
import com.naver.prismplayer.api.Http
import com.naver.prismplayer.api.addPop
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.RecoveryPolicy
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.utils.Stopwatch
import com.naver.prismplayer.utils.subscribeIoObserveUi
import com.naver.prismplayer.videoadvertise.AdErrorEvent
import com.naver.prismplayer.videoadvertise.AdEvent
import java.text.SimpleDateFormat
import java.util.Locale
import com.naver.prismplayer.utils.isCellularConnected
import com.naver.prismplayer.utils.isWifiConnected

/**
 * sid is the service id given by the caller; setUp compares it with the configured serviceId to
 * decide which id the report carries.
 */
class PlayTimeAnalytics(private val context: Context, private val sid: Int) : PlayerEventListener {

    /**
     * Reset to sid on every setUp and replaced by the media's trackingServiceId when sid equals
     * the configured serviceId.
     */
    private var serviceId = sid
    private var videoId: String? = null
    /**
     * Non-null only when the media's play-time API has a uri; sendPT reads its uri, offsetMs
     * threshold and callbackData.
     */
    private var apiInfo: MediaApi.Detail? = null

    /**
     * Set just before a request and cleared in both request callbacks or on a threshold/empty
     * skip, so a second sendPT (FINISHED followed by onReset) returns while one is pending.
     */
    private var sendingInProgress = false
    /**
     * Becomes true on the first PLAYING state, whether ad or content; sendPT skips reporting while
     * it is false.
     */
    private var started = false
    /**
     * True only while the state is PLAYING for a non-ad snippet; decides whether a segment opened
     * by a quality change starts timing at once.
     */
    private var contentPlaying = false

    /**
     * Null until setUp succeeds; it gates collection as a whole and owns the adli and ql lists
     * that sendPT posts.
     */
    private var playTimeData: PlayTimeData? = null
    /**
     * The ad currently in progress: created on LOADED and moved into adli on COMPLETED, SKIPPED or
     * at send time.
     */
    private var adInfo: AdInfo? = null
    /**
     * Segment for the current quality; it is moved into ql when the quality name changes or at
     * send time, and then set to null.
     */
    private var qualityInfo: QualityInfo? = null

    /**
     * Reset when a quality change starts and read when it completes, giving the change time for
     * the current segment.
     */
    private val qualityStopWatch = Stopwatch()
    private val bufferingStopWatch = Stopwatch()
    /**
     * Most recent quality name; used as the name of a segment created without one, which starts as
     * "" before any quality change.
     */
    private var lastQualityName: String = ""

    companion object {
        private const val TAG = "PlayTimeAnalytics"
    }

    object AdType {
        const val PRE_AD = 1
        const val MID_AD = 2
        const val POST_AD = 3
    }

    @IntDef(AdType.PRE_AD, AdType.MID_AD, AdType.POST_AD)
    @Retention(AnnotationRetention.SOURCE)
    annotation class AdTypeDef

    /**
     * With no offsetMs the threshold is 0, so any non-negative total watch time passes the check
     * in sendPT.
     */
    private fun getPtThresholdMs(): Long = apiInfo?.offsetMs ?: 0L

    /**
     * Runs only when both playTimeData and qualityInfo exist. It is called whenever playback
     * leaves PLAYING, and before a segment is added to ql, so the segment's wt is updated before
     * it is read.
     */
    private fun markWatchTime() {
        playTimeData?.let { pt ->
            qualityInfo?.let { info ->
                info.markWatchTime()
                Logger.error(TAG, "markWatchTime total: ${info.wt}")
            }
        }
    }

    /**
     * If the previous segment was already flushed, a new one named lastQualityName is created, so
     * content playback after a flush still has a segment to time.
     */
    private fun restartWatchTime() {
        playTimeData?.let { pt ->
            Logger.error(TAG, "restartWatchTime")
            qualityInfo?.let {
                it.restartWatchTime()
            } ?: run {
                val info = QualityInfo(lastQualityName)
                info.restartWatchTime()
                qualityInfo = info
            }
        }
    }

    /**
     * 광고 정보가 시작되면 호출합니다.
     */
    private fun newAdStart(@AdTypeDef type: Int) {
        // Called from onAdEvent on LOADED; it does nothing while collection is disabled, so ads
        // before setUp succeeds are not counted.
        playTimeData?.let { pt ->
            Logger.error(TAG, "newAdStart type : $type")
            adInfo = AdInfo(type)
        }
    }

    /**
     * adInfo를 목록(adli)에 추가 합니다.
     * 중복 삽입을 방지하기 위해 추가 후 adinfo를 null 처리 합니다.
     */
    private fun addAdInfo() {
        // While playTimeData is null, adInfo is kept rather than added or cleared.
        playTimeData?.let {
            adInfo?.let { item ->
                it.adli.add(item)
                Logger.error(TAG, "addAdInfo list : ${it.adli}")
                adInfo = null
            }
        }
    }

    /**
     * qualityInfo의 워치타임을 갱신한 후 목록(ql)에 추가 합니다.
     * 중복 삽입을 방지하기 위해 추가 후 qualityInfo를 null 처리 합니다.
     */
    private fun addQualityInfo() {
        // Watch time is marked before the segment is added, so its wt covers playback up to this
        // call.
        playTimeData?.let {
            qualityInfo?.let { item ->

                markWatchTime()

                // A segment created by restartWatchTime before any quality change has an empty
                // name; at send time it takes the name from the current stream. Example: playback
                // starts, no quality event arrives, and the stream reports "720p" at FINISHED, so
                // the segment is posted as "720p".
                if (item.qualityName.isEmpty()) {
                    item.qualityName = lastQualityName
                }

                Logger.error(TAG, "addQualityInfo : $item")
                it.ql.add(item)
                Logger.error(TAG, "addQualityInfo total list : ${it.ql}")
                qualityInfo = null
            }
        }
    }

    /**
     * Every field is cleared first, so a new media never inherits items or flags from the previous
     * one. On an early return playTimeData stays null and nothing is collected.
     */
    private fun setUp(eventSnippet: EventSnippet) {

        playTimeData = null
        adInfo = null
        qualityInfo = null
        lastQualityName = ""
        videoId = null
        apiInfo = null
        serviceId = sid
        started = false
        contentPlaying = false

        eventSnippet.contentMedia?.let { media ->
            videoId = media.mediaMeta.videoId
            // Example: if the configured serviceId is 100, sid 100 reports the media's
            // trackingServiceId, while sid 200 reports 200.
            serviceId = if (sid != PrismPlayer.requireConfig().serviceId) {
                sid
            } else {
                media.mediaMeta.trackingServiceId
            }

            // apiInfo is set only when the play-time API has a uri. Without it the check
            // below disables collection.
            if (media.mediaApi.playTime?.uri != null) {
                // A play-time detail without a uri leaves apiInfo null, which disables collection
                // in the check below.
                apiInfo = media.mediaApi.playTime
            }

            // 비디오 아이디가 없거나 PT api가 없는 경우 피씨피티 애널라이틱 기능을 사용안함
            if (videoId.isNullOrEmpty() || apiInfo == null) {
                Logger.error(TAG, "setUp : disable PctAnalytics!!")
                return
            }

            // If the check above passed, videoId is non-null and non-empty, so the !! on the next
            // line cannot throw.
            val tid = media.mediaMeta.transactionId
            val vid = videoId!!

            // 클라이언트 요청 날짜
            val clientReqAt = SimpleDateFormat("dd/MMM/yyyy:HH:mm:ss Z", Locale.US).format(System.currentTimeMillis())
            // A missing metaType is sent as an empty content type.
            val ct = media.metaType ?: ""
            val svcID = serviceId
            // 연결된 미디어가 있으면 moment 재생
            val playType = eventSnippet.originalMedia?.let { fore ->
                val origin = fore.concatenatedMedia
                // vt is "moment" only when there is an originalMedia whose concatenatedMedia is
                // non-empty; otherwise it is "".
                if (origin.isNullOrEmpty()) {
                    ""
                } else {
                    "moment"
                }
            } ?: ""

            val callbackData = apiInfo?.callbackData

            // The callback data from the API detail is copied into the report so the server gets
            // it back with the play time.
            playTimeData = PlayTimeData(
                tid = tid,
                vid = vid,
                clientReqAt = clientReqAt,
                ct = ct,
                sid = svcID,
                vt = playType,
                callbackData = callbackData
            ).apply {
                // Records the milliseconds between the snippet's playStartTime and this setup.
                markPlayApiTime(System.currentTimeMillis() - eventSnippet.playStartTime)
            }

            // Screen and view mode are taken from the snippet now and updated later by
            // onScreenModeChanged and onViewModeChanged.
            markScreenMode(eventSnippet)
            markViewMode(eventSnippet)

            // The first stream of the first stream set gives the initial CDN host and protocol; a
            // quality change later replaces both.
            when (val url = media.mediaStreamSets.firstOrNull()?.streams?.firstOrNull()) {
                null -> {
                    // This return skips markDuration, but playTimeData is already set, so
                    // collection still runs for this media.
                    Logger.warn(TAG, "setUp : media has no mediastream", IllegalStateException("media has no mediastream"))
                    return
                }
                else -> {
                    markCdn(url.uri)
                    markProtocol(url.protocol == MediaStreamProtocol.HLS)
                }
            }
            // onRenderedFirstFrame may later overwrite this with the snippet's duration when that
            // is positive.
            markDuration(media.durationInMsec)
            Logger.error(TAG, "setUp : pc - ${media.mediaApi.playCount} / pt - ${media.mediaApi.playTime}")
        } ?: Logger.warn(TAG, "setUp : media is null. disable PctAnalytics", IllegalStateException("media is null. disable PctAnalytics"))
    }

    private fun markDuration(duration: Long) {
        playTimeData?.let {
            Logger.error(TAG, "markDuration : $duration")
            it.markDuration(duration)
        }
    }

    /**
     * Protocol code 3 means HLS and 1 means any other protocol.
     */
    private fun markProtocol(isHLS: Boolean) {
        playTimeData?.let {
            it.prtc = if (isHLS) 3 else 1
            Logger.error(TAG, "markProtocol : ${it.prtc}")
        }
    }

    /**
     * Each error overwrites ec, so only the last code before sending is reported; a null code is
     * stored as "".
     */
    private fun markErrorCode(code: String?) {
        playTimeData?.let {
            Logger.error(TAG, "markErrorCode : $code")
            it.ec = code ?: ""
        }
    }

    private fun markScreenMode(eventSnippet: EventSnippet) {
        playTimeData?.let {
            val screenMode = eventSnippet.screenMode
            // Falls back to guessedScreenMode when screenMode is null, and stores null when both
            // are missing.
            it.sm = screenMode?.pc ?: eventSnippet.guessedScreenMode?.pc
            Logger.error(TAG, "markScreenMode : ${it.sm}")
        }
    }

    private fun markViewMode(eventSnippet: EventSnippet) {
        playTimeData?.let {
            val viewMode = eventSnippet.viewMode
            it.vm = viewMode?.pc
            Logger.error(TAG, "markViewMode : ${it.vm}")
        }
    }

    private fun markCdn(uri: Uri) {
        playTimeData?.let {
            Logger.error(TAG, "markCdn : ${uri.host}")
            // A uri with no host is logged with an exception for its stack trace and stored as an
            // empty CDN.
            it.cdn = uri.host ?: run {
                val failIf = IllegalStateException("Invalid Uri $uri")
                Logger.warn(TAG, "markCdn : Invalid Uri $uri", failIf)
                ""
            }
        }
    }

    /**
     * the player state changed.
     *
     * @param eventSnippet media snippet
     * @param state new player state
     * @param exception exception
     */
    override fun onPlayerStateChanged(eventSnippet: EventSnippet, state: PrismPlayer.State, exception: PrismPlayerException?) {
        Logger.error(TAG, "onPlayerStateChanged : $state, error : ${exception?.errorCode}")
        when (state) {
            // An ad reaching PLAYING sets started, but only content restarts the watch-time timer.
            PrismPlayer.State.PLAYING -> {
                started = true
                contentPlaying = !eventSnippet.isAd
                if (!eventSnippet.isAd) {
                    restartWatchTime()
                }
            }
            PrismPlayer.State.FINISHED -> {
                contentPlaying = false
                // contentPlaying is cleared before sending, so nothing restarts timing during the
                // flush.
                sendPT(eventSnippet)
            }
            else -> {
                contentPlaying = false
                // Any state other than PLAYING or FINISHED, such as pause or buffering, records
                // watch time so far.
                markWatchTime()
            }
        }
    }

    /**
     * a buffering error occurred.
     *
     * @param eventSnippet media snippet
     * @param isRebuffering whether this is a rebuffering
     * @param error playback exception
     */
    override fun onBufferingError(eventSnippet: EventSnippet, isRebuffering: Boolean, error: PrismPlayerException?) {

        // Ad buffering errors are ignored so they do not overwrite the content error code.
        if (eventSnippet.isAd) {
            Logger.error(TAG, "onBufferingError : ad stream. skip.")
            return
        }

        Logger.error(TAG, "onBufferingError : ${error?.errorCode}")

        markErrorCode(error?.errorCode)
    }

    /**
     * a load error occurred.
     *
     * @param eventSnippet media snippet
     * @param exception exception
     */
    override fun onLoadError(eventSnippet: EventSnippet, exception: PrismPlayerException?) {

        // Load errors are only logged; ec keeps its previous value.
        Logger.error(TAG, "onLoadError : ${exception?.errorCode}")
    }

    /**
     * a player error occurred.
     *
     * @param eventSnippet media snippet
     * @param error error
     */
    override fun onPlayerError(eventSnippet: EventSnippet, error: PrismPlayerException?) {
        Logger.error(TAG, "onPlayerError")
        // Unlike the buffering and quality handlers, this records the code for ad snippets too.
        markErrorCode(error?.errorCode)
    }

    /**
     * quality change started.
     * @param eventSnippet media snippet
     */
    override fun onQualityChangeStarted(eventSnippet: EventSnippet) {

        if (eventSnippet.isAd) {
            Logger.error(TAG, "onQualityChangeStarted : ad stream. skip.")
            return
        }

        // 화질이 바뀌면 화질 값을 추가한다.
        eventSnippet.currentStream?.let { stream ->

            if (playTimeData == null) {
                Logger.error(TAG, "onQualityChangeStarted : error!! empty stream!!")
                return
            }

            // Reset here so the elapsed time read in onQualityChangeCompleted covers only this
            // change.
            qualityStopWatch.start(reset = true)

            markCdn(stream.uri)

            markProtocol(stream.protocol == MediaStreamProtocol.HLS)

            val qualityName = stream.track.displayName

            // The name is compared ignoring case. Example: with segment "720p" open, a "720P"
            // stream keeps adding to it, while "1080p" moves "720p" into ql and opens a new
            // segment.
            if (qualityName.equals(qualityInfo?.qualityName, true)) {
                Logger.error(TAG, "onQualityChangeStarted : already exist. append to that.")
            } else {

                addQualityInfo()

                Logger.error(TAG, "onQualityChangeStarted : $qualityName")
                qualityInfo = QualityInfo(qualityName)
                // When content is not playing, the new segment is timed from the next content
                // PLAYING state through restartWatchTime.
                if (contentPlaying) {
                    restartWatchTime()
                }
            }
            // Updated in both branches, so a later unnamed segment takes the latest quality.
            lastQualityName = qualityName
        } ?: Logger.error(TAG, "onQualityChangeStarted : error!! empty stream!!")
    }

    /**
     * quality change completed.
     *
     * @param eventSnippet media snippet
     */
    override fun onQualityChangeCompleted(eventSnippet: EventSnippet) {

        if (eventSnippet.isAd) {
            Logger.error(TAG, "onQualityChangeCompleted : ad stream. skip.")
            return
        }

        playTimeData?.let {
            val qit = qualityStopWatch.elapsed()

            // A change time of zero or less is not recorded; the value goes to the current
            // segment, which may already be a new one.
            if (qit > 0L) {
                qualityInfo?.markQualityChangedTime(qit)
                Logger.error(TAG, "onQualityChangeCompleted qit : $qit")
            }
        }
    }

    /**
     * a quality change error occurred.
     *
     * @param eventSnippet media snippet
     * @param error playback exception
     */
    override fun onQualityChangeError(eventSnippet: EventSnippet, error: PrismPlayerException?) {
        if (eventSnippet.isAd) {
            Logger.error(TAG, "onQualityChangeError : ad stream. skip.")
            return
        }
        Logger.error(TAG, "onQualityChangeError : ${error?.errorCode}")
        markErrorCode(error?.errorCode)
    }

    override fun onRenderedFirstFrame(eventSnippet: EventSnippet) {
        if (eventSnippet.isAd) {
            Logger.error(TAG, "onRenderedFirstFrame : ad stream. skip.")
            return
        }

        Logger.error(TAG, "onRenderedFirstFrame")
        // Only positive snippet durations replace the duration recorded at setup.
        if (eventSnippet.durationMs > 0L) {
            markDuration(eventSnippet.durationMs)
        }
    }

    override fun onSeekStarted(eventSnippet: EventSnippet, targetPosition: Long, currentPosition: Long) {
        if (eventSnippet.isAd) {
            Logger.error(TAG, "onSeekStarted : ad stream. skip.")
            return
        }

        Logger.error(TAG, "onSeekStarted")
    }

    override fun onSeekFinished(eventSnippet: EventSnippet, position: Long) {
        if (eventSnippet.isAd) {
            Logger.error(TAG, "onSeekFinished : ad stream. skip.")
            return
        }
        Logger.error(TAG, "onSeekFinished")

        playTimeData?.let {
            qualityInfo?.let { item ->
                if (eventSnippet.currentPositionMs > -1) {
                    item.markSeekingPoint((eventSnippet.currentPositionMs / 1000).toInt())
                    Logger.error(TAG, "onSeekFinished seek point : ${item.sp}")
                }
            }
        }
    }

    /**
     * buffering started.
     *
     * @param eventSnippet media snippet
     */
    override fun onBufferingStarted(eventSnippet: EventSnippet, isRebuffering: Boolean) {

        if (eventSnippet.isAd) {
            Logger.error(TAG, "onBufferingStarted : ad stream. skip.")
            return
        }

        // Only rebuffering counts; initial buffering is ignored. The count rises at start, and the
        // buffering time is added at completion.
        if (isRebuffering) {
            playTimeData?.let { pt ->
                qualityInfo?.let { qi ->
                    bufferingStopWatch.start(reset = true)
                    qi.markBufferingCount()

                    Logger.error(TAG, "onBufferingStarted buffering count : ${qi.bc}")
                }
            }
        } else {
            Logger.error(TAG, "onBufferingStarted : is not rebuffering. skip.")
        }
    }

    /**
     * buffering completed.
     *
     * @param eventSnippet media snippet
     */
    override fun onBufferingCompleted(eventSnippet: EventSnippet, isRebuffering: Boolean) {

        if (eventSnippet.isAd) {
            Logger.error(TAG, "onBufferingCompleted : ad stream. skip.")
            return
        }

        if (isRebuffering) {
            playTimeData?.let { pt ->
                qualityInfo?.let { qi ->
                    val bt = bufferingStopWatch.elapsed()

                    // Buffering time of zero or less is not added to the segment's bt.
                    if (bt > 0L) {
                        qi.markBufferingTime(bt)
                        Logger.error(TAG, "onBufferingCompleted total time : ${qi.bt}")
                    }
                }
            }
        } else {
            Logger.error(TAG, "onBufferingCompleted : is not rebuffering. skip.")
        }
    }

    /**
     * Hands the event to the listener's default implementation and records nothing; the other
     * pass-through overrides below behave the same way.
     */
    override fun onBackground(eventSnippet: EventSnippet) {
        super.onBackground(eventSnippet)
    }

    override fun onDataLoadCompleted(eventSnippet: EventSnippet, uri: Uri, isCached: Boolean, bytesLoaded: Long, elapsedMs: Long, durationMs: Long) {
        super.onDataLoadCompleted(eventSnippet, uri, isCached, bytesLoaded, elapsedMs, durationMs)
    }

    override fun onTimelineChanged(eventSnippet: EventSnippet, oldValue: EventSnippet) {
        super.onTimelineChanged(eventSnippet, oldValue)
    }

    override fun onProgress(eventSnippet: EventSnippet) {
        super.onProgress(eventSnippet)
    }

    override fun onAudioTrackChanged(eventSnippet: EventSnippet) {
        super.onAudioTrackChanged(eventSnippet)
    }

    override fun onOrientationChanged(eventSnippet: EventSnippet) {
        super.onOrientationChanged(eventSnippet)
    }

    @Deprecated("since 2.22.x")
    override fun onLoudnessMeasured(eventSnippet: EventSnippet, momentary: Float, integrated: Float, truePeak: Float) {
        super.onLoudnessMeasured(eventSnippet, momentary, integrated, truePeak)
    }

    override fun onScreenModeChanged(eventSnippet: EventSnippet) {
        // Keeps the screen mode current, so the report carries the mode in effect at send time.
        markScreenMode(eventSnippet)
    }

    override fun onReset(eventSnippet: EventSnippet, progressive: Boolean) {
        super.onReset(eventSnippet, progressive)
    }

    override fun onLiveTimeUpdated(eventSnippet: EventSnippet, liveTime: Long, bufferedPosition: Long) {
        super.onLiveTimeUpdated(eventSnippet, liveTime, bufferedPosition)
    }

    override fun onClippingLoaded(eventSnippet: EventSnippet, startPosition: Long) {
        super.onClippingLoaded(eventSnippet, startPosition)
    }

    @SuppressLint("CheckResult")
    private fun sendPT(eventSnippet: EventSnippet) {

        // The guards run in order: no API, no report, and no playback each end the call before any
        // state changes.
        if (apiInfo == null) {
            Logger.error(TAG, "sendPT: playTimeUri is null..... skip.")
            return
        }

        if (playTimeData == null) {
            Logger.error(TAG, "sendPT: playTimeData is null..... skip.")
            return
        }

        if (!started) {
            Logger.error(TAG, "sendPT: video has never been played..... skip.")
            return
        }

        // Without a transaction id nothing is flushed or sent.
        eventSnippet.contentMedia?.mediaMeta?.transactionId?.let { tid ->

            QoeStateCache.get(tid)?.let {
                // isPtSent is set after a successful post, so a report already sent for this tid
                // is not sent again, for example on the onReset that follows FINISHED.
                if (it.isPtSent) {
                    Logger.error(TAG, "sendPT: tid=$tid, isSent")
                    return
                }
            }

            if (sendingInProgress) {
                return
            }

            sendingInProgress = true

            // Pending ad and quality items are moved into adli and ql before the total is
            // computed.
            addAdInfo()
            markWatchTime()

            // Prefers the current stream's quality name so the segment being flushed is named
            // after the quality actually shown.
            lastQualityName = eventSnippet.currentStream?.videoQuality?.displayName ?: lastQualityName
            addQualityInfo()

            with(apiInfo!!) {

                playTimeData!!.let {
                    // Total watch time is the sum over ql. Example: segments of 30000 and 12000 ms
                    // give 42000, which is skipped when offsetMs is 60000.
                    var wt = 0L
                    it.ql.forEach { qData ->
                        wt += qData.wt
                    }

                    // On this skip the items stay in ql and adli, so a later sendPT counts them
                    // again together with new ones.
                    if (wt < getPtThresholdMs()) {
                        Logger.error(TAG, "sendPT wt less than threshold..... $wt < ${getPtThresholdMs()} skip.")
                        sendingInProgress = false
                        return
                    } else if (it.adli.isEmpty() && it.ql.isEmpty()) {
                        Logger.error(TAG, "sendPT data was sent..... skip.")
                        sendingInProgress = false
                        return
                    } else {
                        Logger.error(TAG, "sendPT gogogo~~~~~!!")
                    }

                    // Network, user and volume are captured just before sending rather than at
                    // setup.
                    markPostSnapshot(it, eventSnippet)

                    // The payload is built from it.deepCopy() before the lists are cleared, so
                    // these items are not counted again by a later sendPT.
                    val data = PlayTime().apply { infos.add(it.deepCopy()) }
                    it.adli.clear()
                    it.ql.clear()
                    sendPT(uri.toString(), data, tid)
                }
            }
        }
    }

    private fun markPostSnapshot(targetPTData: PlayTimeData, eventSnippet: EventSnippet) {
        targetPTData.apply {
            when {
                // ns is 2 on Wi‑Fi and 1 on cellular, and is left unchanged when neither is
                // connected.
                isWifiConnected(context) -> ns = 2
                isCellularConnected(context) -> ns = 1
            }
            u = PrismPlayer.requireConfig().userId
            // A player volume of 100 reports the system volume instead; any other value reports
            // the player volume.
            vo = if (eventSnippet.volume == 100) {
                eventSnippet.systemVolume
            } else {
                eventSnippet.volume
            }
        }
    }

    /**
     * the player initialized.
     *
     * @param eventSnippet media snippet
     */
    override fun onInit(eventSnippet: EventSnippet) {
        Logger.error(TAG, "onInit")
        // Starts a new report for the media in this snippet, replacing any unsent data.
        setUp(eventSnippet)
    }

    /**
     * the player reset.
     *
     * @param eventSnippet media snippet
     */
    override fun onReset(eventSnippet: EventSnippet) {
        Logger.error(TAG, "onReset")
        // 광고 재생 중 리셋되면 adl을 1로 표시한다.
        if (eventSnippet.isAd) {
            // adl = 1 marks an ad cut off by reset; sendPT then adds that adInfo to adli before
            // posting.
            adInfo?.adl = 1
        }
        sendPT(eventSnippet)
    }

    override fun onAdError(eventSnippet: EventSnippet, error: AdErrorEvent) {
        super.onAdError(eventSnippet, error)
    }

    override fun onAdEvent(eventSnippet: EventSnippet, adEvent: AdEvent) {
        when (adEvent.type) {
            AdEvent.AdEventType.LOADED -> {
                // A missing or unrecognized schedule phase starts no ad record, so that ad's later
                // COMPLETED or SKIPPED adds nothing.
                val type = adEvent.parameters["adSchedulePhaseRoll"] as String?
                if (type != null) {
                    when (type) {
                        "mid" -> newAdStart(AdType.MID_AD)
                        "pre" -> newAdStart(AdType.PRE_AD)
                        "post" -> newAdStart(AdType.POST_AD)
                    }
                }
            }

            AdEvent.AdEventType.COMPLETED -> {
                addAdInfo()
            }

            AdEvent.AdEventType.SKIPPED -> {
                // ads = 1 marks the ad as skipped before it is added to adli.
                adInfo?.ads = 1
                addAdInfo()
            }
            else -> {
                // do nothing
            }
        }
    }

    override fun onDownstreamChanged(eventSnippet: EventSnippet, mediaTrack: Track, startPositionMs: Long, endPositionMs: Long) {
        super.onDownstreamChanged(eventSnippet, mediaTrack, startPositionMs, endPositionMs)
    }

    override fun onViewportSizeChanged(eventSnippet: EventSnippet) {
        super.onViewportSizeChanged(eventSnippet)
    }

    override fun onVideoTrackChanged(eventSnippet: EventSnippet) {
        super.onVideoTrackChanged(eventSnippet)
    }

    override fun onDroppedVideoFrames(eventSnippet: EventSnippet, droppedFrames: Int, elapsedMs: Long) {
        super.onDroppedVideoFrames(eventSnippet, droppedFrames, elapsedMs)
    }

    override fun onViewModeChanged(eventSnippet: EventSnippet) {
        markViewMode(eventSnippet)
    }

    override fun onForeground(eventSnippet: EventSnippet) {
        super.onForeground(eventSnippet)
    }

    override fun onPumpingDetected(eventSnippet: EventSnippet, elapsedMs: Long, diffBytes: Float) {
        super.onPumpingDetected(eventSnippet, elapsedMs, diffBytes)
    }

    override fun onMultiTrackChanged(eventSnippet: EventSnippet) {
        super.onMultiTrackChanged(eventSnippet)
    }

    override fun onScaleBiasChanged(eventSnippet: EventSnippet) {
        super.onScaleBiasChanged(eventSnippet)
    }

    override fun onMediaTextChanged(eventSnippet: EventSnippet) {
        super.onMediaTextChanged(eventSnippet)
    }

    override fun onPowerConnectivityChanged(eventSnippet: EventSnippet) {
        super.onPowerConnectivityChanged(eventSnippet)
    }

    override fun onInterceptError(eventSnippet: EventSnippet, error: Throwable, errorCount: Int, elapsedMs: Long, policy: RecoveryPolicy) {
        super.onInterceptError(eventSnippet, error, errorCount, elapsedMs, policy)
    }

    override fun onErrorRecovered(eventSnippet: EventSnippet, error: Throwable, errorCount: Int, elapsedMs: Long, policy: RecoveryPolicy) {
        super.onErrorRecovered(eventSnippet, error, errorCount, elapsedMs, policy)
    }

    override fun onCurrentPageChanged(eventSnippet: EventSnippet) {
        super.onCurrentPageChanged(eventSnippet)
    }

    override fun onBatteryChanged(eventSnippet: EventSnippet) {
        super.onBatteryChanged(eventSnippet)
    }

    @Deprecated("since 4.2405.1")
    override fun onBandwidthThresholdChanged(snippet: EventSnippet, bandwidthEstimate: Long, bandwidthThreshold: Long, videoHeight: Long) {
        super.onBandwidthThresholdChanged(snippet, bandwidthEstimate, bandwidthThreshold, videoHeight)
    }

    override fun onBandwidthEstimate(snippet: EventSnippet, bandwidthEstimate: Long) {
        super.onBandwidthEstimate(snippet, bandwidthEstimate)
    }

    override fun onLiveMetadataChanged(eventSnippet: EventSnippet, metadata: Any) {
        super.onLiveMetadataChanged(eventSnippet, metadata)
    }

    override fun onLiveStatusChanged(eventSnippet: EventSnippet) {
        super.onLiveStatusChanged(eventSnippet)
    }

    override fun onNormalizerConfigured(eventSnippet: EventSnippet, mode: AudioNormalizeParams.Mode, additionalPreGain: Float) {
        super.onNormalizerConfigured(eventSnippet, mode, additionalPreGain)
    }

    override fun onPlayModeChanged(eventSnippet: EventSnippet) {
        super.onPlayModeChanged(eventSnippet)
    }

    override fun onPlaybackSpeedChanged(eventSnippet: EventSnippet) {
        super.onPlaybackSpeedChanged(eventSnippet)
    }

    override fun onUpdateSnapshot(eventSnippet: EventSnippet) {
        super.onUpdateSnapshot(eventSnippet)
    }

    override fun onUserInteraction(eventSnippet: EventSnippet, type: String) {
        super.onUserInteraction(eventSnippet, type)
    }

    override fun onVideoSizeChanged(eventSnippet: EventSnippet) {
        super.onVideoSizeChanged(eventSnippet)
    }

    override fun onVolumeChanged(eventSnippet: EventSnippet) {
        super.onVolumeChanged(eventSnippet)
    }

    override fun onDataLoadStarted(eventSnippet: EventSnippet, uri: Uri) {
        super.onDataLoadStarted(eventSnippet, uri)
    }

    override fun onManifestChanged(eventSnippet: EventSnippet, download: Uri, manifest: Any) {
        super.onManifestChanged(eventSnippet, download, manifest)
    }

    override fun onDisplayModeChanged(eventSnippet: EventSnippet) {
        super.onDisplayModeChanged(eventSnippet)
    }

    override fun onDecoderInitialized(eventSnippet: EventSnippet, trackType: Int, decoderName: String, initializationDurationMs: Long) {
        super.onDecoderInitialized(eventSnippet, trackType, decoderName, initializationDurationMs)
    }

    override fun onDecoderInputFormatChanged(eventSnippet: EventSnippet, inputFormat: Track) {
        super.onDecoderInputFormatChanged(eventSnippet, inputFormat)
    }

    @SuppressLint("CheckResult")
    private fun sendPT(apiUrl: String, data: PlayTime, tid: String) {

        // The whole report is serialized to JSON and sent as the single form field "p".
        val p = data.toJson().toString()

        // A failed request is retried up to three more times. Both callbacks clear
        // sendingInProgress, and only success marks the transaction as sent.
        Http.post(apiUrl.addPop(), Http.headers(PrismPlayer.requireConfig().userAgent, "application/x-www-form-urlencoded"),
            Http.formBody("p" to p),
            logging = TAG).executeAsSingle().retry(3).subscribeIoObserveUi().subscribe({ response ->
            sendingInProgress = false
            // An empty tid or a tid with no cached state leaves no sent mark, so a later sendPT is
            // not blocked by the cache check.
            if (tid.isNotEmpty()) {
                QoeStateCache.get(tid)?.apply {
                    isPtSent = true
                }
            }
            Logger.error(TAG, "sendPT success")
        }, { e ->
            sendingInProgress = false
            Logger.warn(TAG, "sendPT error : ${e.message}", e)
        })
    }
}
