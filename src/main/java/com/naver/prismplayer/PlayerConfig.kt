package com.naver.prismplayer

import android.app.Application
import com.naver.prismplayer.analytics.PlayerProperties
import com.naver.prismplayer.player.PrismPlayer

/**
 * Settings the player reads from PrismPlayer's config. Non-null properties must always have a
 * value, and the nullable ones may be left unset. The defaults build a new instance on every read.
 */
interface PlayerConfig {
    val defaultPlayerFactory: PrismPlayer.PlayerFactory
        get() = DefaultPlayerFactory()

    val application: Application

    val userAgent: String

    /**
     * A non-null default even though the type allows null, unlike the type, country and region
     * defaults.
     */
    val userId: String?
        get() = ""

    val userIdType: String?
        get() = null

    val userIdNo: String?
        get() = ""

    val userIdCountry: String?
        get() = null

    val region: String?
        get() = null

    val name: String

    val serviceId: Int

    /**
     * Logcat output is off unless a config overrides this.
     */
    val logcat: Boolean
        get() = false

    val defaultMediaLoader: MediaLoader
        get() = RouterMediaLoader()

    val playbackSessionFactory: PlayerListener.ListenerFactory?
        get() = null

    val initializer: ((PlayerConfig3) -> Unit)?

    val analyticsPropertiesMap: Map<Int, PlayerProperties>

    val cookies: Map<String, String>?
}
