/*
 * Resolves playback API endpoints by MediaApi stage and API version, and picks a separate set by
 * region for version 2. The three stage-keyed maps are built lazily from NativeSupport keys on
 * first use, each entry an HmacUri with a null second argument, so the PrismPlayer config must be
 * ready by then. uriOf picks a map and indexes it by stage, and hmacOf reads through uriOf.
 */
package com.naver.prismplayer.api

import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.MediaApi.Stage.CANDIDATE
import com.naver.prismplayer.MediaApi.Stage.DEVELOPMENT
import com.naver.prismplayer.MediaApi.Stage.RELEASE
import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.utils.HmacUri
import com.naver.prismplayer.utils.getCurrentRegion
import com.naver.prismplayer.utils.isJapaneseLanguage
import com.naver.prismplayer.utils.parseUriOrEmpty

internal object VodPlayUri {
    private val playApi2Map: Map<MediaApi.Stage, HmacUri> by lazy {
        mapOf(
            DEVELOPMENT to HmacUri(NativeSupport.getKey(getContext(), 50).parseUriOrEmpty(), null),
            CANDIDATE to HmacUri(NativeSupport.getKey(getContext(), 51).parseUriOrEmpty(), null),
            RELEASE to HmacUri(NativeSupport.getKey(getContext(), 52).parseUriOrEmpty(), null)
        )
    }

    private val japanPlayApi2Map: Map<MediaApi.Stage, HmacUri> by lazy {
        mapOf(
            DEVELOPMENT to HmacUri(NativeSupport.getKey(getContext(), 53).parseUriOrEmpty(), null),
            CANDIDATE to HmacUri(NativeSupport.getKey(getContext(), 54).parseUriOrEmpty(), null),
            RELEASE to HmacUri(NativeSupport.getKey(getContext(), 55).parseUriOrEmpty(), null)
        )
    }

    private val playApi3Map: Map<MediaApi.Stage, HmacUri> by lazy {
        mapOf(
            DEVELOPMENT to HmacUri(NativeSupport.getKey(getContext(), 56).parseUriOrEmpty(), null),
            CANDIDATE to HmacUri(NativeSupport.getKey(getContext(), 57).parseUriOrEmpty(), null),
            RELEASE to HmacUri(NativeSupport.getKey(getContext(), 58).parseUriOrEmpty(), null)
        )
    }

    /**
     * Always looks up version 2 with the current region, and gives null when the stage has no
     * entry.
     */
    fun hmacOf(apiStage: MediaApi.Stage): String? = uriOf(apiStage, 2)?.hmacValue

    /**
     * The region default is computed at each call and matters only when version is not 3.
     */
    fun uriOf(
        apiStage: MediaApi.Stage,
        version: Int,
        region: String? = getCurrentRegion()
    ): HmacUri? {
        // Any version other than 3, such as 1 or 2, uses a version-2 map, and a stage missing from
        // the chosen map yields null.
        return when (version) {
            3 -> playApi3Map
            else -> when {
                isJapaneseLanguage(region) -> japanPlayApi2Map
                else -> playApi2Map
            }
        }[apiStage]
    }
}
