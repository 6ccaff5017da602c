/*
 * Polls a PrismPlayer on the main thread and reports the currently active events of metadata
 * components whose types are in an allowed list. loadMetadata turns matching MetaPolicy entries
 * into MetaSlots, registers a listener and starts an interval that calls updateFromPlayer every
 * tolerance milliseconds. On each tick, events are filtered by media position or by a Stopwatch of
 * watch time, and track JSON is fetched for slots that have none, with at most one batch in
 * flight. The observer is called only when the reported types or items change. stop undoes all of
 * this.
 */
package com.naver.prismplayer.metadata

import io.reactivex.Single
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import com.naver.prismplayer.Media
import com.naver.prismplayer.api.httpGet
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayer.State
import com.naver.prismplayer.utils.Stopwatch
import com.naver.prismplayer.utils.addDisposable
import com.naver.prismplayer.utils.subscribeIoObserveUi
import com.naver.prismplayer.utils.toLowerCaseUs
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * tolerance is the polling period in milliseconds. clearOutOfRange empties the tracks of slots
 * whose range excludes the current position.
 */
class MetaPlatformProvider(
    private val componentTypes: List<String>,
    private val tolerance: Long = 250L,
    private val clearOutOfRange: Boolean = true
) : MetadataLoader {

    constructor(vararg componentTypes: String) : this(componentTypes.toList())

    companion object {
        private const val TAG = "MetaPlatform"

        // Ticks that arrive while the player is in any other state do nothing.
        private val activeStates = setOf(
            State.LOADED,
            State.INITIAL_BUFFERING,
            State.PLAYING,
            State.PAUSED
        )

        // Used when a slot's tracks hold no component of the slot's type. It is copied with the
        // slot's type and empty events, so the observer still gets an entry for that slot.
        private val emptyComponent = MetaComponent("", "", "", "", false, null, listOf())
    }

    private val listener = PlayerListener()

    private var observer: ((List<MetadataEntry>) -> Unit)? = null

    private var player: PrismPlayer? = null

    private var updateDisposable: Disposable? = null

    private var isAdPlaying: Boolean = false

    private val disposables = CompositeDisposable()

    /**
     * Measures watch time. It runs only while the state is PLAYING outside ads, is paused
     * otherwise, and is reset by stop.
     */
    private val scheduler = Stopwatch()

    private val currentMetadata: MutableList<MetaPlatformMetadata> = mutableListOf()

    /**
     * One slot per accepted policy. A slot's index is carried through the fetch so results can
     * find their slot again.
     */
    private val slots: MutableList<MetaSlot> = mutableListOf()

    private val isAttached: Boolean
        get() = player != null

    override fun loadMetadata(
        player: PrismPlayer,
        media: Media,
        observer: (List<MetadataEntry>) -> Unit
    ) {
        Logger.debug(TAG, "start...")
        val logTypes = StringBuilder()
        media.mediaApi.metaPolicies?.let {
            it.forEach { policy ->
                // if policy is not included componentType, skip.
                if (policy is MetaPolicy && policy.componentType in componentTypes) {
                    logTypes.append("`${policy.componentType}` ")
                    // Each slot spans the whole Long range, so slots differ only by type and url.
                    slots += MetaSlot(
                        policy.componentType,
                        Long.MIN_VALUE until Long.MAX_VALUE,
                        policy.url
                    )
                }
            }
        }
        // If there are no allowed component types at all, abort API fetching loop
        if (slots.isEmpty()) {
            Logger.debug(TAG, "start...fail: No such allowed MetaPolicy.")
            return
        }
        Logger.debug(TAG, "start: $logTypes")
        // player and observer are set only once at least one slot exists. If start fails,
        // isAttached stays false and stop returns early.
        this.player = player
        this.observer = observer
        // isAdPlaying starts from isPipEnabled until onTimelineChanged reports a value.
        this.isAdPlaying = player.isPipEnabled
        player.addEventListener(listener)
        // The initial delay is 0, so the first update runs immediately rather than after one
        // period.
        disposables.addDisposable(
            Observable
                .interval(0, tolerance, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe { updateFromPlayer() }
        )
    }

    private fun requestMissingMetadata(position: Long, onComplete: () -> Unit) {
        // Only one batch runs at a time, so ticks that arrive while a fetch is pending start no
        // new requests.
        if (updateDisposable != null) {
            return
        }

        val requests = mutableListOf<Single<Pair<Int, List<MetaTrack>>>>()
        slots.forEachIndexed { index, slot ->
            val request = if (position in slot.time && slot.tracks.isEmpty()) {
                Logger.verbose(TAG, "should request metadata @$position #$index")
                slot.url
                    .httpGet(logging = TAG)
                    .executeAsSingle()
                    .map { response ->
                        val jsonResults = JSONObject(response.body)
                        val jsonArray = jsonResults.getJSONArray("tracks")
                        parseTracks(jsonArray)
                    }
                    .onErrorReturn { listOf() }
                    .map { index to it }
            } else {
                null
            }
            if (request != null) {
                requests += request
            }
        }
        if (requests.isEmpty()) {
            return
        }
        // zip hands back an untyped array, which is why the results are filtered back to pairs
        // below.
        updateDisposable = Single.zip(requests) { it }
            .subscribeIoObserveUi()
            .subscribe({
                updateDisposable = null
                // If stop ran meanwhile, the results are dropped instead of refilling cleared
                // slots.
                if (isAttached) {
                    it.filterIsInstance<Pair<Int, List<MetaTrack>>>().forEach { (index, tracks) ->
                        slots.getOrNull(index)?.apply {
                            this.tracks.clear()
                            this.tracks += tracks
                            Logger.error(TAG, "META updated: `$type` $url, #$index tracks: ${tracks.size}")
                        }
                    }
                    // Re-evaluates at the player's current position, since playback moved on
                    // during the fetch.
                    onComplete()
                }
            }, {
                updateDisposable = null
                Logger.warn(TAG, "Failed to update META")
            })
    }

    override fun stop() {
        if (player == null) {
            return
        }

        Logger.debug(TAG, "stop")
        currentMetadata.clear()
        scheduler.reset()
        disposables.clear()

        // Disposing the pending fetch keeps its callback from writing into slots after they are
        // cleared.
        updateDisposable?.dispose()
        updateDisposable = null

        player?.removeEventListener(listener)
        observer = null
        slots.clear()
        player = null
        isAdPlaying = false
    }

    private fun updateFromPlayer() {
        if (!isAttached) {
            return
        }
        val player = player ?: return
        // No updates happen while isPipEnabled is true.
        if (player.isPipEnabled) {
            return
        }
        if (player.state !in activeStates) {
            return
        }
        // Position is read once, so the update and the fetch check use the same value.
        val position = player.position
        updateMetadata(position)
        requestMissingMetadata(position) {
            updateMetadata(player.position)
        }
    }

    private fun updateMetadata(position: Long) {
        if (clearOutOfRange) {
            // Pruned slots end up with no tracks, so requestMissingMetadata fetches them again
            // once the position is back in range.
            slots.filter {
                position !in it.time
            }.forEach {
                // prune tracks out of media time
                it.tracks.clear()
            }
        }

        // Read once, so every slot's watchtime events are tested against the same value.
        val watchTime = scheduler.elapsed()
        val metadata: List<MetaPlatformMetadata> = slots
            .filter {
                position in it.time && it.tracks.isNotEmpty()
            }
            .map { slot ->
                // find selected component in a region
                val component =
                    slot.tracks.flatMap { it.components }.firstOrNull { it.componentType == slot.type }
                // find events with current playback time and return.
                val events = component?.events
                    ?.filter { event ->
                        val eventKey = event.criteria.toLowerCaseUs()
                        // Criteria are matched without regard to case. For example, "MediaTime" at
                        // position 12000 tests isActive(12000), and unknown criteria test
                        // Long.MIN_VALUE.
                        val eventTime = when (eventKey) {
                            "mediatime" -> position
                            "watchtime" -> watchTime
                            else -> Long.MIN_VALUE
                        }
                        event.time.isActive(eventTime)
                    } ?: listOf()
                // return nearby metadata
                MetaPlatformMetadata(
                    (component ?: emptyComponent).copy(
                        componentType = slot.type,
                        events = events
                    )
                )
            }
        // check differences if the metadata changed.
        if (currentMetadata.size == metadata.size
            && (metadata.isEmpty() || metadata.all { ca ->
                currentMetadata.find { cb -> ca.type == cb.type }?.items == ca.items
            })
        ) {
            // Reached when the sizes match and each new entry's items equal those of the stored
            // entry of the same type. So ticks with unchanged events do not call the observer.
            return
        }
        currentMetadata.clear()
        currentMetadata += metadata
        if (Logger.enabled) {
            currentMetadata.forEach {
                Logger.error(
                    TAG,
                    "metadata changed: `${it.componentName}`: ${it.items
                        .joinToString(", ") { entry -> entry.eventId }}"
                )
            }
        }
        // The observer receives this internal list, which is cleared and refilled on the next
        // change.
        observer?.invoke(currentMetadata)
    }

    /**
     * Keeps the watch-time stopwatch in step with playback and ad state.
     */
    private inner class PlayerListener : EventListener {
        /**
         * A seek triggers an immediate update instead of waiting for the next poll.
         */
        override fun onSeekStarted(targetPosition: Long, currentPosition: Long, isSeekByUser: Boolean) {
            updateFromPlayer()
        }

        /**
         * During an ad, watch time is paused. After the ad, it resumes only if content is already
         * PLAYING.
         */
        override fun onTimelineChanged(isPlayingAd: Boolean) {
            isAdPlaying = isPlayingAd
            if (isPlayingAd) {
                scheduler.pause()
            } else {
                player?.run {
                    // run scheduler if state is playing after finishing ad playback
                    if (state == State.PLAYING) {
                        scheduler.start()
                    }
                }
            }
        }

        /**
         * Any state other than PLAYING pauses watch time, as does PLAYING during an ad.
         */
        override fun onStateChanged(state: State) {
            if (state == State.PLAYING && !isAdPlaying) scheduler.start()
            else scheduler.pause()
        }
    }

    /**
     * tracks is filled by requestMissingMetadata and emptied by out-of-range pruning. An empty
     * list marks the slot for fetching.
     */
    class MetaSlot(val type: String, val time: LongRange, val url: String) {
        val tracks: MutableList<MetaTrack> = mutableListOf()
    }
}
