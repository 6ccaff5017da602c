/*
 * Resolves the VOD play API base URI for a deployment stage and API version, picking from three
 * stage-keyed HmacUri tables. Version 3 always uses its own hosts and ignores the region. Any
 * other version uses the Japanese table when the region passes isJapaneseLanguage, and the default
 * table otherwise.
 */
package com.naver.prismplayer.api

import android.net.Uri
import com.naver.prismplayer.MediaApi.Stage
import com.naver.prismplayer.utils.HmacUri
import com.naver.prismplayer.utils.getCurrentRegion
import com.naver.prismplayer.utils.isJapaneseLanguage

object VodCloud {
    const val PLAY_API2 = "com.naver.vod2"
    const val PLAY_API3 = "com.naver.vod3"

    /**
     * Default version 2 hosts; a stage missing from a table makes the lookup return null.
     */
    private val playApi2Map: Map<Stage, HmacUri> = mapOf(
        Stage.DEVELOPMENT to HmacUri(Uri.parse("https://dev.api.media.example/vod/vod/"), null),
        Stage.CANDIDATE to HmacUri(Uri.parse("https://play-stage.media.example/"), null),
        Stage.RELEASE to HmacUri(Uri.parse("https://api.media.example/vod/vod/"), null)
    )

    private val japanPlayApi2Map: Map<Stage, HmacUri> = mapOf(
        Stage.DEVELOPMENT to HmacUri(Uri.parse("http://jp-play-test.media.example/"), null),
        Stage.CANDIDATE to HmacUri(Uri.parse("http://jp-play-stage.media.example/"), null),
        Stage.RELEASE to HmacUri(Uri.parse("https://jp-api.media.example/vod_jp/vod_jp/"), null)
    )

    private val playApi3Map: Map<Stage, HmacUri> = mapOf(
        Stage.DEVELOPMENT to HmacUri(Uri.parse("http://test-play.vod.media.example/"), null),
        Stage.CANDIDATE to HmacUri(Uri.parse("http://stage-play.vod.media.example/"), null),
        Stage.RELEASE to HmacUri(Uri.parse("https://api.media.example/player/vodplay/"), null)
    )

    fun hmacOf(apiStage: Stage): String? {
        // Always asks for version 2, so the default current region decides which table supplies
        // the value.
        return playApiOf(apiStage, 2)?.hmacValue
    }

    // Version 3 has its own hosts; otherwise the region picks the Japanese or the default version 2 hosts.
    fun playApiOf(
        apiStage: Stage,
        version: Int,
        region: String? = getCurrentRegion()
    ): HmacUri? {
        // Version is checked first, so version 3 never consults the region.
        return when {
            version == 3 -> playApi3Map[apiStage]
            isJapaneseLanguage(region) -> japanPlayApi2Map[apiStage]
            else -> playApi2Map[apiStage]
        }
    }
}
