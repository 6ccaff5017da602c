/*
 * Persists the logs cache size as a Long under LOGS_CACHE_SIZE_KEY. PersistentValue does the
 * loading, caching and saving, and this serializer only converts the value to and from text.
 */
package app.persistence

import android.content.SharedPreferences
import app.persistence.PersistentLoader.PersistenceKeys.Companion.LOGS_CACHE_SIZE_KEY
import java.util.concurrent.Future

class LogsCacheSizeStore(
        loadStoredPreferences: Future<SharedPreferences>
):
        PersistentValue<Long>(
                loadStoredPreferences,
                LOGS_CACHE_SIZE_KEY,
                object : PersistentValue.Serializer<Long> {
                    override fun createDefault(): Long {
                        // Returned when nothing is stored, so get() never yields null.
                        return -1L
                    }

                    override fun serialize(value: Long): String {
                        return value.toString()
                    }

                    override fun deserialize(value: String): Long {
                        return value.toLong()
                    }

                })
