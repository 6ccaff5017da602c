/*
 * Builds the analytics listeners for each playback session, deciding each one from the media's
 * live state, preview flag and Japanese-media check. onCreateAnalyticsListeners calls the open
 * hooks in a fixed order and skips any that return null. It then always appends a NeloAnalytics,
 * and adds a LivePingSender when the media API has a watching value. Load errors are also sent to
 * NeloAnalytics.
 */
package com.naver.prismplayer

import com.naver.prismplayer.analytics.NeloAnalytics
import com.naver.prismplayer.analytics.PlayerEventListener
import com.naver.prismplayer.analytics.audio.AudioAnalytics
import com.naver.prismplayer.analytics.pcpt.PlayCountAnalytics
import com.naver.prismplayer.analytics.pcpt.PlayTimeAnalytics
import com.naver.prismplayer.analytics.qoe.QoeAnalytics
import com.naver.prismplayer.analytics.trackings.TrackingAnalytics
import com.naver.prismplayer.live.LivePingSender
import com.naver.prismplayer.live.LiveProvider
import com.naver.prismplayer.live.createDefaultLiveProvider
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.utils.isJapaneseMedia

open class AnalyticsPlaybackSession : DefaultPlaybackSession() {
    /**
     * The list keeps call order: QoE, play count, play time, tracking, audio, Nelo, then live
     * ping. For example, live Japanese media with no watching value yields only TrackingAnalytics
     * and NeloAnalytics.
     */
    override fun onCreateAnalyticsListeners(media: Media): List<PlayerEventListener> {
        val listeners: MutableList<PlayerEventListener> = mutableListOf()
        onCreateQoeAnalytics(media)?.let { listeners.add(it) }
        onCreatePlayCountAnalytics(media)?.let { listeners.add(it) }
        onCreatePlayTimeAnalytics(media)?.let { listeners.add(it) }
        onCreateTrackingAnalytics(media)?.let { listeners.add(it) }
        onCreateAudioAnalytics(media)?.let { listeners.add(it) }

        listeners += NeloAnalytics()

        if (media.mediaApi.watching != null) {
            listeners += LivePingSender()
        }
        return listeners
    }

    /**
     * Built only for non-live media. It is keyed by the media's own serviceId, while the play
     * count and play time hooks use the global config's serviceId.
     */
    open fun onCreateAudioAnalytics(media: Media): PlayerEventListener? {
        return if (!media.isLive) {
            AudioAnalytics(context, media.mediaMeta.serviceId)
        } else {
            null
        }
    }

    override fun onCreateLiveProvider(media: Media): LiveProvider? {
        return createDefaultLiveProvider(media)
    }

    open fun onCreatePlayCountAnalytics(media: Media): PlayerEventListener? {
        // Play counts are only sent for non-live media that is not excluded from play stats (read as isPreview).
        return if (!media.isLive && !media.mediaMeta.isPreview) {
            PlayCountAnalytics(context, PrismPlayer.requireConfig().serviceId)
        } else {
            null
        }
    }

    /**
     * Uses the same gate as play count, plus an exclusion for Japanese media.
     */
    open fun onCreatePlayTimeAnalytics(media: Media): PlayerEventListener? {
        return if (
            !media.isLive && !media.mediaMeta.isPreview && !media.isJapaneseMedia()
        ) {
            PlayTimeAnalytics(context, PrismPlayer.requireConfig().serviceId)
        } else {
            null
        }
    }

    override fun onCreatePlaybackParams(media: Media): PlaybackParams? {
        return DefaultPlaybackParamsFactory().create(media)
    }

    open fun onCreateQoeAnalytics(
        media: Media
    ): PlayerEventListener? {
        // QoeAnalytics 를 비활성화
        return if (media.isJapaneseMedia()) {
            null
        } else {
            // The media API's gdid is passed as the bCookie.
            QoeAnalytics(
                context = context,
                sid = PrismPlayer.requireConfig().serviceId,
                bCookie = media.mediaApi.gdid)
        }
    }

    open fun onCreateTrackingAnalytics(
        media: Media
    ): PlayerEventListener? {
        return TrackingAnalytics()
    }

    override fun onLoadError(
        player: PrismPlayer,
        error: PrismPlayerException
    ) {
        super.onLoadError(player, error)
        NeloAnalytics.sendError(error)
    }

    override fun onStart(player: PrismPlayer, media: Media) {
        super.onStart(player, media)
        // Runs after the base start, so any "live.LiveTrafficParams" entry still in the player
        // extras is removed once the base start has run.
        player.getExtras().remove("live.LiveTrafficParams")
    }
}
