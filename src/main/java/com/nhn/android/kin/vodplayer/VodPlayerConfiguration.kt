/*
 * Supplies the player library's configuration: cookies and analytics properties re-read on each
 * access, logcat output off, and a default player factory. Each create call builds a new
 * PrismPlayerDelegate bound to a fresh VodPlaybackSession, which lifts the resolution cap and
 * creates no ad loaders.
 */
package com.nhn.android.kin.vodplayer

import android.app.Application
import android.content.Context
import com.naver.prismplayer.SupportConfiguration
import com.naver.prismplayer.player.PrismPlayerDelegate
import com.naver.prismplayer.player.PrismPlayer
import com.nhn.android.kin.vodplayer.etc.VodConstants
import com.navercorp.naver_login_android.NaverLoginHelper

@Suppress("MemberVisibilityCanBePrivate")
class VodPlayerConfiguration(
    application: Application,
    serviceId: Int,
    name: String
) : SupportConfiguration(application, serviceId, name) {
    /**
     * Evaluated on every read, so the login cookie is read fresh each time.
     */
    override val cookies: Map<String, String> get() = mapOf(".service.example" to NaverLoginHelper.getCookie())
    override val analyticsPropertiesMap get() = VodConstants.analyticsPropertiesMap
    override val logcat: Boolean = false
    /**
     * A new factory object is made on every read; create ignores context and extra.
     */
    override val defaultPlayerFactory: PrismPlayer.PlayerFactory
        get() = object : PrismPlayer.PlayerFactory {
            override fun create(context: Context, extra: Any?): PrismPlayer {
                return PrismPlayerDelegate().apply {
                    setSession(VodPlaybackSession())
                }
            }
        }
}
