/*
 * Declares typed get and put calls keyed by strings, where each getter takes the value to return
 * when the key is absent, plus removal of one key, clearing of all keys and a map of every entry.
 */
package store

/**
 * A typed key-value store of the login SDK's preferences.
 */
interface PreferenceStore {
    fun getFloat(key: String, defValue: Float): Float
    fun putFloat(key: String, value: Float)
    fun getInt(key: String, defValue: Int): Int
    fun putInt(key: String, value: Int)
    fun getLong(key: String, defValue: Long): Long
    fun putLong(key: String, value: Long)
    /**
     * Only strings may be stored, or defaulted, as null.
     */
    fun getString(key: String, defValue: String?): String?
    fun putString(key: String, value: String?)
    fun getBoolean(key: String, defValue: Boolean): Boolean
    fun putBoolean(key: String, value: Boolean)
    fun remove(key: String)
    fun clear()
    fun getAll(): Map<String, Any?>
}
