/*
 * Keeps the most recent crash in a preferences DataStore and reads it back. putRecentCrash writes
 * three string entries for one throwable: its message with its stack trace text, its class name,
 * and a Gson JSON form. getRecentCrash rebuilds a CrashRecord from whichever entries are present,
 * and removeRecentCrash clears all three. Every key comes from createKey, which prefixes the entry
 * name with the store name.
 */
package com.navercorp.fennonia.core.logging

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.navercorp.android.fennonia.commons.defaultGson
import datastore.BaseDataStore
import kotlinx.coroutines.flow.firstOrNull

internal class RecentCrashDataStore(context: Context) : BaseDataStore(context) {
    class CrashRecord(
        val throwable: Throwable?,
        val stackTrace: String
    )
    private val stackTraceKey: Preferences.Key<String> = createKey("recent_stack_trace")
    private val typeKey: Preferences.Key<String> = createKey("recent_crash_type")
    private val jsonKey: Preferences.Key<String> = createKey("recent_crash_json")

    /**
     * Only the first emitted snapshot is read. The result is null if the flow is empty or if
     * neither a throwable nor a stack trace could be recovered.
     */
    suspend fun getRecentCrash(): CrashRecord? = dataStore.data.firstOrNull()?.let { dataStorePreferences ->
        var throwable: Throwable? = null

        val crashType = dataStorePreferences[typeKey]
        val crashJson = dataStorePreferences[jsonKey]
        if (crashType != null && crashJson != null) {
            // Fall back to a plain Throwable when the stored type can't be restored
            throwable = runCatching {
                defaultGson.fromJson(crashJson, Class.forName(crashType)) as Throwable
            }.getOrElse {
                // The second attempt reads the same JSON as a plain Throwable; if that also
                // throws, throwable stays null.
                runCatching {
                    defaultGson.fromJson(crashJson, Throwable::class.java)
                }.getOrNull()
            }
        }

        val stackTrace = dataStorePreferences[stackTraceKey]
        if (throwable != null || stackTrace != null) {
            // A record rebuilt from type and JSON alone, with no stored trace, gets an empty stack
            // trace string.
            CrashRecord(throwable = throwable, stackTrace = stackTrace ?: "")
        } else {
            null
        }
    }

    /**
     * All three entries are set inside one edit transaction, so a later read sees them together.
     */
    suspend fun putRecentCrash(throwable: Throwable) = dataStore.edit { mutableDataStorePreferences ->
        mutableDataStorePreferences.set(stackTraceKey, "${throwable.message}\n${throwable.stackTraceToString()}")
        mutableDataStorePreferences.set(typeKey, throwable::class.java.name)
        mutableDataStorePreferences.set(jsonKey, defaultGson.toJson(throwable))
    }

    suspend fun removeRecentCrash() = dataStore.edit { mutableDataStorePreferences ->
        mutableDataStorePreferences.remove(typeKey)
        mutableDataStorePreferences.remove(jsonKey)
        mutableDataStorePreferences.remove(stackTraceKey)
    }

    companion object {
        const val DATA_STORE_NAME = "crash_handler"
        private fun createKey(name: String): Preferences.Key<String> {
            // Example: the name "recent_crash_type" gives the key
            // "se_data_store_crash_handler_recent_crash_type".
            return stringPreferencesKey("se_data_store_${DATA_STORE_NAME}_${name}")
        }
    }
}
