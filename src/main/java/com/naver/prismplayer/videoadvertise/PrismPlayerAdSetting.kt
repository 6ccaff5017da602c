/*
 * Provides one shared default AdSettings with a 15-second timeout, created when the object is
 * first used.
 */
package com.naver.prismplayer.videoadvertise

import com.naver.prismplayer.Feature
import com.naver.prismplayer.player.PrismPlayer
import kotlin.jvm.JvmField

object PrismPlayerAdSetting {
    const val DEFAULT_TIMEOUT_MS : Long = 15000

    // VR support is checked once, on first use.
    private val vrSupportedLazy = lazy { Feature.MD360.isSupported }

    /**
     * The user agent is read from the player config once, at object initialization;
     * vrSupportedLazy must stay declared above this, because isVrSupported() runs here.
     */
    @JvmField
    val defaultSetting = AdSettings(
        debugMode = false,
        adLog = LoggerAdapter(),
        timeout = DEFAULT_TIMEOUT_MS,
        playerType = "neon_and",
        userAgent = PrismPlayer.requireConfig().userAgent,
        enableVr = isVrSupported()
    )

    @JvmStatic
    fun isVrSupported() = vrSupportedLazy.value
}
