/*
 * Extends the base playback params with Gpop settings taken from Wi-Fi state, the configured
 * service id and the media's service name. It also overrides the seek params for Dolby Vision
 * content.
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.Gpop
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.SeekParams
import com.naver.prismplayer.utils.isWifiConnected

class DefaultPlaybackParamsFactory : MediaPlayerFactory() {
    override fun create(media: Media): PlaybackParams {
        return super.create(media).apply {
            val config = PrismPlayer.requireConfig()
            // A media without a service name is passed an empty string.
            Gpop.updatePlaybackParams(
                this,
                isWifiConnected(config.application),
                config.serviceId,
                media.mediaMeta.serviceName ?: "")

            // Only DOLBY_VISION changes seekParams; every other HDR type keeps the value set by
            // the base factory.
            if (media.mediaDimension.hdrType == HdrType.DOLBY_VISION) {
                seekParams = SeekParams.ZERO
            }
        }
    }
}
