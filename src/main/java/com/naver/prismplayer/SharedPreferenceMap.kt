/*
 * Adapts SharedPreferences to MapStore with string values, where a null value removes the key and
 * each write is applied asynchronously.
 */
package com.naver.prismplayer

import android.content.SharedPreferences
import com.naver.prismplayer.utils.MapStore

class SharedPreferenceMap(
        private val pref: SharedPreferences
) : MapStore<String, String> {
    override fun putAll(map: MapStore<String, String>) {
        // The inner apply is Kotlin's scope function. Android performs the editor's clear before
        // its puts, so the given map replaces all contents.
        pref.edit().clear().apply {
            map.entries().forEach { putString(it.first, it.second) }
        }.apply()
    }

    override fun get(key: String): String? =
            pref.getString(key, null)

    override fun set(key: String, value: String?) {
        if (value == null) {
            pref.edit().remove(key).apply()
        } else {
            pref.edit().putString(key, value).apply()
        }
    }

    override fun clear() = pref.edit().clear().apply()

    override fun entries(): List<Pair<String, String>> =
            pref.all.entries.map {
                it.key to it.value.toString()
            }
}
