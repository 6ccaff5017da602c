/*
 * Wraps a PlayerConfig so the active configuration can be swapped at runtime while callers keep
 * one object. Every property but application reads from the current configuration on each access.
 * install saves the current configuration on a stack and switches to the new one. uninstall undoes
 * that, either restoring the saved one or dropping the given configuration from the stack.
 */
package com.nhn.android.kin

import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import com.naver.prismplayer.MediaLoader
import com.naver.prismplayer.PlayerConfig
import com.naver.prismplayer.PlayerConfig3
import com.naver.prismplayer.analytics.PlayerProperties
import com.naver.prismplayer.player.PrismPlayer
import java.util.LinkedList

@StabilityInferred(parameters = 0)
internal class PrismMutableConfiguration constructor(
    override val application: Application,
    private var configuration: PlayerConfig,
) : PlayerConfig {
    override val analyticsPropertiesMap: Map<Int, PlayerProperties>
        get() = configuration.analyticsPropertiesMap
    override val cookies: Map<String, String>?
        get() = configuration.cookies
    override val defaultMediaLoader: MediaLoader
        get() = configuration.defaultMediaLoader
    override val defaultPlayerFactory: PrismPlayer.PlayerFactory
        get() = configuration.defaultPlayerFactory
    override val initializer: ((PlayerConfig3) -> Unit)?
        get() = configuration.initializer
    override val logcat: Boolean
        get() = configuration.logcat
    override val name: String
        get() = configuration.name
    override val serviceId: Int
        get() = configuration.serviceId
    override val userAgent: String
        get() = configuration.userAgent
    override val userId: String?
        get() = configuration.userId
    override val userIdCountry: String?
        get() = configuration.userIdCountry
    override val userIdNo: String?
        get() = configuration.userIdNo
    override val userIdType: String?
        get() = configuration.userIdType

    // Previously active configurations, restored in reverse order on uninstall.
    private val configurationStack: LinkedList<PlayerConfig> = LinkedList()

    internal fun install(configuration: PlayerConfig) {
        configurationStack.push(this.configuration)
        this.configuration = configuration
    }

    internal fun uninstall(configuration: PlayerConfig) {
        // With nothing saved, the starting configuration stays, so extra uninstalls cannot empty
        // it.
        if (configurationStack.isEmpty()) {
            return
        }
        // Identity picks the case. From A, installing B then C leaves stack [B, A] with C current.
        // Uninstalling B then drops B from the stack, and uninstalling C restores A.
        if (this.configuration === configuration) {
            this.configuration = configurationStack.pop()
        } else {
            // A configuration that is neither current nor on the stack leaves everything
            // unchanged.
            configurationStack.remove(configuration)
        }
    }
}
