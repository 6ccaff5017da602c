/*
 * Holds player settings given at construction, with defaults for the player factory, media loader
 * and analytics map. The user agent is computed once, when the object is built, from the name and
 * the app's version name unless an override is passed. Cookies are not stored: each read of
 * cookies calls cookieProvider again.
 */
package com.naver.prismplayer

import android.app.Application
import com.naver.prismplayer.analytics.PlayerProperties
import com.naver.prismplayer.player.PrismPlayer

open class PlayerConfig2 @JvmOverloads constructor(
    final override val application: Application,
    override val serviceId: Int,
    final override val name: String,
    override val defaultPlayerFactory: PrismPlayer.PlayerFactory = DefaultPlayerFactory(),
    override val logcat: Boolean = false,
    override val userId: String? = null,
    override val userIdNo: String? = null,
    override val userIdType: String? = null,
    override val userIdCountry: String? = null,
    override val playbackSessionFactory: PlayerListener.ListenerFactory? = null,
    override val analyticsPropertiesMap: Map<Int, PlayerProperties> = emptyMap(),
    override val defaultMediaLoader: MediaLoader = RouterMediaLoader(),
    userAgentOverride: String? = null,
    private val cookieProvider: (() -> Map<String, String>)? = null,
    override val initializer: ((PlayerConfig3) -> Unit)? = null,
    override val region: String? = null
) : PlayerConfig {

    /**
     * If the package lookup throws or versionName is null, "0.0.0" is used, so getUserAgent
     * receives the name and "0.0.0".
     */
    override val userAgent = userAgentOverride ?: getUserAgent(
        name,
        runCatching {
            application.packageManager
                .getPackageInfo(application.packageName, 0)
                .versionName ?: "0.0.0"
        }.getOrElse { "0.0.0" })

    /**
     * Null when no cookieProvider was given; otherwise the provider's current map, with nothing
     * cached.
     */
    override val cookies: Map<String, String>?
        get() = cookieProvider?.invoke()

}
