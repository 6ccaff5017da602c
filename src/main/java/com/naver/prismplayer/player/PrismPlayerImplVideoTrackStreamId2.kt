/*
 * Converts the captured VideoQuality with BitrateResolutionMapper.toLegacyVideoTrack and reports
 * it through onVideoQualityChanged; the conversion is repeated for every listener invoked.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.player.quality.BitrateResolutionMapper
import com.naver.prismplayer.player.quality.VideoQuality

private class PrismPlayerImplVideoTrackStreamId2(private val track: VideoQuality) : (EventListener) -> Unit {
    override fun invoke(publish: EventListener) = publish.onVideoQualityChanged(BitrateResolutionMapper.toLegacyVideoTrack(track))
}
