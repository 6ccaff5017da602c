/*
 * Provides an open EventListener in which every callback has an empty body. A subclass can
 * override only the events it needs, and every other event is handled as a no-op.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.metadata.MetadataEntry
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.LegacyVideoTrack
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.videoadvertise.AdEvent

/**
 * 인터페이스에 대한 빈 구현 어댑터
 */
open class PlayerEventAdapter : EventListener {

    override fun onAdEvent(event: AdEvent) {}

    override fun onAudioFocusChange(state: Int) {}

    override fun onAudioSessionId(audioSessionId: Int) {}

    override fun onAudioTrackChanged(audioTrack: AudioTrack2) {}

    override fun onCueText(text: String) {}

    override fun onDimensionChanged(dimension: MediaDimension) {}

    /**
     * Errors are dropped unless this is overridden, so a subclass that needs to see failures must
     * override onError.
     */
    override fun onError(e: PrismPlayerException) {}

    override fun onLiveLatencyChanged(liveLatencyMode: LiveLatencyMode, hint: String) {}

    /**
     * The metadata is typed Any, so an override must check its runtime type before using it.
     */
    override fun onLiveMetadataChanged(metadata: Any) {}

    /**
     * pendingStatus is nullable, so overrides must handle a missing pending status.
     */
    override fun onLiveStatusChanged(status: LiveStatus, pendingStatus: LiveStatus?) {}

    override fun onLoaded() {}

    override fun onMediaTextChanged(mediaText: MediaText?) {}

    override fun onMetadataChanged(metadata: List<MetadataEntry>) {}

    override fun onMultiTrackChanged(multiTrack: MultiTrack) {}

    override fun onPlayStarted() {}

    override fun onPlaybackParamsChanged(
        params: PlaybackParams, previousParams: PlaybackParams) {}

    /**
     * The speed arrives here as an Int, while full parameter changes come through
     * onPlaybackParamsChanged with both the new and the previous values.
     */
    override fun onPlaybackSpeedChanged(playbackSpeed: Int) {}

    /**
     * Receives an action string with optional data; by default both are ignored.
     */
    override fun onPrivateEvent(action: String, data: Any?) {}

    override fun onProgress(
        position: Long, duration: Long, remainingPlayingTime: Long) {}

    override fun onRenderedFirstFrame() {}

    override fun onSeekFinished(position: Long, isSeekByUser: Boolean) {}

    override fun onSeekStarted(targetPosition: Long, currentPosition: Long, isSeekByUser: Boolean) {}

    /**
     * The state here is PrismPlayer.State, not the Player.State used by the player wrappers.
     */
    override fun onStateChanged(state: PrismPlayer.State) {}

    override fun onTimelineChanged(isPlayingAd: Boolean) {}

    override fun onVideoQualityChanged(videoQuality: LegacyVideoTrack) {}

    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {}

    override fun onVideoTrackChanged(videoTrack: VideoQuality) {}

}
