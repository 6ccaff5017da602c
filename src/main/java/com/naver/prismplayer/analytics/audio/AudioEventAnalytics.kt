/*
 * Records audio playback events into a queue and posts them in batches, one request at a time.
 * onInit opens a session from the media callback data and queues PLAY. Player-state and seek
 * callbacks add events, and some of those event types flush the whole queue together with the last
 * event of the previous batch. When a flush is already in flight, `sendPending` makes the
 * completion handler flush again. onReset ends the session with STOP or SKIP unless an error was
 * seen, using playback records to tell the two apart.
 */
package com.naver.prismplayer.analytics.audio

import com.naver.prismplayer.AudioAnalyticsParam
import com.naver.prismplayer.AudioSource2
import com.naver.prismplayer.PlaybackRecord
import com.naver.prismplayer.PlaybackRequest2
import com.naver.prismplayer.UrlMediaSource
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.analytics.MediaAnalyticsAdapter
import com.naver.prismplayer.api.sendAudioEvent
import com.naver.prismplayer.nextSource
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import io.reactivex.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

class AudioEventAnalytics(
    private val skipEnabled: Boolean = false,
    private val stopEnabled: Boolean = false,
    private val deviceId: String = PrismPlayer.requireConfig().preferenceValue
) : MediaAnalyticsAdapter() {

    /**
     * The last event of the most recent successful batch; it is sent as `pv` in the next payload
     * and is checked by recordEvent when the queue is empty.
     */
    private var lastEvent: Event? = null
    /**
     * Events recorded but not yet sent; a flush empties it, and a failed request puts the batch
     * back at the front.
     */
    private val eventQueue = ArrayList<Event>()

    /**
     * Per-event sequence number, set back to 0 by each onInit.
     */
    private var eventIndex: Int = 0
    private var mediaDuration: Double = 0.0

    private var serviceId: String = ""
    private var cpContentId: String = ""
    private var sessionId: String = ""
    private var sessionKey: String = ""

    private var sampleRate: Int = 0
    private var networkType: String = ""
    private var deviceModel: String = ""
    private var region: String = ""
    private var live = false

    /**
     * `sending` is true while a request is in flight; `sendPending` marks that an event asked for
     * an immediate send during that time.
     */
    private var sending: Boolean = false
    private var sendPending: Boolean = false
    /**
     * Start position in seconds; while it is positive, the next PLAYING or PAUSED first emits
     * SEEKING and SEEKED once.
     */
    private var pendingSeek: Double = 0.0

    /**
     * `errored` suppresses the final STOP/SKIP; `skipped` and `stopPending` are set by
     * onPlayerEvent and cleared only by onInit.
     */
    private var errored: Boolean = false
    private var skipped: Boolean = false
    private var stopPending: Boolean = false

    private var snippet: EventSnippet = EventSnippet()
    private val disposables = CompositeDisposable()

    // Decides from the played source whether a reset reports SKIP or STOP
    private fun onPlayerEvent(record: PlaybackRecord) {
        // Only source records matter. AudioSource2 or PlaybackRequest2 sets `skipped` to
        // `skipEnabled`, a UrlMediaSource is judged by its `nextSource`, and other sources leave
        // both flags unchanged.
        when (record) {
            is PlaybackRecord.SourceRecord -> {
                when (val source = record.source) {
                    is AudioSource2, is PlaybackRequest2 -> skipped = skipEnabled
                    is UrlMediaSource -> {
                        when (source.nextSource) {
                            is AudioSource2, is PlaybackRequest2 -> skipped = skipEnabled
                            else -> stopPending = stopEnabled
                        }
                    }
                }
            }
            else -> Unit
        }
    }

    private fun sendSeekEvents() {
        // send Seek Events
        if (pendingSeek > 0.0) {
            // Cleared before sending so that the seek pair is emitted only once.
            pendingSeek = 0.0
            sendEvent(EventType.SEEKING)
            sendEvent(EventType.SEEKED)
        }
    }

    private fun sendStopOrSkip() {
        // send STOP/SKIP
        if (skipped) {
            sendEvent(EventType.SKIP)
        } else if (stopPending) {
            runCatching {
                // The position is taken now so that a delayed event still carries the position at
                // reset. The wait lasts up to four seconds for the next source record.
                // AudioSource2 or PlaybackRequest2 gives SKIP, and any other source, the timeout
                // or an error gives STOP. The subscription is not kept in `disposables`, so the
                // `clear()` in onReset does not cancel it.
                val time = TimeConversionKt.millisToSeconds(snippet.currentPositionMs)
                // Wait briefly for the next source to tell SKIP from STOP
                PlaybackRecord.observe()
                    .filter { it is PlaybackRecord.SourceRecord }
                    .timeout(4L, TimeUnit.SECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .take(1L)
                    .subscribe({ record ->
                        when (record) {
                            is PlaybackRecord.SourceRecord -> when (record.source) {
                                is AudioSource2, is PlaybackRequest2 -> {
                                    recordEvent(EventType.SKIP, time)
                                }
                                else -> recordEvent(EventType.STOP, time)
                            }
                            else -> recordEvent(EventType.STOP, time)
                        }
                    }, { recordEvent(EventType.STOP, time) })
            }
        } else {
            // Neither flag is set, so STOP is sent at the current position.
            sendEvent(EventType.STOP)
        }
    }

    override val apiKey: String
        get() = "AudioMediaApi@Event"

    override fun onInit(snippet: EventSnippet) {
        super.onInit(snippet)
        skipped = false
        stopPending = false
        errored = false
        sending = false
        this.snippet = snippet

        // A fresh session id per init, sent as `tid`.
        sessionId = UUID.randomUUID().toString()
        // Duration is converted from milliseconds to seconds, and is 0.0 when there is no content
        // media.
        mediaDuration = snippet.contentMedia?.durationInMsec?.let(TimeConversionKt::millisToSeconds) ?: 0.0
        val metadata = media?.callbackData.let { alt ->
            AudioAnalyticsParam.fromMap(alt)
        }

        sessionKey = metadata.stg
        serviceId = metadata.audioId
        cpContentId = metadata.cpContentId
        // A non-integer `cpNo` becomes 0, which leaves `cno` out of the payload.
        sampleRate = metadata.cpNo.toIntOrNull() ?: 0
        region = metadata.region
        networkType = metadata.partner
        deviceModel = metadata.playHistoryGroupId
        live = metadata.skipPlayHistory

        eventIndex = 0
        // Player records are observed only when SKIP or STOP detection is enabled; onReset clears
        // this subscription.
        if (skipEnabled || stopEnabled) {
            disposables.add(PlaybackRecord.observe()
                .subscribe { onPlayerEvent(it) })
        }
        // PLAY is not an immediate type, so it waits in the queue and goes out with the first
        // PLAYING.
        recordEvent(EventType.PLAY, 0.0)
        pendingSeek = snippet.contentMedia?.initialPositionMs?.let(TimeConversionKt::millisToSeconds) ?: 0.0
    }

    override fun onPlayerStateChanged(
        snippet: EventSnippet,
        state: PrismPlayer.State,
        exception: PrismPlayerException?
    ) {
        this.snippet = snippet
        // Pending seek events are emitted before PLAYING or PAUSE so that they precede them in
        // order. FINISHED records END at the full duration rather than the current position.
        when (state) {
            PrismPlayer.State.PLAYING -> {
                sendSeekEvents()
                sendEvent(EventType.PLAYING)
            }
            PrismPlayer.State.PAUSED -> {
                sendSeekEvents()
                sendEvent(EventType.PAUSE)
            }
            PrismPlayer.State.FINISHED -> {
                val endTime = TimeConversionKt.millisToSeconds(snippet.durationMs)
                recordEvent(EventType.END, endTime)
            }
            PrismPlayer.State.ERROR -> {
                // Once set, onReset sends neither STOP nor SKIP for this session.
                errored = true
                sendEvent(EventType.ERROR)
            }
            else -> {
                // noop
            }
        }
    }

    override fun onReset(snippet: EventSnippet) {
        this.snippet = snippet
        if (!errored) {
            sendStopOrSkip()
        }
        disposables.clear()
    }

    override fun onSeekFinished(snippet: EventSnippet, positionMs: Long) {
        this.snippet = snippet

        // SEEKED is only queued, and it rides along with the next immediate event.
        sendEvent(EventType.SEEKED)
    }

    override fun onSeekStarted(snippet: EventSnippet, fromMs: Long, toMs: Long) {
        this.snippet = snippet

        // SEEKING is sent at once only if the event before it is PLAYING.
        sendEvent(EventType.SEEKING)
    }

    override fun onUpdateSnapshot(snippet: EventSnippet) {
        super.onUpdateSnapshot(snippet)
        this.snippet = snippet
    }

    private fun flush() {
        // Without a URL, nothing is sent and the queue is left intact for a later flush.
        val like = url ?: return

        // build payload
        val payload = buildPayload()

        // send
        val queue = ArrayList(eventQueue)
        // The payload already holds the events, and the copy lets a failure restore them ahead of
        // any events recorded meanwhile.
        eventQueue.clear()
        runCatching {
            sending = true
            if (Logger.enabled) {
                Logger.error(TAG, "`AudioEvent`: $payload")
            }
            sendAudioEvent(cpContentId, serviceId, payload, like, userAgent, headers ?: emptyMap())
                .subscribe({ response ->
                    sending = false
                    Logger.error(TAG, "`AudioEvent` success!")
                    // The last event of this batch becomes `pv` for the next payload.
                    lastEvent = queue.lastOrNull()

                    // Events that asked for a send while this request was in flight are flushed
                    // now, on success or on failure.
                    if (sendPending) {
                        sendPending = false
                        flush()
                    }
                }, { e ->
                    sending = false
                    // re-queue
                    eventQueue.addAll(0, queue)
                    // Without a pending send, the re-queued events wait for the next immediate
                    // event.
                    Logger.warn(TAG, "Failed to send `AudioEvent` $e")

                    if (sendPending) {
                        sendPending = false
                        flush()
                    }
                })
        }
    }

    private fun buildPayload(): Payload {
        val log = EventLog()
        log.tid = sessionId
        log.cid = cpContentId
        log.aid = serviceId
        log.did = deviceId
        log.pt = mediaDuration
        log.stg = sessionKey
        log.cno = if (sampleRate > 0) sampleRate else null
        log.reg = region

        log.event.run {
            // `pv` is the previous batch's last event and `cu` is everything currently queued.
            pv = this@AudioEventAnalytics.lastEvent
            cu.addAll(eventQueue)
        }

        log.extra = Extra(networkType, deviceModel, live)

        // build
        return Payload(logs = listOf(log))
    }

    private fun recordEvent(type: EventType, time: Double) {
        // PAUSE and SEEKING send at once only after PLAYING. For example, PLAYING then PAUSE
        // flushes, while PAUSE after SEEKED just queues. PLAY and SEEKED never send by themselves.
        val now = when (type) {
            EventType.PAUSE, EventType.SEEKING -> {
                val last = eventQueue.lastOrNull() ?: lastEvent
                last?.e == EventType.PLAYING.value
            }
            EventType.PLAYING, EventType.END, EventType.STOP, EventType.ERROR,
            EventType.SKIP -> true
            else -> false
        }

        Logger.verbose(TAG, "send: $type #$eventIndex, time=$time, sendNow? $now")

        // Each event stores its index, a wall-clock timestamp, the type string and the position in
        // seconds.
        eventQueue.add(Event(eventIndex++, currentTime(), type.value, time))

        // Send right away, or after the request in flight
        if (now) {
            if (sending) {
                sendPending = true
            } else {
                flush()
            }
        }
    }

    /**
     * By default, the time is the snippet's current position in seconds.
     */
    private fun sendEvent(type: EventType, time: Double = TimeConversionKt.millisToSeconds(snippet.currentPositionMs)) {
        recordEvent(type, time)
    }

    /**
     * `value` is the string written into each event.
     */
    enum class EventType(val value: String) {
        PLAY("PLAY"),
        PLAYING("PLAYING"),
        PAUSE("PAUSE"),
        SEEKING("SEEKING"),
        SEEKED("SEEKED"),
        END("END"),
        ERROR("ERROR"),
        SKIP("SKIP"),
        STOP("STOP");
    }

    companion object {
        private const val TAG = "AudioEventAnalytics"
        private const val DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"

        private val DATE_FORMAT = SimpleDateFormat(DATE_PATTERN, Locale.US)

        // Timestamp with a colon in the zone offset
        private fun currentTime() = run {
            // The zone offset gets a colon, so an offset such as +0900 becomes +09:00, and -0500
            // becomes -05:00.
            DATE_FORMAT.format(Date())
                .replace("(\\d\\d)(\\d\\d)$".toRegex(), "$1:$2")
                .replace("(\\d\\d):(\\d\\d):(\\d\\d\\d)".toRegex(), "$1:$2.$3")
        }
    }
}
