package com.naver.prismplayer.player

import com.naver.prismplayer.player.quality.VideoTrack
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class VideoTrackObserver(
    initialTrack: VideoTrack?,
    private val player: AdPlayer
) : ObservableProperty<VideoTrack?>(initialTrack) {
    /**
     * Runs on every assignment, including the same track, and recomputes the ad quality hint.
     */
    override fun afterChange(property: KProperty<*>, oldValue: VideoTrack?, newValue: VideoTrack?) {
        player.updateAdQuality(newValue)
    }
}
