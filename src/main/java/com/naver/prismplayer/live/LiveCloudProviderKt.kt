/*
 * Lets callers feed a live status to a player from outside, either as JSON text or as parsed
 * values. The status goes to the player's live provider, if it has one, and the traffic settings
 * go to the player.
 */
@file:JvmName("LiveCloudProviderKt")

package com.naver.prismplayer.live

import com.naver.prismplayer.api.live.liveStatusOf
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.getLongOrNull
import com.naver.prismplayer.utils.getStringOrNull
import org.json.JSONObject

fun PrismPlayer.updateLiveStatus(text: String, strategy: LiveTrafficStrategy =
        DefaultLiveTrafficStrategy.DEFAULT) = try {
    // A missing status becomes liveStatusOf(""), and a missing trafficThrottling becomes -1;
    // errors thrown here are swallowed.
    JSONObject(text).run {
        updateLiveStatus(liveStatusOf(getStringOrNull("status") ?: ""),
                getStringOrNull("playableStatus"),
                getLongOrNull("trafficThrottling") ?: -1L,
                strategy
                        )
    }
} catch (e:Throwable){}

fun PrismPlayer.updateLiveStatus(liveStatus: LiveStatus?, playableStatus:String?, maxBitrate:Long, strategy: LiveTrafficStrategy =
        DefaultLiveTrafficStrategy.DEFAULT) {
    getLiveProvider()?.run { updateLiveStatus(MutableLiveProvider.Param(liveStatus)) }
    setLiveTrafficParams(playableStatus, maxBitrate, strategy)
}
