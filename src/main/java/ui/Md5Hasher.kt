/*
 * Hashes a string's default-charset bytes with MD5 and returns the digest as a lowercase
 * hexadecimal number.
 */
package ui

import java.math.BigInteger
import java.security.MessageDigest

class Md5Hasher {

    companion object {
        @Suppress("unused")
        fun md5(input: String): String {
            val digest = MessageDigest.getInstance("MD5")
            val bytes = digest.digest(input.toByteArray())
            return BigInteger(1, bytes).toString(16)
        }
    }
}
