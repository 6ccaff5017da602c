package com.navercorp.nid.crypto

import java.math.BigInteger
import java.security.KeyFactory
import java.security.spec.RSAPublicKeySpec
import javax.crypto.Cipher

/**
 * RSA encryption of the login id and password with the server's public key (hex modulus and
 * exponent). The session key, the id and the password are each written as one length character
 * followed by the value, so the server can split them again; the whole is encrypted with
 * RSA/PKCS#1 v1.5 and sent as lowercase hex (encpw).
 */
class Encrypt {
    enum class ENCRYPT_ERROR_TABLE {
        ENCRYPT_SUCCESS,
        ENCRYPT_INVALID_KEY,
        ENCRYPT_FAIL,
    }

    class EncryptResult(
        val errorCode: ENCRYPT_ERROR_TABLE,
        val encryptedPassword: String,
    )

    fun encryptPasswordAndNameWithCachedKey(
        sessionKey: String?,
        id: String?,
        password: String?,
        modulus: String?,
        exponent: String?,
    ): EncryptResult {
        if (modulus.isNullOrEmpty() || exponent.isNullOrEmpty()) {
            return EncryptResult(ENCRYPT_ERROR_TABLE.ENCRYPT_INVALID_KEY, "")
        }
        return try {
            val publicKey =
                KeyFactory.getInstance("RSA").generatePublic(
                    RSAPublicKeySpec(BigInteger(modulus, 16), BigInteger(exponent, 16)),
                )
            val message = lengthPrefixed(sessionKey) + lengthPrefixed(id) + lengthPrefixed(password)
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            val encrypted = cipher.doFinal(message.toByteArray(Charsets.UTF_8))
            EncryptResult(ENCRYPT_ERROR_TABLE.ENCRYPT_SUCCESS, encrypted.joinToString("") { "%02x".format(it) })
        } catch (e: NumberFormatException) {
            EncryptResult(ENCRYPT_ERROR_TABLE.ENCRYPT_INVALID_KEY, "")
        } catch (e: Exception) {
            EncryptResult(ENCRYPT_ERROR_TABLE.ENCRYPT_FAIL, "")
        }
    }

    private fun lengthPrefixed(value: String?): String {
        val text = value ?: ""
        return text.length.toChar() + text
    }
}
