/*
 * Provides player setup helpers: a test configuration loaded by reflection, player creation
 * through the configured default factory, and app version and user-agent strings that fall back to
 * fixed values on failure.
 */
package com.naver.prismplayer

import android.app.Application
import android.content.Context
import android.os.Build
import com.naver.prismplayer.player.PrismPlayer

// TestConfiguration 클래스가 있으면 리플렉션으로 생성해 감싼다.
internal fun loadTestConfiguration() = runCatching {
    // Yields null when the class is absent, cannot be instantiated, or is not a PlayerConfig.
    Class.forName("com.naver.prismplayer.TestConfiguration").newInstance()
        .let { it as? PlayerConfig }?.let { PlayerConfig3(it) }
}.getOrNull()

fun createPlayer(
    context: Context = PrismPlayer.requireConfig().application,
    media: Any? = null
): PrismPlayer {
    return PrismPlayer.requireConfig()
        .defaultPlayerFactory
        .create(context, media)
}

val Application.appVersion: String
    get() {
        return runCatching {
            // Gives "0.0.0" both when versionName is null and when the package lookup throws.
            packageManager.getPackageInfo(packageName, 0).versionName ?: "0.0.0"
        }.getOrNull() ?: "0.0.0"
    }

fun getUserAgent(appName: String = "", appVersion: String): String {
    // If building the detailed string throws, the shorter fixed user agent is returned.
    return runCatching {
        val osVersion = Build.VERSION.RELEASE
        val model = Build.MODEL
        "nApps (Android $osVersion; $model; $appName; $appVersion) VideoPlayer (neon_and; ${PrismPlayer.VERSION_NAME})"
    }.getOrNull() ?: "nApps (Android) VideoPlayer (neon_and)"
}

/**
 * Calls requireConfig on every access.
 */
internal val application: Application
        get() = PrismPlayer.requireConfig().application
