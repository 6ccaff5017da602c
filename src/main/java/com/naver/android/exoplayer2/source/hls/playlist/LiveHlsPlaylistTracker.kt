/*
 * Tracks a live HLS master playlist and keeps one tracker per variant URI, each holding the latest
 * merged snapshot of that URI. m creates a MasterPlaylistTracker and calls load2. When that load
 * completes, its u handler sets primaryUrl, builds a MediaPlaylistTracker for each variant, and
 * starts the primary one. Each media tracker's processPlaylist merges the new result through
 * mergePlaylist, notifies listeners, may exclude the URI, and, for the primary only, schedules its
 * next load through runAfterDelay. The inner trackers share the outer primaryUrl,
 * playlistTrackers, eventDispatcher and listeners, and stop releases all of them and calls e on
 * the pending timers.
 */
package com.naver.android.exoplayer2.source.hls.playlist

import android.net.Uri
import android.os.SystemClock
import com.naver.android.exoplayer2.ParserException
import com.naver.android.exoplayer2.upstream.Loader
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.exocompat.ExoPlayerCompat
import com.naver.prismplayer.scheduler.worker
import f.n.a.a.a1
import f.n.a.a.l3.d0
import f.n.a.a.l3.j1.l_2
import f.n.a.a.l3.j1.z.h_2
import f.n.a.a.l3.j1.z.i_2
import f.n.a.a.l3.j1.z.j_2
import f.n.a.a.l3.j1.z.k_2
import f.n.a.a.l3.p0
import f.n.a.a.p3.f0
import f.n.a.a.p3.h0
import j.c.z
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * Every h0 built by the inner trackers gets its data source and parser from dataSourceFactory and
 * playlistParserFactory. manifestListener receives the master result and each changed primary
 * snapshot, both converted by ExoPlayerCompat.toManifest.
 */
class LiveHlsPlaylistTracker(
    private val dataSourceFactory: l_2,
    private val loadErrorHandlingPolicy: f0,
    private val playlistParserFactory: k_2,
    private val manifestListener: f.n.a.a.l3.j1.z.l_2? = null
) : HlsPlaylistTracker {

    companion object {
        private const val TAG = "LiveHlsPlaylistTracker"
    }

    /**
     * Keeps only manifestListener and passes it, together with the three arguments of a, to a new
     * tracker on each call.
     */
    class Factory(private val manifestListener: f.n.a.a.l3.j1.z.l_2? = null) : HlsPlaylistTracker.a {
        override fun a(
            dataSourceFactory: l_2,
            loadErrorHandlingPolicy: f0,
            playlistParserFactory: k_2
        ): HlsPlaylistTracker {
            return LiveHlsPlaylistTracker(
                dataSourceFactory = dataSourceFactory,
                loadErrorHandlingPolicy = loadErrorHandlingPolicy,
                playlistParserFactory = playlistParserFactory,
                manifestListener = manifestListener
            )
        }
    }

    /**
     * The master and media trackers share this contract. load2 moves a tracker to LOADING (media:
     * possibly PENDING first), u ends in COMPLETED, PENDING or IDLE, r sets ERROR when no retry is
     * given, and t and release return it to IDLE.
     */
    interface PlaylistTracker : Loader.b_2<h0<j_2>> {
        enum class State {
            IDLE,
            LOADING,
            PENDING,
            COMPLETED,
            ERROR
        }

        fun load2()
        @Throws(IOException::class)
        fun maybeThrowError()
        val state: State
        fun release()
    }

    /**
     * Loads the URI passed to m, and its completed load is the only place where playlistTrackers
     * gets filled and primaryUrl is first set.
     */
    inner class MasterPlaylistTracker(val uri: Uri) : PlaylistTracker {

        /**
         * Holds h_2.d until u replaces it, so e() and hasVariant read that value before the first
         * successful load.
         */
        var playlist: h_2 = h_2.d
        /**
         * Created lazily on first access, so each tracker instance owns a separate Loader.
         */
        private val loader: Loader by lazy { Loader("$TAG:MasterPlaylist") }

        override var state: PlaylistTracker.State = PlaylistTracker.State.IDLE

        /**
         * Returning to IDLE puts the tracker back in the state that load2 passes to g_2.i, so the
         * master can be loaded again.
         */
        override fun t(loadable: h0<j_2>, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {
            state = PlaylistTracker.State.IDLE
            val loadEventInfo = d0(loadable.a, loadable.b, loadable.d(), loadable.b(), elapsedRealtimeMs, loadDurationMs, loadable.a())
            loadErrorHandlingPolicy.d(loadable.a)
            eventDispatcher?.q(loadEventInfo, 4)
        }

        /**
         * A null result returns at once, leaving state LOADING and no trackers created. primaryUrl
         * must be set before the loop and before findPrimaryTracker, because that lookup reads
         * playlistTrackers by primaryUrl and does nothing if either is missing.
         */
        override fun u(loadable: h0<j_2>, elapsedRealtimeMs: Long, loadDurationMs: Long) {
            val playlist = loadable.c() ?: return
            // A loaded i_2 becomes an h_2 through h_2.e of its a. Any other result is cast to h_2,
            // and that cast throws ClassCastException for any other type.
            val masterPlaylist = if (playlist is i_2) {
                h_2.e(playlist.a)
            } else {
                playlist as h_2
            }
            this.playlist = masterPlaylist
            // All media trackers created below share this one parser.
            val mediaPlaylistParser = playlistParserFactory.b(this.playlist, null)

            // 우선 primaryUrl부터 설정해주고
            primaryUrl = masterPlaylist.i.firstOrNull()?.a
            // MediaPlaylistTracker를 각각 생성한다.
            for (i in masterPlaylist.i) {
                // A URI listed twice overwrites its earlier map entry, so each URI keeps a single
                // tracker.
                playlistTrackers[i.a] = MediaPlaylistTracker(i.a, mediaPlaylistParser)
            }

            val da = d0(loadable.a, loadable.b, loadable.d(), loadable.b(), elapsedRealtimeMs, loadDurationMs, loadable.a())
            // When the load already returned an i_2, its content goes straight to the primary
            // tracker without a second fetch. Otherwise only the primary is loaded now, and the
            // other variants wait until f or switchPrimaryUrl calls their load2.
            if (playlist is i_2) {
                findPrimaryTracker()?.processPlaylist(playlist, loadDurationMs, da)
            } else {
                findPrimaryTracker()?.load2()
            }
            state = PlaylistTracker.State.COMPLETED
            eventDispatcher?.t(da, 4)

            // The listener gets the URI from loadable.d() and the loaded result itself, not the
            // derived masterPlaylist.
            manifestListener?.a(loadable.d(), ExoPlayerCompat.toManifest(playlist))
        }

        /**
         * The policy's delay decides the outcome. If it equals -9223372036854775807L, the load
         * counts as fatal: state becomes ERROR and Loader.i is returned. Any other delay keeps
         * state LOADING and returns Loader.i(false, retryDelayMs).
         */
        override fun r(
            loadable: h0<j_2>,
            elapsedRealtimeMs: Long,
            loadDurationMs: Long,
            error: IOException,
            errorCount: Int
        ): Loader.c_2 {
            val retryDelayMs = loadErrorHandlingPolicy.c(loadable.c, loadDurationMs, error, errorCount)
            val isFatal = retryDelayMs == -9223372036854775807L
            if (isFatal) {
                state = PlaylistTracker.State.ERROR
            }
            val loadEventInfo =
                d0(
                    loadable.a, loadable.b, loadable.d(), loadable.b(), elapsedRealtimeMs,
                    loadDurationMs, loadable.a()
                )
            eventDispatcher?.x(loadEventInfo, 4, error, isFatal)
            val action = if (isFatal) {
                loadErrorHandlingPolicy.d(loadable.a)
                Loader.i
            } else {
                Loader.i(
                    false,
                    retryDelayMs
                )
            }
            return action
        }

        /**
         * Builds a fresh h0 on every call, using dataSourceFactory.a(4) and
         * playlistParserFactory.a(), and passes the value returned by loader.n to
         * eventDispatcher.z.
         */
        override fun load2() {
            Logger.e(TAG, "[master] load() $uri")
            f.n.a.a.q3.g_2.i(state == PlaylistTracker.State.IDLE)
            state = PlaylistTracker.State.LOADING
            val mediaPlaylistLoadable = h0<j_2>(
                dataSourceFactory.a(4),
                uri,
                4,
                playlistParserFactory.a()
            )
            val elapsedRealtimeMs = this.loader.n(
                mediaPlaylistLoadable, this, loadErrorHandlingPolicy.b(
                    mediaPlaylistLoadable.c
                )
            )
            eventDispatcher?.z(
                d0(
                    mediaPlaylistLoadable.a, mediaPlaylistLoadable.b, elapsedRealtimeMs
                ), mediaPlaylistLoadable.c
            )
        }

        /**
         * Rethrows only through loader.a(). Unlike the media tracker, the master stores no error
         * of its own.
         */
        @Throws(IOException::class)
        override fun maybeThrowError() {
            loader.a()
        }

        /**
         * Compares against the a of each entry in playlist.i, the same key used for
         * playlistTrackers. True therefore means the master lists this URI as a variant.
         */
        fun hasVariant(uri: Uri): Boolean = playlist.i.any { it.a == uri }


        /**
         * Leaves playlist unchanged, so e() still returns the last master result until stop drops
         * this tracker.
         */
        override fun release() {
            Logger.e(TAG, "[master] release()")
            loader.l()
            state = PlaylistTracker.State.IDLE
        }
    }


    /**
     * One exists per variant URI. It holds the merged snapshot and the timestamps used by the
     * freshness and stuck checks, and only the tracker whose uri equals primaryUrl reloads itself
     * on a timer.
     */
    inner class MediaPlaylistTracker(
        val uri: Uri,
        playlistParser: h0.a<j_2>
    ) : PlaylistTracker {
        /** The most recent snapshot of the playlist at `uri`, or null if not yet set. */
        var playlist: i_2? = null

        /** The elapsed real time when the load started */
        var loadTimeMs: Long = 0

        /** The elapsed real time when the playlist snapshot was fetched. */
        var lastLoadedTimeMs: Long = 0

        /** The elapsed real time when a new playlist snapshot was last different. */
        var lastChangeTimeMs: Long = 0

        /**
         * Used only in log lines.
         */
        private val uriTag = toSimplePath(uri)
        /**
         * Set when a load has the wrong type, falls behind or gets stuck, and cleared once the
         * snapshot changes. maybeThrowError throws it.
         */
        private var playlistError: IOException? = null
        private val loader: Loader by lazy { Loader("$TAG:MediaPlaylist") }
        /**
         * Built once and reused for every load of this URI.
         */
        private val mediaPlaylistLoadable = h0<j_2>(dataSourceFactory.a(4), uri, 4, playlistParser)
        /**
         * The setter skips equal values, so only real transitions are assigned and logged.
         */
        override var state: PlaylistTracker.State = PlaylistTracker.State.IDLE
            set(value) {
                if (value != field) {
                    Logger.debug(TAG, "[$uriTag] state: $value <- $field")
                    field = value
                }
            }

        private fun loadNow() {
            scheduleLoad(0)
        }

        /**
         * With force false, only IDLE starts a load; LOADING, PENDING, COMPLETED and ERROR just
         * log a warning. load2 always passes false, so a tracker that is ended or in ERROR is not
         * reloaded through load2, f or switchPrimaryUrl.
         */
        private fun loadIfIdle(force: Boolean) {
            when (state) {
                PlaylistTracker.State.IDLE -> loadNow()
                else -> if (force) {
                    loadNow()
                } else {
                    Logger.warn(TAG, "[$uriTag] illegal state=$state")
                }
            }
        }

        /**
         * A positive delay sets PENDING and starts a timer whose callback calls loadNow, which
         * takes the zero-delay branch. Zero or less sets LOADING and starts the load at once.
         */
        private fun scheduleLoad(delayMs: Long) {
            Logger.e(
                TAG,
                "[$uriTag] load: ${if (delayMs <= 0) "NOW" else "after `$delayMs` ms"}"
            )
            if (delayMs > 0) {
                this.state = PlaylistTracker.State.PENDING
                runAfterDelay(delayMs) {
                    loadNow()
                }
            } else {
                this.state = PlaylistTracker.State.LOADING
                // loadTimeMs stores loader.n's return value and is reported to eventDispatcher.z.
                this.loadTimeMs = this.loader.n(
                    this.mediaPlaylistLoadable,
                    this,
                    loadErrorHandlingPolicy.b(this.mediaPlaylistLoadable.c)
                )
                eventDispatcher?.z(
                    d0(
                        this.mediaPlaylistLoadable.a, this.mediaPlaylistLoadable.b,
                        this.loadTimeMs
                    ), this.mediaPlaylistLoadable.c
                )
            }
        }

        override fun load2() {
            Logger.e(TAG, "[$uriTag] load()")
            loadIfIdle(false)
        }

        override fun maybeThrowError() {
            loader.a()
            // playlistError belongs to this tracker, so only an error recorded for this URI is
            // thrown here.
            playlistError?.let { throw it }
        }

        /**
         * Returns whether a snapshot of the playlist referred to by this tracker is loaded and fresh.
         * Snapshot freshness is calculated from the time of the last load relative to the current
         * elapsed real time.
         */
        val isPlaylistFresh: Boolean
            get() {
                // Freshness window example: if a1.d(it.x) returns 12000, the threshold is
                // max(30000, 12000) = 30000. A snapshot loaded at 100000 ms then stays fresh until
                // elapsedRealtime reaches 130000.
                playlist?.let {
                    val enabledElapsedRealtimeMs = SystemClock.elapsedRealtime()
                    val oldEliveBufferingThresholdMs = max(30000L, a1.d(it.x))
                    // Ended playlists and playlists of type 1 or 2 always count as fresh.
                    return it.r || it.g == 2 || it.g == 1
                            || enabledElapsedRealtimeMs < (lastLoadedTimeMs + oldEliveBufferingThresholdMs)

                }
                // Returns false when no snapshot has been processed yet.
                return false
            }

        /**
         * Keeps playlist and the timestamps, so j can still return the last snapshot until stop
         * removes the tracker from playlistTrackers.
         */
        override fun release() {
            Logger.e(TAG, "[$uriTag] release()")
            loader.l()
            state = PlaylistTracker.State.IDLE
        }

        /**
         * Same handling as the master: back to IDLE, so a later load2 can start a new load.
         */
        override fun t(
            loadable: h0<j_2>,
            elapsedRealtimeMs: Long,
            loadDurationMs: Long,
            released: Boolean
        ) {
            val loadEventInfo = d0(
                loadable.a, loadable.b, loadable.d(),
                loadable.b(), elapsedRealtimeMs, loadDurationMs,
                loadable.a()
            )
            state = PlaylistTracker.State.IDLE
            loadErrorHandlingPolicy.d(loadable.a)
            eventDispatcher?.q(loadEventInfo, 4)
        }

        /**
         * Kotlin's !is also matches null, so an empty result takes the same path as a wrong type:
         * a stored ParserException, IDLE, and a fatal report.
         */
        override fun u(loadable: h0<j_2>, elapsedRealtimeMs: Long, loadDurationMs: Long) {
            val result = loadable.c()
            val loadEventInfo =
                d0(
                    loadable.a, loadable.b, loadable.d(),
                    loadable.b(), elapsedRealtimeMs, loadDurationMs,
                    loadable.a()
                )
            if (result !is i_2) {
                val parserError = ParserException("Loaded playlist has unexpected type.")
                playlistError = parserError
                state = PlaylistTracker.State.IDLE
                eventDispatcher?.x(loadEventInfo, 4, parserError, true)
                return
            }
            // processPlaylist sets the next state and may schedule a reload before the completion
            // event is dispatched.
            processPlaylist(result, loadDurationMs, loadEventInfo)
            eventDispatcher?.t(loadEventInfo, 4)
        }

        /**
         * Unlike the master, ERROR and the fatal flag follow !action.c() on the action being
         * returned, not the delay comparison directly.
         */
        override fun r(
            loadable: h0<j_2>,
            elapsedRealtimeMs: Long,
            loadDurationMs: Long,
            error: IOException,
            errorCount: Int
        ): Loader.c_2 {
            val loadEventInfo =
                d0(
                    loadable.a, loadable.b, loadable.d(),
                    loadable.b(), elapsedRealtimeMs, loadDurationMs,
                    loadable.a()
                )
            val retryDelayMs = loadErrorHandlingPolicy.c(
                loadable.c, loadDurationMs,
                error, errorCount
            )
            val action = if (retryDelayMs != -9223372036854775807L) {
                Loader.i(false, retryDelayMs)
            } else {
                Loader.i
            }
            if (!action.c()) {
                state = PlaylistTracker.State.ERROR
            }
            eventDispatcher?.x(loadEventInfo, 4, error, !action.c())
            return action
        }

        /**
         * Processes the provided, fully loaded `playlist`.
         *
         * * Merges it into the current snapshot.
         * * Notifies the listeners when the snapshot changed.
         * * Excludes the playlist when it fell behind or got stuck.
         * * Schedules the next load of the primary playlist.
         *
         * @param playlist The loaded playlist to process.
         * @param loadDurationMs The wall clock time the request took to carry out, in milliseconds.
         * @param loadEventInfo The load event info for the completed load.
         */
        fun processPlaylist(
            playlist: i_2,
            loadDurationMs: Long,
            loadEventInfo: d0
        ) {
            Logger.e(
                TAG,
                "[$uriTag] process(playlist=${toLogString(playlist)})"
            )
            // The previous snapshot is kept so the merge result can be compared with it. In its
            // last branch mergePlaylist returns oldPlaylist itself, which makes the != test below
            // false.
            val oldPlaylist = this.playlist
            val currentTimeMs = SystemClock.elapsedRealtime()
            // lastLoadedTimeMs moves on every processed load, even an unchanged one, so freshness
            // counts from the last fetch. lastChangeTimeMs moves only on a change.
            lastLoadedTimeMs = currentTimeMs

            val newPlaylist = mergePlaylist(oldPlaylist, playlist)
            this.playlist = newPlaylist

            if (newPlaylist != oldPlaylist) {
                playlistError = null
                lastChangeTimeMs = currentTimeMs
                notifyPlaylistLoaded(uri, playlist)
            } else if (!newPlaylist.r) {
                // Falling behind: a load with n 100 and 5 entries in u gives 105, which is below a
                // merged n of 110, so the URI is excluded with the default duration.
                if ((playlist.n + playlist.u.size) < newPlaylist.n) {
                    playlistError = PlaylistRefreshException(uri, false)
                    excludePlaylist(uri)
                } else if ((currentTimeMs - lastChangeTimeMs) > a1.d(
                        newPlaylist.p
                    ) * 3
                ) {
                    val playlistStuckException = HlsPlaylistTracker.PlaylistStuckException(uri)
                    playlistError = playlistStuckException
                    val loadErrorInfo = f0.a(
                        loadEventInfo, f.n.a.a.l3.h0(4), playlistStuckException, 1
                    )
                    val blackListDurationMs: Long = loadErrorHandlingPolicy.e(loadErrorInfo)
                    excludePlaylist(uri, blackListDurationMs)
                }
            }

            // An ended snapshot (r) is COMPLETED and is never rescheduled. A non-primary tracker
            // goes IDLE and waits for an explicit load2. The primary reloads after p, or after
            // half of p when nothing changed: for example, a p of 6000000 hands 3000000 to a1.d.
            state = if (newPlaylist.r) {
                PlaylistTracker.State.COMPLETED
            } else if (primaryUrl == uri) {
                val targetDurationMs = if (newPlaylist != oldPlaylist) playlist.p else playlist.p / 2
                scheduleLoad(a1.d(targetDurationMs))
                PlaylistTracker.State.PENDING
            } else {
                PlaylistTracker.State.IDLE
            }
        }
    }

    /**
     * Collects timer subscriptions from runAfterDelay: b adds each one and a removes it when it
     * fires. stop calls e on it after releasing the trackers.
     */
    private val disposables = j.c.s0.a()
    /**
     * m replaces this with worker() before any load starts, so the timers use that scheduler.
     */
    private var scheduler: j.c.h0 = j.c.q0.d.a.c()

    private var eventDispatcher: p0.a? = null
    private var playlistListener: HlsPlaylistTracker.c_2? = null
    private var masterPlaylistTracker: MasterPlaylistTracker? = null

    /**
     * Keyed by variant URI. Only the master's u fills it, and stop clears it.
     */
    private val playlistTrackers = mutableMapOf<Uri, MediaPlaylistTracker>()
    /**
     * Starts as the master's first variant and changes only through switchPrimaryUrl. Only the
     * matching tracker reschedules itself and feeds isLive, startTimeUs and playlistListener.
     */
    private var primaryUrl: Uri? = null
    private var playlistError: IOException? = null
    private val listeners = mutableListOf<HlsPlaylistTracker.b_2>()
    /**
     * isLive and startTimeUs are set once, from the first changed primary snapshot while
     * startTimeUs still holds its initial value. b and d return them.
     */
    private var isLive = true
    private var startTimeUs = -9223372036854775807L

    override fun k(listener: HlsPlaylistTracker.b_2) {
        listeners.add(listener)
    }

    override fun l(listener: HlsPlaylistTracker.b_2) {
        listeners.remove(listener)
    }

    /**
     * scheduler, eventDispatcher and playlistListener are assigned before the master's load2, so
     * its events and callbacks reach them. stop sets masterPlaylistTracker back to null, which the
     * check below requires on a later call.
     */
    override fun m(initialPlaylistUri: Uri, eventDispatcher: p0.a, listener: HlsPlaylistTracker.c_2) {
        Logger.e(TAG, "start: $initialPlaylistUri")
        scheduler = worker()
        this.eventDispatcher = eventDispatcher
        playlistListener = listener

        f.n.a.a.q3.g_2.i(masterPlaylistTracker == null)
        masterPlaylistTracker = MasterPlaylistTracker(initialPlaylistUri)
        masterPlaylistTracker?.load2()
    }

    /**
     * masterPlaylistTracker is cleared before release, so e() returns null from then on, while
     * primaryUrl, isLive and startTimeUs keep their values.
     */
    override fun stop() {
        Logger.e(TAG, "stop")
        masterPlaylistTracker?.let {
            masterPlaylistTracker = null
            it.release()
        }
        playlistTrackers.values.forEach { it.release() }
        playlistTrackers.clear()
        disposables.e()
    }

    /**
     * Does nothing for a URI that has no tracker.
     */
    override fun c(url: Uri) {
        playlistTrackers[url]?.maybeThrowError()
    }

    /**
     * Returns null for an unknown URI or a tracker not yet loaded. A playback request switches
     * primaryUrl only when a snapshot exists, and the returned snapshot is the one read before the
     * switch.
     */
    override fun j(url: Uri, isForPlayback: Boolean): i_2? {
        Logger.e(
            TAG,
            "getPlaylistSnapshot: isForPlayback=$isForPlayback url=${toSimplePath(url)}"
        )
        var snapshot = playlistTrackers[url]?.playlist

        // url이 playback을 요청한 경우에는 primary url로 설정해준다.
        if (snapshot != null && isForPlayback) {
            switchPrimaryUrl(url)
        }

        return snapshot
    }

    /**
     * Goes through load2, so only an IDLE tracker actually starts a load.
     */
    override fun f(url: Uri) {
        Logger.e(TAG, "refreshPlaylist: $url")
        playlistTrackers[url]?.load2()
    }

    /**
     * Errors from the master are thrown first, then those of the current primary through c.
     */
    @Throws(IOException::class)
    override fun h() {
        masterPlaylistTracker?.maybeThrowError()
        primaryUrl?.let { c(it) }
    }

    /**
     * An unknown URI counts as not fresh.
     */
    override fun g(url: Uri): Boolean = playlistTrackers[url]?.isPlaylistFresh ?: false
    override fun d(): Long = startTimeUs
    override fun b(): Boolean = isLive
    override fun e(): h_2? = masterPlaylistTracker?.playlist

    /**
     * Every listener is called, because or does not short-circuit. The result is true if any
     * listener's g returned false. processPlaylist ignores this return value.
     */
    private fun excludePlaylist(playlistUrl: Uri, blacklistDurationMs: Long = -9223372036854775807L): Boolean {
        var noMoreExcludionsAllowed = false
        for (listener in listeners) {
            noMoreExcludionsAllowed = noMoreExcludionsAllowed or !listener.g(playlistUrl, blacklistDurationMs)
        }
        return noMoreExcludionsAllowed
    }

    /**
     * Only the primary URI updates isLive and startTimeUs, and only once; it also feeds
     * playlistListener and manifestListener. Every listener's e runs for any URI.
     */
    private fun notifyPlaylistLoaded(url: Uri, playlist: i_2) {
        if (url == primaryUrl) {
            if (startTimeUs == -9223372036854775807L) {
                isLive = !playlist.r
                startTimeUs = playlist.k
            }
            playlistListener?.i(playlist)
            manifestListener?.a(url, ExoPlayerCompat.toManifest(playlist))
        }

        listeners.forEach {
            it.e()
        }
    }

    /**
     * Three cases. With no old snapshot, or when loadedPlaylist.f(oldPlaylist) holds, the loaded
     * playlist is adjusted with a derived start time and discontinuity sequence. An ended load
     * yields oldPlaylist.d(). Otherwise the old object is kept unchanged.
     */
    private fun mergePlaylist(oldPlaylist: i_2?, loadedPlaylist: i_2): i_2 {
        if (oldPlaylist == null || loadedPlaylist.f(oldPlaylist)) {
            return loadedPlaylist.c(
                getStartTimeUs(loadedPlaylist, oldPlaylist),
                getDiscontinuitySequence(loadedPlaylist, oldPlaylist)
            )
        } else if (loadedPlaylist.r) {
            // Playlist has ended.
            return oldPlaylist.d()
        } else {
            return oldPlaylist
        }
    }

    /**
     * Keeps the current primary when the URI is not a master variant and the primary's snapshot
     * has r set. With no master, hasVariant is not consulted, because null == false is false, so
     * the switch goes ahead. The new primary then gets load2.
     */
    private fun switchPrimaryUrl(url: Uri) {
        if (url != primaryUrl) {
            if (masterPlaylistTracker?.hasVariant(url) == false) {
                findPrimaryTracker()?.let {
                    if (it.playlist?.r == true) {
                        return
                    }
                }
            }
            primaryUrl = url
            playlistTrackers[url]?.load2()
        }
    }

    /**
     * A callback removes its own subscription from disposables when it fires, so the set holds
     * only timers still pending.
     */
    private fun runAfterDelay(delayMs: Long, action: () -> Unit) {
        if (delayMs <= 0) {
            action()
        } else {
            var disposable: j.c.s0.b_2? = null
            disposable = z.timer(delayMs, TimeUnit.MILLISECONDS, scheduler)
                .subscribe({
                    disposable?.also {
                        disposables.a(it)
                    }
                    action()
                })
            disposables.b(disposable)
        }
    }

    /**
     * Without l, the value is shifted by the matching segment. Example: old m 3, matching old
     * segment d 5, new first segment d 1 gives 3 + 5 − 1 = 7. With no old snapshot or no match, it
     * falls back to the primary's m, or 0.
     */
    private fun getDiscontinuitySequence(playlist: i_2, oldPlaylist: i_2?): Int {
        if (playlist.l) {
            return playlist.m
        } else {
            val primaryDiscontinuitySequence = findPrimaryTracker()?.playlist?.m ?: 0
            return oldPlaylist?.let { old ->
                findMatchingSegment(playlist, old)?.let { segmentOfOldPlaylist ->
                    old.m + segmentOfOldPlaylist.d - playlist.u.first().d
                }
            } ?: primaryDiscontinuitySequence
        }
    }

    /**
     * Without s, the value is old k plus the matching segment's e. With no match, it checks
     * whether the loaded playlist begins right after the old list: old n 100 with 4 entries and
     * new n 104 gives 4 == 4, so old.e() is used. Otherwise the primary's k, or 0, is used.
     */
    private fun getStartTimeUs(playlist: i_2, oldPlaylist: i_2?): Long {
        if (playlist.s) {
            return playlist.k
        } else {
            val primaryStartTimeUs = findPrimaryTracker()?.playlist?.k ?: 0L
            return oldPlaylist?.let { old ->
                findMatchingSegment(playlist, old)?.let { segment ->
                    old.k + segment.e
                } ?: if (old.u.size.toLong() == playlist.n - old.n) {
                    // The new playlist starts right where the old one ends.
                    old.e()
                } else {
                    // the old and new segments don't overlap, so make a guess based on the primary playlist.
                    primaryStartTimeUs
                }
            } ?: primaryStartTimeUs
        }
    }

    /**
     * Null when no primary is set or its tracker has not been created yet.
     */
    private fun findPrimaryTracker(): MediaPlaylistTracker? = primaryUrl?.let { playlistTrackers[it] }

    /**
     * Matches the a of the new list's first segment against each old segment. It returns null when
     * the new u is empty or nothing matches.
     */
    private fun findMatchingSegment(playlist: i_2, oldPlaylist: i_2): i_2.e_2? {
        val firstSegment = playlist.u.firstOrNull() ?: return null
        return oldPlaylist.u.firstOrNull {
            it.a == firstSegment.a
        }
    }
}
