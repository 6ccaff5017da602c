/*
 * Backs AdPlayer.currentVideoTrack and passes every assigned track, even an unchanged one, to
 * updateAdQuality, so the ad loader's preferred quality follows the content track.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.player.quality.VideoQuality
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class VideoTrackObserver(
    initialTrack: VideoQuality?,
    private val player: AdPlayer
) : ObservableProperty<VideoQuality?>(initialTrack) {
    override fun afterChange(property: KProperty<*>, oldValue: VideoQuality?, newValue: VideoQuality?) {
        player.updateAdQuality(newValue)
    }
}
