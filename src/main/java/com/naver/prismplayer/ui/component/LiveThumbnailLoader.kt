/*
 * Loads live time-shift thumbnails as bitmaps through Picasso, keyed by a position in seconds. A
 * call to seek turns the player's duration and a requested time into a frame position and a step
 * size, and then calls requestFrame. requestFrame first shows a cached or nearby cached Target,
 * then starts a request unless one for that position is already pending. When a bitmap arrives,
 * its Target is cached, every pending request is cancelled and the bitmap goes to successCallback.
 * Changing trackId or calling reset empties the cache and the saved seek state that reload
 * replays.
 */
package com.naver.prismplayer.ui.component

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.collection.LruCache
import com.naver.prismplayer.LiveThumbnail
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.ui.PrismUiContext
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

internal class LiveThumbnailLoader(
    private val uiContext: PrismUiContext,
    private val liveThumbnail: LiveThumbnail,
    private val successCallback: (bitmap: Bitmap) -> Unit
) {
    companion object {
        private const val TAG = "LiveThumbnailLoader"
    }

    /**
     * The requested time saved at the last seek with initiate false; later seeks measure their
     * offset from it.
     */
    var timeMachineStart: Long = 0
    private var lastSecond: Int = 0
    private var requestedTime: Int = 0
    var stepSeconds: Int = 1
    private val frameCache = ThumbnailCache()
    /**
     * Holds each in-flight Target by position until it fails or any request succeeds; seek with
     * initiate false clears it.
     */
    private val pendingRequests = ConcurrentHashMap<Int, Target>()
    var trackId: String? = null
        set(value) {
            if (field == value) return
            field = value
            Logger.error(TAG, "reset: `trackId`=$field")
            reset()
        }

    val playerPosition
        get() = uiContext.player?.timeShiftOffset ?: 0

    fun reload() {
        // Both values are copied before reset sets them to zero, so the last seek can be replayed
        // with a fresh step and start.
        val lastSecond = lastSecond
        val requestedTime = requestedTime
        reset()
        if (lastSecond > 0) {
            seek(lastSecond, requestedTime, false)
        }
    }

    fun requestFrame(position: Int, left: Boolean) {
        frameCache[position]?.let { target ->
            load(position, target, "cache hit")
            return
        }

        // Shows a cached frame within one step of the requested position while it loads.
        val nearestKey = frameCache.keys.find {
            // Matches the first key k with low <= k <= high, in insertion order; e.g. position 10
            // and step 2 search 8..10 when left and 10..12 otherwise.
            !(if (left) position - stepSeconds else position).let { e ->
                it > (if (left) position else position + stepSeconds) || e > it
            }
        }
        nearestKey?.let { nearest ->
            frameCache[nearest]?.let { target ->
                load(nearest, target, "nearest from cache")
            }
        }

        // A pending position gets no second request, but the nearest cached frame above is still
        // shown.
        if (pendingRequests.containsKey(position)) return

        val backup = object : Target {
            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                Logger.warn(TAG, "onBitmapFailed target uri = ${buildUri(position)}, e = ${e?.message}")
                pendingRequests.remove(position, this)
            }

            override fun onBitmapLoaded(loadedBitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                loadedBitmap?.let { bitmap ->
                    frameCache.track(position, this)
                    // Only when this position is still pending; the loop then removes and cancels
                    // every pending Target, this one included.
                    if (pendingRequests.containsKey(position)) {
                        pendingRequests.forEach { entry ->
                            val target = pendingRequests.remove(entry.key)
                            target?.let { t ->
                                Picasso.get().cancelRequest(t)
                            }
                        }
                    }
                    successCallback(bitmap)
                }
            }
        }
        pendingRequests[position] = backup
        load(position, backup, "request")
    }

    private fun load(position: Int, target: Target, tag: String) {
        // Negative positions, which a large negative seek offset can produce, are ignored.
        if (position < 0) return
        val uri = buildUri(position)
        Picasso.get().load(uri)
            .into(target)
    }

    fun seek(position: Int, duration: Int, initiate: Boolean) {
        lastSecond = position
        val timeMachineDuration = uiContext.player?.duration ?: 0L
        // The amount by which the duration exceeds the time-machine window, or 0; e.g. duration
        // 5,000,000 and window 3,600,000 give 1,400,000, and a duration argument of 60,000 makes
        // requested 1,460,000.
        val offset = 0L.coerceAtLeast(timeMachineDuration - uiContext.maxTimeMachineDuration)
        val requested = offset + duration
        requestedTime = requested.toInt()
        if (!initiate) {
            // Duration per position, in seconds, clamped to 2..30; e.g. 600,000 / 100 gives 6, and
            // 600,000 / 10 gives 30.
            stepSeconds = TimeUnit.MILLISECONDS.toSeconds(timeMachineDuration / position)
                .toInt()
                .coerceIn(2..30)
            timeMachineStart = requested
            pendingRequests.clear()
            val maxSize = timeMachineDuration.toInt() / stepSeconds
            if (maxSize > 0) {
                frameCache.resize(maxSize)
            } else {
                frameCache.clearAll()
            }
        }
        val diff = requested - timeMachineStart
        // E.g. requested 1,470,000 against start 1,460,000 gives 10; with a player offset of
        // 30,000 the frame is 40, searched to the left because the offset is positive.
        var offsetSeconds = (diff / 1000).toInt()
        offsetSeconds = if (offsetSeconds > 0) offsetSeconds.coerceAtLeast(offsetSeconds)
        else offsetSeconds.coerceAtMost(-offsetSeconds)
        val diffSeconds = playerPosition / 1000
        requestFrame((diffSeconds + offsetSeconds).toInt(), offsetSeconds > 0)
    }

    fun reset() {
        frameCache.clearAll()
        lastSecond = 0
        requestedTime = 0
    }

    private fun buildUri(position: Int): Uri {
        val trackId = trackId.let {
            // The track id is used only when it is non-empty, the player has text tracks, and one
            // of them has that id and no layout; otherwise the URI has no track.
            if ((trackId?.isNotEmpty() != true) || (uiContext.player?.textTracks?.isEmpty() != false)) {
                return@let null
            }
            uiContext.player?.textTracks?.firstOrNull { track ->
                track.id == it && track.layout == null
            }?.id
        }
        return if (trackId != null) liveThumbnail.toUri(position, trackId) else
            liveThumbnail.toUri(position)
    }

    /**
     * Starts with room for 100 entries until seek resizes it. The keys list records each track
     * call in order, with duplicates. Keys of entries the LRU evicts stay listed until clearAll,
     * so a lookup by a listed key can still miss.
     */
    inner class ThumbnailCache :
        LruCache<Int, Target>(100) {
        val keys = ArrayList<Int>()

        fun track(key: Int, value: Target) {
            keys.add(key)
            put(key, value)
        }

        fun clearAll() {
            keys.clear()
            evictAll()
        }
    }
}
