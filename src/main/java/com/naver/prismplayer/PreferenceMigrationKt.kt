/*
 * Copies the entries of the old NeonPlayerPreference file into the given MapStore, as strings, and
 * then empties the old file. This runs only when the version is "2" and no migration flag exists.
 * resetSyncFlag sets the sync key to null.
 */
package com.naver.prismplayer

import android.content.Context
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.MapStore

fun migratePreferences(
    context: Context,
    preferences: MapStore<String, String>,
    currentVersion: String,
    migrationFlag: String?
) {
    if (migrationFlag == null && currentVersion == "2") {
        // 구버전의 파일을 읽어들입니다.
        runCatching {
            val pref = context.getSharedPreferences("NeonPlayerPreference", Context.MODE_PRIVATE)

            // 데이터를 읽어들이고, 클리어합니다.
            pref.all.forEach {
                Logger.error(
                    "PlayerPreference",
                    "migrate to $currentVersion | ${it.key} : ${it.value}"
                )
                preferences[it.key] = it.value?.toString()
            }
            // Clearing after copying leaves nothing to copy again, and runCatching swallows any
            // exception in this block.
            pref.edit().clear().apply()
        }
    }
}

fun MapStore<String, String>.resetSyncFlag() {
    this["AsyncPreferenceMap.SYNC"] = null
}
