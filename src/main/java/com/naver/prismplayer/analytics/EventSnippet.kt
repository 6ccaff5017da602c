/*
 * Holds one immutable snapshot of player, media, stream, view and device state for reporting an
 * analytics event. Every constructor parameter has a default, so a snapshot can be built with no
 * arguments. Later values can then be set through the generated copy function, which returns a new
 * instance and leaves the earlier one unchanged. Equality and hashCode cover every listed field,
 * so two snapshots are equal only when all of their values match.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.cast.CastProvider
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.video.DisplayMode

/**
 * Any value a caller leaves out takes its default. Nullable references start as null, and times
 * and positions start at 0. playerState starts as IDLE, and playbackSpeed, volume, systemVolume
 * and battery start at 100. liveLatency starts at -1, and playingMuxedStream and p2pEnabled start
 * true. The three download byte counters are ULong, so they can never go negative. copy is
 * shallow, so referenced objects such as Media are shared between snapshots.
 */
data class EventSnippet(
    val playMode: PlayMode? = null,
    val screenMode: ScreenMode? = null,
    val guessedScreenMode: ScreenMode? = null,
    val viewMode: ViewMode? = null,
    val playAction: PlayAction? = null,
    val initialPosition: Long = 0,
    val startTimeMs: Long = 0L,
    val realTimeMs: Long = 0L,
    val watchingTimeMs: Long = 0L,
    val durationMs: Long = 0L,
    val currentPositionMs: Long = 0L,
    val bufferedPositionMs: Long = 0L,
    val bufferedDurationMs: Long = 0L,
    val livePositionMs: Long = 0L,
    val contentMedia: Media? = null,
    val originalMedia: Media? = null,
    val currentStream: MediaStream? = null,
    val currentText: MediaText? = null,
    val currentTrack: MultiTrack? = null,
    val currentVideoTrack: VideoQuality? = null,
    val currentAudioTrack: AudioTrack2? = null,
    val playbackParams: PlaybackParams? = null,
    val isAd: Boolean = false,
    val playerState: PrismPlayer.State = PrismPlayer.State.IDLE,
    val liveStatus: LiveStatus? = null,
    val isSeekingInProgress: Boolean = false,
    val videoWidth: Int? = null,
    val videoHeight: Int? = null,
    val pixelWidthHeightRatio: Float? = null,
    val viewportWidth: Int? = null,
    val viewportHeight: Int? = null,
    val scaleBias: Float? = null,
    val playbackSpeed: Int = 100,
    val volume: Int = 100,
    val systemVolume: Int = 100,
    val currentPage: String? = null,
    val displayMode: DisplayMode? = null,
    val power: Boolean = false,
    val battery: Int = 100,
    val castDevice: CastProvider.CastDevice? = null,
    val timeShift: Long = 0L,
    val currentContentProtection: ContentProtection? = null,
    val segmentInfo: SegmentInfoSnapshot? = null,
    val playingMuxedStream: Boolean = true,
    val liveLatency: Int = -1,
    val engineVersion: String? = null,
    val p2pVersion: String? = null,
    val p2pPlayback: Boolean = false,
    val p2pEnabled: Boolean = true,
    val p2pCdnDownloadBytes: ULong = 0u,
    val p2pPeerDownloadBytes: ULong = 0u,
    val playerDownloadBytes: ULong = 0u,
    /** Wall-clock time of the play start (the LOADING state), 0 before it. */
    val playStartTime: Long = 0L,
    /** The moment media whose moments give QoE's MOMENT category (a gap: nothing sets it yet). */
    val momentMedia: MomentMedia? = null,
    /** Time since the play start (the LOADING state), as the analytics collector measures it. */
    val elapsedTimeMs: Long = 0L,
    /** Whether the manifest is a low-latency live one, set by the collector while a quality change prepares. */
    val lowLatency: Boolean = false
)
