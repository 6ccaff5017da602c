package com.nhn.android.kin.vodplayer

import android.app.Application
import android.content.Context
import com.naver.prismplayer.SupportConfiguration
import com.naver.prismplayer.player.D_2
import com.naver.prismplayer.player.PrismPlayer
import com.nhn.android.kin.vodplayer.etc.VodConstants
import com.navercorp.naver_login_android.a_2

@Suppress("MemberVisibilityCanBePrivate")
class VodPlayerConfiguration(
    application: Application,
    serviceId: Int,
    name: String
) : SupportConfiguration(application, serviceId, name, supportCookie = true) {
    /**
     * Evaluated on every call, so a_2.k() is read fresh each time.
     */
    override fun getCookies(): Map<String, String> = mapOf(".service.example" to a_2.k())
    override fun getAnalyticsPropertiesMap() = VodConstants.analyticsPropertiesMap
    override val logcat: Boolean = false
    override val defaultPlayerFactory: PrismPlayer.b_2
        get() = object : PrismPlayer.b_2 {
            override fun create(context: Context, extra: Any?): PrismPlayer {
                return D_2().apply {
                    H(VodPlaybackSession())
                }
            }
        }
}
