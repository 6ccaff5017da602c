/*
 * Keeps Float, Int, Long, String and Boolean values for the whole process behind static companion
 * methods, each of which forwards to one lazily built manager instance. When the instance is built
 * it picks its backing PreferenceStore. If a flag in a separate plain preferences file is set, it
 * uses the AES store. Otherwise it uses the encrypted store, and falls back to AES when a first
 * read from that store throws. The shown code only ever writes that flag as true, so once it is
 * set every later instance starts on AES. migration() copies the AES file's entries into the
 * active store.
 */
package com.navercorp.nid.preference

import android.content.Context
import androidx.annotation.Keep
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.log.NidLog
import store.PreferenceStore

@Keep
class NidPreferenceManager(val context: Context) {
    companion object {
        private const val TAG = "NidPreferenceManager"
        /**
         * Filled once by getInstance and never reset, so every companion call reaches the same
         * store.
         */
        private var instance: NidPreferenceManager? = null

        // Marker preference recording whether the AES store is in use
        private const val NID_PREF_TYPE_PREF_NAME = "NidPrefType"
        /**
         * Used as the flag name in the marker file and also as the probe key read from the
         * encrypted store.
         */
        private const val IS_AES_PREFERENCE = "IS_AES_PREFERENCE"

        /**
         * Every load and save overload is synchronized on the companion, so typed reads and writes
         * from different threads run one at a time.
         */
        @Synchronized
        @JvmStatic
        fun load(key: String, defaultValue: Float = 0f): Float {
            return getInstance()._load(key, defaultValue)
        }

        @Synchronized
        @JvmStatic
        fun save(key: String, value: Float) {
            getInstance()._save(key, value)
        }

        @Synchronized
        @JvmStatic
        fun load(key: String, defaultValue: Int = 0): Int {
            return getInstance()._load(key, defaultValue)
        }

        @Synchronized
        @JvmStatic
        fun save(key: String, value: Int) {
            getInstance()._save(key, value)
        }

        @Synchronized
        @JvmStatic
        fun load(key: String, defaultValue: Long = 0): Long {
            return getInstance()._load(key, defaultValue)
        }

        @Synchronized
        @JvmStatic
        fun save(key: String, value: Long) {
            getInstance()._save(key, value)
        }

        @Synchronized
        @JvmStatic
        fun load(key: String, defaultValue: String? = null): String? {
            return getInstance()._load(key, defaultValue)
        }

        @Synchronized
        @JvmStatic
        fun save(key: String, value: String?) {
            getInstance()._save(key, value)
        }

        @Synchronized
        @JvmStatic
        fun load(key: String, defaultValue: Boolean = false): Boolean {
            return getInstance()._load(key, defaultValue)
        }

        @Synchronized
        @JvmStatic
        fun save(key: String, value: Boolean) {
            getInstance()._save(key, value)
        }

        /**
         * Built lazily from NidAppContext.getCtx() rather than a caller's context. Synchronized so only
         * one instance is created.
         */
        @Synchronized
        @JvmStatic
        private fun getInstance(): NidPreferenceManager {
            if (instance == null) {
                instance = NidPreferenceManager(NidAppContext.getCtx())
            }
            return instance!!
        }

        @Synchronized
        @JvmStatic
        fun clear() {
            getInstance()._clear()
        }

        @JvmStatic
        fun isPreferencesEnabled(): Boolean {
            return getInstance()._isPreferencesEnabled()
        }

        @Synchronized
        @JvmStatic
        fun migration() {
            getInstance()._migration()
        }

        @Synchronized
        @JvmStatic
        fun remove(key: String) {
            getInstance()._remove(key)
        }

        @Synchronized
        @JvmStatic
        fun removeAll() {
            getInstance()._removeAll()
        }

        @Synchronized
        @JvmStatic
        fun switchPreferenceToAES() {
            getInstance()._switchPreferenceToAES()
        }
    }

    /** AES Preference Check */
    private var preferences: PreferenceStore = if (isAESPreference()) {
                                                    // Taken when the marker flag is already true; the
                                                    // flag is not rewritten on this path.
                                                    AesSharedPreferences()
                                                } else {
                                                    encryptedOrAES()
                                                }

    /**
     * The encrypted store needs a key from the Android key store. Where none can be had, the store
     * switches to AES at once, as migration() does when its first read fails.
     */
    private fun encryptedOrAES(): PreferenceStore {
        val encrypted = NidEncryptedSharedPreferences()
        // Only the read sits inside runCatching; its value is discarded, and the encrypted store
        // is returned if the read completes.
        return runCatching { encrypted.getString(IS_AES_PREFERENCE, null); encrypted }.getOrElse {
            NidLog.d(TAG, "NidEncryptedSharedPreferences unavailable | $it")
            aesPreference()
        }
    }
    /**
     * Name of the file the AES store keeps its data in; the emptiness check reads it, and
     * migration deletes it after a full copy.
     */
    private val AES_PREF_NAME = "NidAESSharedPreferencesData"
    private fun _load(key: String, defValue: Float = 0f) = preferences.getFloat(key, defValue)
    private fun _save(key: String, value: Float) =
        preferences.putFloat(key, value)

    private fun _load(key: String, defValue: Int = 0): Int {
        return preferences.getInt(key, defValue)
    }

    private fun _save(key: String, value: Int) {
        preferences.putInt(key, value)
    }

    private fun _load(key: String, defValue: Long = 0L): Long {
        return preferences.getLong(key, defValue)
    }

    private fun _save(key: String, value: Long) {
        preferences.putLong(key, value)
    }

    private fun _load(key: String, defValue: String? = null): String? {
        return preferences.getString(key, defValue)
    }

    private fun _save(key: String, value: String?) {
        preferences.putString(key, value)
    }

    private fun _load(key: String, defValue: Boolean = false): Boolean {
        return preferences.getBoolean(key, defValue)
    }

    private fun _save(key: String, value: Boolean) {
        preferences.putBoolean(key, value)
    }

    private fun _clear() {
        preferences.clear()
    }

    private fun _isPreferencesEnabled(): Boolean {
        NidLog.d(TAG, "called _isPreferencesEnabled()")
        // AES or Encrypted SharedPreferences
        val savedPrefName = if (preferences is AesSharedPreferences) {
                                AES_PREF_NAME
                            } else if (preferences is NidEncryptedSharedPreferences) {
                                "NidEncryptedSharedPreferencesData"
                            } else {
                                ""
                            }
        val sharedPrefData = NidAppContext.getCtx().getSharedPreferences(
            savedPrefName, Context.MODE_PRIVATE).all.apply {
            // Exception - Encrypted keySet() & valueSet()
            remove("__androidx_security_crypto_encrypted_prefs_key_keyset__")
            // These keys hold the key material the encrypted store keeps in its own file. Without
            // removing them, a file holding only the two keysets would count as having data; with
            // them removed, such a file gives false.
            remove("__androidx_security_crypto_encrypted_prefs_value_keyset__")
        }
        NidLog.d(TAG, "_isPreferencesEnabled() | sharedPreferences data : $sharedPrefData")

        return sharedPrefData.isNotEmpty()
    }

    private fun _migration() {
        // A store already on AES has no source to migrate from.
        if (preferences is AesSharedPreferences) return

        val preferenceAES = AesSharedPreferences()
        // An exception on one entry ends the whole loop, leaving later entries uncopied; the store
        // then switches to AES and the AES file is kept.
        runCatching {
            // Each entry gets up to three write-then-read attempts through the companion
            // save/load, which act on the singleton's store. For example, the entry ("count", 5)
            // is saved, load("count", 0) returns 5, and the equality check moves on to the next
            // entry. An entry whose value is null never passes that check, so it is written three
            // times.
            preferenceAES.getAll().entries.forEach { (key, defValue) ->
                repeat(3) {
                    set(key, defValue)
                    val resultValue = get(key, defValue)
                    if (defValue != null && defValue == resultValue) return@forEach
                }
            }
        }.onFailure {
            NidLog.e(TAG, "aesPreferenceMigration Failed. e : ${it.message}")
            // Falls back to AES for all later calls, through the flag write followed by the new
            // store.
            _switchPreferenceToAES()
        }.onSuccess {
            // The AES file is deleted only once every entry has been copied.
            NidAppContext.getCtx().deleteSharedPreferences(AES_PREF_NAME)
        }
    }

    private fun _remove(key: String) {
        preferences.remove(key)
    }

    private fun _removeAll() {
        // Goes through the companion clear(), so this acts on the singleton instance, not
        // necessarily on this object.
        clear()
    }

    private fun _switchPreferenceToAES() {
        // SharedPreferences is switched to AES
        preferences = aesPreference()
    }

    /** Writes the AES flag, then builds the AES store: both steps of a switch, in that order. */
    private fun aesPreference(): PreferenceStore {
        setAESPreference(true)
        return AesSharedPreferences()
    }

    /**
     * Chooses the typed load from the source value's runtime type. The default passed to load only
     * matters when the key is missing, and in that case it makes the equality check in _migration
     * fail. A null source value is read back as a String.
     */
    private fun get(key:String, defValue: Any?) =
        when (defValue) {
            is Int -> load(key, 0)
            is Long -> load(key, 0L)
            null, is String -> load(key, "")
            is Boolean -> load(key, false)
            is Float -> load(key, 0f)
            else -> null
        }

    /**
     * A null value matches String? and is saved through the String overload. Any other type, such
     * as a string set, is only logged. Its get then returns null, so the entry uses its three
     * attempts without throwing.
     */
    private fun set(key: String, defValue: Any?) =
        when (defValue) {
            is Int -> save(key, defValue)
            is Long -> save(key, defValue)
            is String? -> save(key, defValue)
            is Boolean -> save(key, defValue)
            is Float -> save(key, defValue)
            else -> NidLog.d(TAG, "Preferences Set() fail | key:${key}")
        }

    /**
     * Returns false when the marker file or the key does not exist, so a fresh install starts on
     * the encrypted path.
     */
    private fun isAESPreference(): Boolean = context.getSharedPreferences(
        NID_PREF_TYPE_PREF_NAME, Context.MODE_PRIVATE
    )
        .getBoolean(IS_AES_PREFERENCE, false)

    private fun setAESPreference(isAES: Boolean) {
        val prefTypePreferences = context.getSharedPreferences(
            NID_PREF_TYPE_PREF_NAME, Context.MODE_PRIVATE
        )
        val editor = prefTypePreferences.edit()
        editor.putBoolean(IS_AES_PREFERENCE, isAES)
        // apply() updates the in-memory SharedPreferences at once and writes to disk in the
        // background, so isAESPreference in the same process sees the new value right away.
        editor.apply()
    }

}
