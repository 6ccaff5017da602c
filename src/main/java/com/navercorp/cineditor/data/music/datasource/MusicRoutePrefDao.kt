/*
 * Persists one MusicRouteEntity in private SharedPreferences, one key per field. A missing version
 * key means no route is stored. setMusicListSynced sets only the synced flag, and only for the
 * version currently stored.
 */
package com.navercorp.cineditor.data.music.datasource

import android.content.Context
import android.content.SharedPreferences

import com.navercorp.cineditor.domain.music.entity.MusicRouteEntity

class MusicRoutePrefDao(context: Context) {

    companion object {
        const val PREF_NAME = "cineditorMusicRoute.pref"
        const val KEY_SCHEME_VERSION = "schemeVersion"
        const val KEY_VERSION = "version"
        const val KEY_URL = "url"
        const val KEY_FALLBACK_URL = "fallbackUrl"
        const val KEY_MUSIC_LIST_SYNCED = "musicListSynced"
    }

    private val pref: SharedPreferences

    init {
        // The application context keeps this DAO from holding a shorter-lived context.
        pref = context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    fun getMusicRoute(): MusicRouteEntity {
        if (!pref.contains(KEY_VERSION)) {
            return MusicRouteEntity.unknownMusicRoute
        }

        return MusicRouteEntity(
            pref.getInt(KEY_SCHEME_VERSION, 0),
            pref.getString(KEY_VERSION, "") ?: "",
            pref.getString(KEY_URL, "") ?: "",
            pref.getString(KEY_FALLBACK_URL, "") ?: "",
            pref.getBoolean(KEY_MUSIC_LIST_SYNCED, false)
        )
    }

    fun putMusicRoute(musicRouteEntity: MusicRouteEntity) {
        val editor = pref.edit()
        editor.putInt(KEY_SCHEME_VERSION, musicRouteEntity.schemeVersion)
        editor.putString(KEY_VERSION, musicRouteEntity.version)
        editor.putString(KEY_URL, musicRouteEntity.url)
        editor.putString(KEY_FALLBACK_URL, musicRouteEntity.fallbackUrl)
        editor.putBoolean(KEY_MUSIC_LIST_SYNCED, musicRouteEntity.musicSynced)
        // apply writes to disk asynchronously, but the next getMusicRoute already sees the new
        // values.
        editor.apply()
    }

    fun setMusicListSynced(version: String) {
        // With "v2" stored, a call with "v1" changes nothing; with no stored version the call also
        // returns without writing.
        val lastRefreshedVersion = pref.getString(KEY_VERSION, null) ?: return
        if (lastRefreshedVersion != version) {
            return
        }

        val editor = pref.edit()
        editor.putBoolean(KEY_MUSIC_LIST_SYNCED, true)
        editor.apply()
    }
}
