/*
 * Each typed put turns its value into text and writes it through encrypt. Each get reads through
 * decrypt and parses the text back, falling back to the default when the key is missing or the
 * text does not parse. remove and clear change the file directly and never touch the key. getAll
 * decrypts every entry and rebuilds its type from the tag.
 */
package com.navercorp.nid.preference

import android.content.Context
import android.util.Base64
import com.navercorp.nid.NidAppContext
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import store.PreferenceStore

/**
 * A PreferenceStore kept in one SharedPreferences file with every value AES/GCM-encrypted under
 * the key that the subclass provides. Each value is stored as "<type>:<base64 of iv + cipher>", so
 * getAll gives the values back with their types. The key is fetched on first use, so a key that
 * cannot be had makes the first read or write throw.
 */
abstract class CipherPreferences(private val prefName: String) : PreferenceStore {
    private val prefs by lazy { NidAppContext.getCtx().getSharedPreferences(prefName, Context.MODE_PRIVATE) }
    private val secretKey by lazy { key() }

    protected abstract fun key(): SecretKey

    private fun encrypt(type: Char, text: String): String {
        // Each write gets a fresh random 12-byte IV, because GCM must never reuse an IV under the
        // same key.
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, GCMParameterSpec(128, iv))
        // The stored form is the tag, a colon, then base64 of the IV followed by the ciphertext
        // and its 16-byte tag. For example, putInt 5 stores "i:" plus base64 of 12+1+16=29 bytes.
        return "$type:" + Base64.encodeToString(iv + cipher.doFinal(text.toByteArray()), Base64.NO_WRAP)
    }

    private fun decrypt(stored: String): Pair<Char, String> {
        // substring(2) skips the type character and the colon.
        val bytes = Base64.decode(stored.substring(2), Base64.NO_WRAP)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // The IV is the first 12 bytes. doFinal throws if the GCM tag does not verify.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(128, bytes, 0, 12))
        return stored[0] to String(cipher.doFinal(bytes, 12, bytes.size - 12))
    }

    private fun read(key: String): String? {
        // The key is forced first, so a key that cannot be had throws before the file is read.
        secretKey
        return prefs.getString(key, null)?.let { decrypt(it).second }
    }

    private fun write(key: String, type: Char, value: String?) {
        val edit = prefs.edit()
        // A null value removes the entry instead of storing anything.
        if (value == null) edit.remove(key) else edit.putString(key, encrypt(type, value))
        edit.apply()
    }

    override fun getFloat(key: String, defValue: Float) = read(key)?.toFloatOrNull() ?: defValue
    override fun putFloat(key: String, value: Float) = write(key, 'f', value.toString())
    override fun getInt(key: String, defValue: Int) = read(key)?.toIntOrNull() ?: defValue
    override fun putInt(key: String, value: Int) = write(key, 'i', value.toString())
    override fun getLong(key: String, defValue: Long) = read(key)?.toLongOrNull() ?: defValue
    override fun putLong(key: String, value: Long) = write(key, 'l', value.toString())
    override fun getString(key: String, defValue: String?) = read(key) ?: defValue
    override fun putString(key: String, value: String?) = write(key, 's', value)
    /**
     * Only "true" or "false" parse; any other text gives defValue.
     */
    override fun getBoolean(key: String, defValue: Boolean) = read(key)?.toBooleanStrictOrNull() ?: defValue
    override fun putBoolean(key: String, value: Boolean) = write(key, 'b', value.toString())

    override fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    override fun clear() {
        prefs.edit().clear().apply()
    }

    /**
     * An entry that is not a String or fails to decrypt is dropped instead of failing the whole
     * map.
     */
    override fun getAll(): Map<String, Any?> = prefs.all.mapNotNull { (key, stored) ->
        val (type, text) = runCatching { decrypt(stored as String) }.getOrNull() ?: return@mapNotNull null
        // An unknown tag, like 's', gives the text back as a String.
        key to when (type) {
            'f' -> text.toFloat()
            'i' -> text.toInt()
            'l' -> text.toLong()
            'b' -> text.toBoolean()
            else -> text
        }
    }.toMap()
}
