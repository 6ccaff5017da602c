/*
 * Holds one app-wide handle to the preferences file and builds persistent values by key. init must
 * run first: it keeps the context and starts the background load whose Future every created store
 * shares.
 */
package app.persistence

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import java.util.concurrent.Future

@SuppressLint("StaticFieldLeak")
object PersistentLoader {

    lateinit var storedPreferences: Future<SharedPreferences>

    private var appContext: Context? = null

    fun init(context: Context) {
        appContext = context
        storedPreferences = PreferencesLoader().load(context, PersistenceKeys.PREFS_NAME)
    }

    fun create(key: String?): PersistentValue<*>? {
        if (appContext == null) {
            throw RuntimeException("you should call 'PersistentLoader.init()' first")
        }
        // Null, empty or unknown keys yield null, and each call builds a new store with its own
        // in-memory cache.
        return if (TextUtils.isEmpty(key)) null
        else when (key) {
            PersistenceKeys.LOGS_CACHE_SIZE_KEY -> LogsCacheSizeStore(storedPreferences)
            else -> null
        }
    }

    interface PersistenceKeys {
        companion object {
            const val PREFS_NAME = "Nelo_prefs"

            const val LOGS_CACHE_SIZE_KEY = "logs_cache_size"
        }
    }
}
