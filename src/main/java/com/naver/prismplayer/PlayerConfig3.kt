/*
 * Wraps a PlayerConfig and computes values that depend on the device and the app from it. When the
 * config name is TEST in any letter case, the version and package are left empty. Otherwise they
 * are read from the application. initialize then turns logging on or off and runs the optional
 * initializer.
 */
package com.naver.prismplayer

import androidx.core.os.LocaleListCompat
import com.naver.prismplayer.logger.Logger

class PlayerConfig3(conf: PlayerConfig) : PlayerConfig by conf {

    /**
     * Uses the country of the first default locale, or an empty string if there is none.
     */
    val country: String = LocaleListCompat.getDefault()[0]?.country ?: ""

    val preference = PlayerPreference(application.applicationContext)

    /**
     * Read from the preference on every access, so it is never cached.
     */
    val preferenceValue: String
        get() = preference.playerId

    val isTest: Boolean
    val versionName: String
    val packageName: String

    init {
        if (name.equals("TEST", true)) {
            isTest = true
            versionName = ""
            packageName = ""
        } else {
            isTest = false
            val app = application
            // A missing versionName and any error from the package lookup both fall back to
            // "0.0.0".
            versionName = try {
                app.packageManager.getPackageInfo(app.packageName, 0).versionName
                        ?: "0.0.0"
            } catch (e: Throwable) {
                "0.0.0"
            }
            packageName = application.packageName
        }
    }

    fun initialize() {
        Logger.enabled = logcat
        // Any Throwable from the initializer is swallowed, so a failing initializer cannot stop
        // player setup.
        try {
            initializer?.invoke(this)
        } catch (ignored: Throwable) {
        }
    }
}
