/*
 * Wraps a string MapStore so values, and keys unless encryptKeys is false, are stored encrypted
 * and read back decrypted. Both directions use the cipher transformation, key and IV taken from
 * Crypto.secret at indices 0, 1 and 2. Lookups rely on a plain key encrypting to the same stored
 * key on each call.
 */
package com.naver.prismplayer

import android.util.Base64
import com.naver.prismplayer.security.Crypto
import com.naver.prismplayer.utils.MapStore
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

internal class EncryptedMap(private val baseMap: MapStore<String, String>, private val encryptKeys: Boolean = true) : MapStore<String, String> {

    val isEncrypted: Boolean get() = encryptKeys

    override fun get(key: String): String? {
        val baseKey = if (encryptKeys) key.encrypted else key
        // A missing entry stays null; a stored value lacking the prefix is returned as is.
        return baseMap[baseKey]?.decrypted
    }

    override fun set(key: String, data: String?) {
        val baseKey = if (encryptKeys) key.encrypted else key
        // A null value stays null and is handed to the base map under the encrypted key.
        val baseValue = data?.encrypted
        baseMap[baseKey] = baseValue
    }

    override fun clear() {
        baseMap.clear()
    }

    override fun entries(): List<Pair<String, String>> {
        return baseMap.entries().map { (key, value) ->
            val baseKey = if (encryptKeys) key.decrypted else key
            baseKey to value.decrypted
        }
    }

    companion object {

        // encrypted values are stored as PREFIX + Base64(AES(value))
        private const val PREFIX = "@@@"

        /**
         * If anything in encryption throws, the plain string is returned, so the stored value
         * carries no prefix and decrypted later hands it back unchanged.
         */
        val String.encrypted: String
            get() = runCatching {
                val key = Crypto.secret[1]
                val aesKey = SecretKeySpec(key.toByteArray(), "AES")

                val iv = Crypto.secret[2]
                val ivParam = IvParameterSpec(iv.toByteArray())

                val cipher = Cipher.getInstance(Crypto.secret[0])
                cipher.init(Cipher.ENCRYPT_MODE, aesKey, ivParam)
                val data = this.toByteArray()
                PREFIX + Base64.encodeToString(cipher.doFinal(data), Base64.DEFAULT)
            }.getOrElse {
                this
            }

        val String.decrypted: String
            get() = if (!startsWith(PREFIX)) this else runCatching {
                val key = Crypto.secret[1]
                val aesKey = SecretKeySpec(key.toByteArray(), "AES")

                val iv = Crypto.secret[2]
                val ivParam = IvParameterSpec(iv.toByteArray())

                val cipher = Cipher.getInstance(Crypto.secret[0])
                cipher.init(Cipher.DECRYPT_MODE, aesKey, ivParam)
                val data = Base64.decode(this.substring(PREFIX.length), Base64.DEFAULT)
                String(cipher.doFinal(data))
            }.getOrElse {
                this
            }
    }
}
