/*
 * Caches one value of type T in memory and mirrors it as a string under a single key in shared
 * preferences that load in the background. Subclasses pass a Serializer that turns T to and from
 * text and supplies the default. Reads and writes lock on the Future, so stores built on the same
 * Future never touch storage at the same time.
 */
package app.persistence

import android.annotation.SuppressLint
import android.content.SharedPreferences
import nelo.util.NeloLogUtil
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

@SuppressLint("CommitPrefEdits")
abstract class PersistentValue<T>(
        private val preferencesFuture: Future<SharedPreferences>,
        private val persistentKey: String,
        private val serializer: Serializer<T>
) {
    private var value: T? = null

    fun save(value: T) {
        // The in-memory value is updated even if the preferences fail to load, so later get()
        // calls return it without touching storage.
        this.value = value
        var preferences: SharedPreferences? = null

        synchronized(
                preferencesFuture
        ) {
            try {
                // Blocks until the background load finishes. On failure the error is logged and
                // nothing is written.
                preferences = preferencesFuture.get()
            } catch (e: ExecutionException) {
                NeloLogUtil.getLogger().error(
                        "${TAG}Cannot commit distinct ids from sharedPreferences.",
                        e
                )
            } catch (e: InterruptedException) {
                NeloLogUtil.getLogger().error(
                        "${TAG}Cannot commit distinct ids from sharedPreferences.",
                        e
                )
            }

            if (null != preferences) {
                val editor: SharedPreferences.Editor = preferences!!.edit()

                if (null == this.value) {
                    this.value = serializer.createDefault()
                }
                editor.putString(persistentKey, serializer.serialize(this.value!!))
                // apply() writes to disk asynchronously and reports no failure.
                editor.apply()
            }
        }
    }

    fun get(): T {
        if (null == value) {
            var stored: String? = null

            synchronized(
                    preferencesFuture
            ) {
                try {
                    val preferences: SharedPreferences? = preferencesFuture.get()
                    if (null != preferences) {
                        stored = preferences.getString(persistentKey, null)
                    }
                } catch (e: ExecutionException) {
                    NeloLogUtil.getLogger().error(
                            "${TAG}Cannot read distinct ids from sharedPreferences.",
                            e
                    )
                } catch (e: InterruptedException) {
                    NeloLogUtil.getLogger().error(
                            "${TAG}Cannot read distinct ids from sharedPreferences.",
                            e
                    )
                }

                // A missing key returns the default without caching it, so the next get() reads
                // storage again.
                if (null == stored) {
                    return serializer.createDefault()
                }

                // Only a successfully read string is cached. Later calls return it without taking
                // the lock.
                value = serializer.deserialize(stored!!)
            }
        }

        return value!!
    }

    interface Serializer<T> {
        fun createDefault(): T
        fun serialize(value: T): String
        fun deserialize(value: String): T
    }

    companion object {
        private const val TAG = "PersistentIdentity"
    }
}
