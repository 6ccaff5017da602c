/*
 * Extension helpers on PrismPlayer cover quality and track selection, relative seeking,
 * peer-network extras, remaining play time and the bitrate cap. Track-id setters look up the
 * requested id among the player's current qualities or captions. They act only through
 * runWithMedia, so they change nothing while no media is loaded. The bitrate cap is stored as
 * maxBitrate in the player config, and getLimitedVideoGroup reads it back to filter the current
 * video group.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaMeta
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.quality.TrackGroup
import com.naver.prismplayer.player.quality.VideoQuality

// Group of the current video quality; tracks above the bitrate limit are left out
fun PrismPlayer.getLimitedVideoGroup(): TrackGroup<VideoQuality>? {
    // With no current quality, the first group comes back without the bitrate filter.
    val curr = videoQuality ?: return videoQualities.firstOrNull()
    val group = videoQualities.find { track ->
        track.trackList.any { video -> video.id == curr.id }
    } ?: videoQualities.firstOrNull()
    val limit = bitrateLimit
    // A limit of zero or below means no cap; with limit 2000000 and tracks at 1000000 and 2500000,
    // only the 1000000 track is kept.
    return if (limit > 0) {
        group?.copy(
            trackList = group.trackList.filter { it.bitrate <= limit }
        )
    } else group
}

fun PrismPlayer.seekRelative(offset: Long, callback: () -> Unit) = seekWithDelay(
    -offset,
    callback = callback
)

fun PrismPlayer.seekWithDelay(delay: Long, previousOffset: Long = 500, callback: () -> Unit) {
    // Each call registers a new PlaybackRangeWatcher with this player, the delay, previousOffset
    // and the callback.
    addEventListener(
        PlaybackRangeWatcher(
            this,
            delay,
            previousOffset,
            callback
        )
    )
}

fun PrismPlayer.isBufferedToEnd() = seekTimeShift(Long.MAX_VALUE)

/**
 * Looks for the audio group holding a track whose id equals quality's id; with no quality or no
 * match it falls back to the first group, or null if audioTracks is empty.
 */
fun PrismPlayer.findQualityGroup() = quality?.let { curr ->
    audioTracks.find { track ->
        track.trackList.any { audio -> audio.id == curr.id }
    } ?: audioTracks.firstOrNull()
} ?: audioTracks.firstOrNull()

/**
 * A missing or non-Boolean extra yields the default, which is true only for peerNetworkEnabled.
 */
val PrismPlayer.peerNetworkActive: Boolean
    get() = getExtra("PLAYER.EXTRA_PEER_NETWORK_ACTIVE") as? Boolean
            ?: false

val PrismPlayer.peerNetworkEnabled: Boolean
    get() = getExtra("PLAYER.EXTRA_PEER_NETWORK_ENABLED") as? Boolean
            ?: true

val PrismPlayer.peerNetworkPlayback: Boolean
    get() = getExtra("PLAYER.EXTRA_PEER_NETWORK_PLAYBACK") as? Boolean
            ?: false

val PrismPlayer.peerNetworkVersion: String?
    get() = getExtra("PLAYER.EXTRA_PEER_NETWORK_VERSION") as? String

var PrismPlayer.videoTrack: String?
    get() = videoTrackId
    set(value) {
        videoTrackId = value
    }

var PrismPlayer.videoTrackId: String?
    get() = videoQuality?.id
    set(value) {
        runWithMedia("videoTrackId") {
            if (value == null) {
                setVideoQuality(null)
            } else if (videoQuality?.id != value) {
                val video = videoQualities
                    .asSequence()
                    .flatMap { it.trackList }
                    .firstOrNull { it.id == value }
                if (video != null) {
                    setVideoQuality(video)
                } else Logger.error("PrismPlayer", "Cannot find video for `$value`")
            }
        }
    }

var PrismPlayer.textTrackId: String?
    get() = currentCaption?.id
    set(value) {
        runWithMedia("textTrackId") {
            when {
                value == null -> setCaption(null)
                // As with video, an unchanged id is a no-op.
                currentCaption?.id != value -> {
                    val text = captions.firstOrNull { it.id == value }
                    if (text != null) {
                        setCaption(text)
                    } else Logger.error("PrismPlayer", "Cannot find text for `$value`")
                }
            }
        }
    }

// A live whose broadcast has ended no longer grows: its duration is fixed
private fun MediaMeta.hasFixedDuration(): Boolean = liveStatus == LiveStatus.ENDED

// Time left until the end, scaled by the playback speed (percent)
val PrismPlayer.remainingPlayTime: Long
    get() = media?.let {
        // An ongoing live counts down to timeShiftOffset; VOD and ended lives use duration.
        val position = if (it.isLive) {
            if (it.mediaMeta.hasFixedDuration()) duration
            else timeShiftOffset
        } else duration
        val remains = (position - this.position).toFloat()
        val speed = playbackSpeed / 100f
        // With 40000 ms left and playbackSpeed 200, speed is 2 and the result is 20000 ms; a speed
        // of zero or below gives 0.
        if (speed > 0) {
            (remains / speed).toLong()
        } else 0L
    } ?: 0L

fun PrismPlayer.runWithMedia(
    caller: String? = null,
    block: (Media) -> Unit
): Boolean = media.let { media ->
    if (media != null) {
        block(media)
        true
    } else {
        // Without a caller name the failure is silent and only false is returned.
        caller?.let {
            Logger.warn(
                "PrismPlayer",
                "`$it`: Illegal state=${this.state}",
                IllegalStateException("media is null")
            )
        }
        false
    }
}

var PrismPlayer.bitrateLimit: Long
    get() = playerConfig?.maxBitrate ?: -1L
    set(value) {
        // An unchanged value skips setPlayerConfig; without a config, the getter reports -1.
        if (playerConfig?.maxBitrate == value) return
        setPlayerConfig(playerConfig?.copy(maxBitrate = value))
    }

/**
 * Neither helper clamps the target, so seekTo receives position minus or plus ms as is.
 */
fun PrismPlayer.rewind(ms: Long) = seekTo(position - ms)

fun PrismPlayer.fastForward(ms: Long) = seekTo(position + ms)
