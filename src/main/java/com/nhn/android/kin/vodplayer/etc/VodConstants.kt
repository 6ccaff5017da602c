/*
 * Holds the player focus priorities used by the VOD screens, the analytics properties picked for
 * each priority, and string keys for VOD values. Reading a const value is inlined and does not
 * initialise the object. So the init block registers each priority's hint name with PlayerFocus
 * only when analyticsPropertiesMap or the object itself is first used.
 */
package com.nhn.android.kin.vodplayer.etc

import com.naver.prismplayer.analytics.PlayerProperties
import com.naver.prismplayer.analytics.ScreenMode
import com.naver.prismplayer.player.PlayerFocus

internal object VodConstants {


    const val PRIORITY_PIP = 0

    const val PRIORITY_END = 9

    const val PRIORITY_FULL_SCREEN = 10

     const val PRIORITY_FEED = 100

    const val PRIORITY_BG_CAST = 2

    const val PRIORITY_AUDIO_ONLY = 3

    init {
        // This block runs before analyticsPropertiesMap is built, because object initialisers run
        // in declaration order. Each priority is paired with its display name.
        PlayerFocus.putHints(
            PRIORITY_PIP to "PIP",
            PRIORITY_END to "END",
            PRIORITY_FULL_SCREEN to "FULL_SCREEN",
            PRIORITY_FEED to "FEED",
            PRIORITY_BG_CAST to "BG_CAST",
            PRIORITY_AUDIO_ONLY to "AUDIO_ONLY"
        )
    }

    @JvmField
    val analyticsPropertiesMap: Map<Int, PlayerProperties> = mapOf(
        PRIORITY_FEED to PlayerProperties.getNormalFeedProperties().copy(screenMode = ScreenMode.NORMAL),
        PRIORITY_FULL_SCREEN to PlayerProperties.getNormalFeedProperties().copy(screenMode = ScreenMode.FULL),
        PRIORITY_PIP to PlayerProperties.getPipProperties(),
        PRIORITY_END to PlayerProperties.getNormalEndProperties(),
        PRIORITY_BG_CAST to PlayerProperties.getCastProperties(),
        PRIORITY_AUDIO_ONLY to PlayerProperties.getBgProperties(),
    )

    /**
     * These are fixed key strings, so changing one changes the key that every writer and reader of
     * that value must use.
     */
    const val KIN_VOD_TRAIL_URL: String = "trailerUrl"

    const val KIN_VOD_ID: String = "videoId"

    const val KIN_VOD_WIDTH: String = "videoWidth"

    const val KIN_VOD_HEIGHT: String = "videoHeight"

    const val KIN_VOD_PLAY_TIME: String = "videoPlayTime"

    const val KIN_VOD_PLAY_TIME_ORIGIN: String = "videoOriginPlayTime"

    const val KIN_VOD_LAST_PLAY_POINT: String = "videoLastPlayPoint"

    const val KIN_VOD_THUMBNAIL: String = "videoThumbnailUrl"

    const val KIN_VOD_SID: String = "serviceId"

    const val KIN_VOD_PRODUCT_ID: String = "productId"

    const val KIN_VOD_PURCHASE_NO: String = "purchaseNo"

    const val KIN_VOD_AEDS: String = "aeds"

    const val KIN_VOD_IN_KEY: String = "inKey"
}
