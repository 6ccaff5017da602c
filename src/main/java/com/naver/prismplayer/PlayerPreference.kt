/*
 * Persists player settings in a key-value store that is opened lazily on first access and migrated
 * whenever its stored version differs. The lazy id and key values read their entry and, if it is
 * absent, create one and store it, so they stay the same across launches.
 */
package com.naver.prismplayer

import android.content.Context
import android.util.Base64
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.MapStore
import java.security.SecureRandom
import java.util.UUID

class PlayerPreference(context: Context) {
    companion object {
        const val VERSION = "2"
    }

    /**
     * Uses the application context, and falls back to the configured application when that is
     * null.
     */
    private val context = context.applicationContext ?: PrismPlayer.requireConfig().application

    private val preferences: MapStore<String, String> by lazy { openSharedPreferences() }

    val playerId: String by lazy {
        getString("uuid") ?: UUID.randomUUID().toString().also {
            putString("uuid", it)
        }
    }

    val cacheSecretKey: ByteArray by lazy {
        // An empty stored string counts as absent. A new key is 32 random bytes from SecureRandom,
        // saved as Base64 without line breaks.
        getString("cacheSecretKey")?.takeIf(String::isNotEmpty)?.let {
            Base64.decode(it, Base64.DEFAULT)
        } ?: ByteArray(32).also {
            SecureRandom().nextBytes(it)
            putString("cacheSecretKey", Base64.encodeToString(it, Base64.NO_WRAP))
        }
    }

    val cacheVersion: Int
        get() = getString("cacheVersion")?.toIntOrNull() ?: 0

    val playerGroup: Int?
        get() = getString("playerGroup.2")?.toIntOrNull()

    private fun openSharedPreferences(): MapStore<String, String> {
        val map = SynchronizedLruMap(
            EncryptedMap(
                AsyncPreferenceMap(
                    SharedPreferenceMap(
                        context.getSharedPreferences("com.naver.prismplayer.pref", Context.MODE_PRIVATE)
                    )
                )
            )
        )

        val version = map["version"]
        // A null version, as in a store with no version entry yet, also differs from VERSION, so
        // migration runs before the current version is written.
        if (version != VERSION) {
            migratePreferences(context, map, VERSION, version)
            map["version"] = VERSION
        }
        PrismPlayer.requireConfig().logcat
        return map
    }

    fun getString(key: String): String? {
        return preferences[key]
    }

    fun putString(key: String, value: String?) {
        preferences[key] = value
    }

    fun setCacheVersion(version: Int) {
        putString("cacheVersion", version.toString())
    }

    fun setPlayerGroup(playerGroup: Int?) {
        // A negative or null group stores null, so playerGroup then reads back as null.
        putString("playerGroup.2", playerGroup?.takeIf { it >= 0 }?.toString())
    }

    fun clear() {
        preferences.clear()
    }
}
